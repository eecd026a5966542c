/*
 * Collects the fields of an activity being created: location, time range, price, capacity, title,
 * type and description, each held as an unvalidated string.
 */
package com.aldafen.mobile.betfriend.model;

/**
 * 创建的活动相关的信息
 */
public class PublishActivityInfo implements Ag{
    public String is_mode;

    public String lat;  //纬度信息
    public String endtime;
    public String lng;  //经度信息
    public String ord;
    public String city;
    public String province;
    public String uid;   //当前用户id
    public String price;  //  支付的价格
    public String num;    //最大人数
    public String starttime; //开始的时间
    public String title;   //活动主题
    public String type;
    public String des;   //活动描述


    public PublishActivityInfo() {
    }

}
