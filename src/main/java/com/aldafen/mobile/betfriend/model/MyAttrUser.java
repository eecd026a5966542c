/*
 * Public text fields for a user entry: names, distance, role, check status and avatar.
 */
package com.aldafen.mobile.betfriend.model;

public class MyAttrUser implements Ag{
    public String uaid;
    public String distance;
    public String realname;
    public String username;
    public String is_check;
    public String role;
    public String avastr;
}
