/*
 * Update details as four strings: version name, download URL, version code and description.
 */
package com.aldafen.mobile.betfriend.model;

/**
 * 版本信息-更新
 */
public class VersionInfo implements Ag {
    public String ver;
    public String url;
    public String vercode;
    public String des;

}
