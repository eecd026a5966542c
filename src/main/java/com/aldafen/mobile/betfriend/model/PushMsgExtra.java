/*
 * Three strings holding message text and two type codes, without logic.
 */
package com.aldafen.mobile.betfriend.model;

/**
 * 消息的model
 */
public class PushMsgExtra implements Ag{
    public String txt;
    public String type2;
    public String type;

    public PushMsgExtra() {
    }

}
