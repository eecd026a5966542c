package com.aldafen.mobile.betfriend.model;

/**
 * Wraps a response: a string status coded by the STATUS_ constants, a message, regcode, page count
 * and an Ag payload.
 */
public class AgResponse<T extends Ag> implements Ag {

    public static final String STATUS_SUCCESS  = "1";
    public static final String STATUS_ERROR    = "0";
    public static final String STATUS_NOT_DATA = "2";

    public String status;
    public String msg;
    public String regcode;
    public String pages;// 总页数

    public T data;

    @Override
    public String toString() {

        // Prints status, msg and regcode only, with null shown as the text null; data and pages
        // are left out.
        StringBuilder sb = new StringBuilder();

        sb.append("status:").append(status).append("\n");
        sb.append("msg:").append(msg).append("\n");
        sb.append("regcod:").append(regcode);

        return sb.toString();
    }
}
