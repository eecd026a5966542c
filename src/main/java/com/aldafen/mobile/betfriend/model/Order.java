/*
 * Carries an order or activity record as strings, with nested lists of images and covers, and lets
 * Android move part of it through a Parcel. Only the twelve fields from ypid to tuid are written
 * and read. The fields declared after CREATOR, including both image lists, are not in the parcel
 * and are null on the receiving side. The writer and the private Parcel constructor must keep the
 * same field order.
 */
package com.aldafen.mobile.betfriend.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.aldafen.mobile.betfriend.util.ParcelUtils;

import java.util.ArrayList;

/**
 * 订单详情
 */
public class Order implements Ag, Parcelable {
    /**
     * Both codes are string literals, matching the String type of the type field; no constant is
     * defined for the value 2.
     */
    public static final String TYPE_USER="1";  //自己发布的活动数据类型
    public static final String TYPE_CAMERAMAN="3" ;  //跟拍师我参与的活动数据类型
    public String ypid;
    public String uid;
    public String img;
    public String title;
    public String starttime;
    public String city;
    public String price;
    public String type;
    public String is_agree;
    public String mobile;
    public String longtime;
    public String tuid;


    public Order() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeStringToParcel(dest, ypid);
        ParcelUtils.writeStringToParcel(dest, uid);
        ParcelUtils.writeStringToParcel(dest, img);
        ParcelUtils.writeStringToParcel(dest, title);
        ParcelUtils.writeStringToParcel(dest, starttime);
        ParcelUtils.writeStringToParcel(dest, city);
        ParcelUtils.writeStringToParcel(dest, price);
        ParcelUtils.writeStringToParcel(dest, type);
        ParcelUtils.writeStringToParcel(dest, is_agree);
        ParcelUtils.writeStringToParcel(dest, mobile);
        ParcelUtils.writeStringToParcel(dest, longtime);
        ParcelUtils.writeStringToParcel(dest, tuid);
    }

    /**
     * Reads the twelve values back in the writer's order. A field added to only one of the two
     * methods shifts every later value.
     */
    private Order(Parcel src) {
        ypid=ParcelUtils.readStringFromParcel(src);
        uid=ParcelUtils.readStringFromParcel(src);
        img=ParcelUtils.readStringFromParcel(src);
        title=ParcelUtils.readStringFromParcel(src);
        starttime=ParcelUtils.readStringFromParcel(src);
        city=ParcelUtils.readStringFromParcel(src);
        price=ParcelUtils.readStringFromParcel(src);
        type=ParcelUtils.readStringFromParcel(src);
        is_agree=ParcelUtils.readStringFromParcel(src);
        mobile=ParcelUtils.readStringFromParcel(src);
        longtime=ParcelUtils.readStringFromParcel(src);
        tuid=ParcelUtils.readStringFromParcel(src);
    }

    /**
     * Android looks up this public static CREATOR field to rebuild Order objects, and arrays of
     * them, from a Parcel.
     */
    public static final Parcelable.Creator<Order> CREATOR = new Parcelable.Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel source) {
            return new Order(source);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };

    /**
     * 报名状态
     */
    public String ypbmstatus;
    /**
     * 预约状态
     */
    public String yuyue;

    /**
     * 活动图片
     */
    public ArrayList<OrderImg> ypimg;
    /**
     * 活动封面
     */
    public ArrayList<OrderPublisherImg> carmen;
    public String add_status;
    /**
     * 是否关注
     */
    public String is_about;
    /**
     * 是否私聊
     */
    public String is_add;
    public String optype;
    /**
     * 状态
     */
    public String status;
    /**
     * 角色
     */
    public String role;
    public String is_dipian;


    /**
     *来单留言
     */
    public String think;
    public String jpushnum;

    public String username;
    public String realname;
    public String is_check;
    /**
     * 文件
     */
    public String file;
    /**
     * 文件时长
     */
    public String file_duration;

    /**
     * The fields from sgnum to lat are plain string slots outside the parcel format, so an Order
     * sent through a Parcel loses them.
     */
    public String sgnum;
    public String bm;
    public String bmnum;
    public String oder_status;
    public String zhangshu;
    public String comment;
    public String click;
    public String birth;
    public String ord;
    public String addtime;
    public String avastr;
    public String sex;
    public String profession;
    public String province;
    public String lng;
    public String lat;


}
