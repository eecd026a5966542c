/*
 * Holds a third-party sign-in result: user id, name, token and an expiry kept as a long. Unlike
 * the neighbouring models it implements no interface, so it cannot be put into a Parcel directly.
 */
package com.aldafen.mobile.betfriend.model;

/**
 * 第三方平台认证
 * uid
 * uname
 * token
 */
public class ThirdPlatformAccessToken {
    public String uid;
    public String uname;
    public String token;
    public long expiresTime;

    public ThirdPlatformAccessToken() {
    }

    public ThirdPlatformAccessToken(String uid, String uname, String token, long expiresTime) {
        this.uid = uid;
        this.uname = uname;
        this.token = token;
        this.expiresTime = expiresTime;
    }
}
