/*
 * Holds a chat friend's id, image, nickname and sex as plain strings.
 */
package com.aldafen.mobile.betfriend.model;

/**
 * 聊天好友数据
 */
public class ChatFriend implements Ag {

    public String id;
    public String image;
    public String nickName;
    public String sex;
}
