/*
 * Flat set of public strings that combine a work's details, its click and comment counts, and its
 * owner's names and avatar, all kept as text.
 */
package com.aldafen.mobile.betfriend.model;

public class MyLikeProduction implements Ag {
    public String ufid;
    public String uid;
    public String addtime;
    public String icon;
    public String acid;
    public String nums;
    public String name;
    public String des;
    public String status;
    public String num;
    public String clicknum;
    public String commentnum;
    public String aid;
    public String username;
    public String avastr;
    public String realname;
}
