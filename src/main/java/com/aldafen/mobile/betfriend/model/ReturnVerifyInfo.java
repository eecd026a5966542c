/*
 * Two strings, ocode and otime, returned by a verification-code request.
 */
package com.aldafen.mobile.betfriend.model;

/**
 * 获取验证码
 */
public class ReturnVerifyInfo implements Ag{
    public String ocode;
    public String otime;

    public ReturnVerifyInfo() {
    }

}
