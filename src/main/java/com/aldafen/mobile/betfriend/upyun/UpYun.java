package com.aldafen.mobile.betfriend.upyun;

/**
 * The UpYun SDK client (com.UpYun) under this package, where UploadUtil looks for it.
 */
public class UpYun extends com.UpYun {

    public UpYun(String bucketName, String userName, String password) {
        super(bucketName, userName, password);
    }
}
