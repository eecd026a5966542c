/*
 * Gathers the inputs of a new order: location, user id, cost, start time and duration, title, type
 * values, and two string arrays for covers and tags, which stay null until assigned.
 */
package com.aldafen.mobile.betfriend.model;

/**
 * 创建私人订单的model
 */
public class PublishOrderInfo implements Ag{
    public   String lat;  //纬度
    public   String lng;
    public   String city;
    public   String province;
    public   String uid;   //当前用户id
    public   String cost;  //  支付的价格
    public   String starttime; //开始的时间
    public   String longtime;//时长
    public   String time;
    public   String title;   //活动主题
    public   String type;
    public   String optype;
    public   String ord;
    public String[] covers;
    public String[] tags;


    public PublishOrderInfo() {
    }

}
