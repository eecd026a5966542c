/*
 * Represents a user account and profile as strings, with int codes for sex, role and check status,
 * and lets Android send most of it through a Parcel. writeToParcel emits thirty strings in a fixed
 * order, and the private constructor reads them back in that same order. token, totallikenum, num,
 * is_zp, carmen and opstatus are left out of the parcel, so they are null in a copy rebuilt by
 * CREATOR. The code constants are ints while sex, role and is_check are strings, so any comparison
 * needs a conversion on one side.
 */
package com.aldafen.mobile.betfriend.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.aldafen.mobile.betfriend.util.ParcelUtils;

import java.util.ArrayList;

/**
 * 用户数据
 */
public class User implements Ag, Parcelable {


    /**
     * The ROLE_CHECK_ and ROLE_ constants reuse the values 1 and 2, so a number alone does not
     * tell which kind of code it is; the field it came from decides.
     */
    public static final int SEX_MALE = 1;
    public static final int SEX_FEMALE = 2;
    public static final int ROLE_CHECK_NOT = 0;
    public static final int ROLE_CHECK_PASS = 1;
    public static final int ROLE_CHECK_NOPASS_ = 2;
    public static final int ROLE_GENERAL = 1;
    public static final int ROLE_MODEL = 2;
    public static final int ROLE_CAMERAMAN = 3;


    //登录信息
    public String uid;
    public String type;
    /**
     * Written into the parcel as the third string, between type and username.
     */
    public String pwd;
    /**
     * Not written by writeToParcel, so a User sent through a Parcel arrives without a token.
     */
    public String token;

    //基本信息
    public String remark;
    public String baojiao;
    public String username;
    public String realname;
    public String icon;
    public String distance;


    /**
     * 第三方
     */
    public String third_type;
    public String third_openId;


    public String ic_icon;

    /**
     * 认证状态
     */

    public String is_check;
    /*性别*/
    public String sex;
    /*状态*/
    public String status;
    public String addtime;

    public String totallikenum;

    /*个性签名*/
    public String sign;
    public String role;
    public String price;
    public String num;
    public String is_zp;


    //敏感信息
    public String city;
    public String province;
    public String mobile;
    public String birth;
    public String other_qq;
    public String other_weixin;
    public String other_weibo;
    public String is_mobile;


    public String school;
    public String profession;


    /**
     * Held by reference only and never parcelled; the rebuilt copy has this list null.
     */
    public ArrayList<Production> carmen;



    public String opstatus; //订单状态
    public String is_about;



    public User() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeStringToParcel(dest, uid);
        ParcelUtils.writeStringToParcel(dest, type);
        ParcelUtils.writeStringToParcel(dest, pwd);
        ParcelUtils.writeStringToParcel(dest, username);
        ParcelUtils.writeStringToParcel(dest, icon);
        ParcelUtils.writeStringToParcel(dest, realname);
        ParcelUtils.writeStringToParcel(dest, is_about);
        ParcelUtils.writeStringToParcel(dest, sex);
        ParcelUtils.writeStringToParcel(dest, role);
        ParcelUtils.writeStringToParcel(dest, is_check);
        ParcelUtils.writeStringToParcel(dest, ic_icon);
        ParcelUtils.writeStringToParcel(dest, province);
        ParcelUtils.writeStringToParcel(dest, city);
        ParcelUtils.writeStringToParcel(dest, mobile);
        ParcelUtils.writeStringToParcel(dest, birth);
        ParcelUtils.writeStringToParcel(dest, baojiao);
        ParcelUtils.writeStringToParcel(dest, price);
        ParcelUtils.writeStringToParcel(dest, other_qq);
        ParcelUtils.writeStringToParcel(dest, other_weixin);
        ParcelUtils.writeStringToParcel(dest, other_weibo);
        ParcelUtils.writeStringToParcel(dest, is_mobile);
        ParcelUtils.writeStringToParcel(dest, addtime);
        ParcelUtils.writeStringToParcel(dest, status);
        ParcelUtils.writeStringToParcel(dest, sign);
        ParcelUtils.writeStringToParcel(dest, remark);

        ParcelUtils.writeStringToParcel(dest, school);
        ParcelUtils.writeStringToParcel(dest, profession);


        ParcelUtils.writeStringToParcel(dest, distance);
        ParcelUtils.writeStringToParcel(dest, third_type);
        ParcelUtils.writeStringToParcel(dest, third_openId);
    }

    /**
     * Mirrors writeToParcel line for line. Reading one value too few or too many shifts every
     * later field: for example, dropping the school read would put profession's value into school.
     */
    private User(Parcel src) {
        uid = ParcelUtils.readStringFromParcel(src);
        type = ParcelUtils.readStringFromParcel(src);
        pwd = ParcelUtils.readStringFromParcel(src);
        username = ParcelUtils.readStringFromParcel(src);
        icon = ParcelUtils.readStringFromParcel(src);
        realname = ParcelUtils.readStringFromParcel(src);
        is_about = ParcelUtils.readStringFromParcel(src);
        sex = ParcelUtils.readStringFromParcel(src);
        role = ParcelUtils.readStringFromParcel(src);
        is_check = ParcelUtils.readStringFromParcel(src);
        ic_icon = ParcelUtils.readStringFromParcel(src);
        province = ParcelUtils.readStringFromParcel(src);
        city = ParcelUtils.readStringFromParcel(src);
        mobile = ParcelUtils.readStringFromParcel(src);
        birth = ParcelUtils.readStringFromParcel(src);
        baojiao = ParcelUtils.readStringFromParcel(src);
        price = ParcelUtils.readStringFromParcel(src);
        other_qq = ParcelUtils.readStringFromParcel(src);
        other_weixin = ParcelUtils.readStringFromParcel(src);
        other_weibo = ParcelUtils.readStringFromParcel(src);
        is_mobile = ParcelUtils.readStringFromParcel(src);
        addtime = ParcelUtils.readStringFromParcel(src);
        status = ParcelUtils.readStringFromParcel(src);
        sign = ParcelUtils.readStringFromParcel(src);
        remark = ParcelUtils.readStringFromParcel(src);


        school = ParcelUtils.readStringFromParcel(src);
        profession = ParcelUtils.readStringFromParcel(src);


        distance = ParcelUtils.readStringFromParcel(src);
        third_type = ParcelUtils.readStringFromParcel(src);
        third_openId = ParcelUtils.readStringFromParcel(src);
    }

    /**
     * Android finds this creator by the exact field name CREATOR. createFromParcel delegates to
     * the private constructor, and newArray allocates the typed array used for parcelled User
     * lists.
     */
    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
