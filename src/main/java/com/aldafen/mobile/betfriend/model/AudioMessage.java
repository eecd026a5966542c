/*
 * Holds a voice message's address and duration, both kept as strings.
 */
package com.aldafen.mobile.betfriend.model;

/**
 * 语音消息
 */
public class AudioMessage implements Ag {

    public String url; // 地址
    public String duration; // 语音时长
}
