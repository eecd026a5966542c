/*
 * Holds one instant chat message with sender, receiver, content or file, and read and send states.
 */
package com.aldafen.mobile.betfriend.model;

/**
 * 即时聊天消息
 */
public class ChatMessage implements Ag {

    /**
     * The TYPE_ constants are ints but type is a String, so matching them needs a conversion, for
     * example "2" against TYPE_AUDIO.
     */
    public static final int TYPE_TEXT   = 1; // 文本消息
    public static final int TYPE_AUDIO  = 2; // 音频消息
    public static final int TYPE_PICTURE= 3; // 图片消息
    public static final int TYPE_LOCATION= 4; // 位置消息


    public static final int SEND_SUCCESS = 1;
    public static final int SEND_FAILED  = 2;
    public static final int SEND_GOING   = 3;

    public String ncid;
    public String fuid;
    public String tuid;
    public String type; // 文本：1  语音：2 图片：3 位置：4
    public String  content; // 文本消息内容
    public String  file; // 非文本消息时为文件URL
    public String  file_duration; // 为音频文件时的播放时长(second)
    public String  addtime; // 消息时间
    public String  username;
    public String  realname;
    /**
     * An int, so it compares directly with the SEND_ constants, unlike the String fields.
     */
    public int     status;
    public String  nid;
    public String  is_read;//1 未读，2 已读
    public String  avastr;//头像
    public String  localfile;//图片本地路径

}
