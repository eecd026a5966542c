/*
 * Holds one notice together with the other user's profile details and an optional list of
 * Production items. Only the notice fields from nmid to mobile, 13 strings, are parceled. The user
 * fields from tonid onward and carmen stay null on a copy rebuilt from a parcel. writeToParcel and
 * the private constructor must keep the same sequence.
 */
package com.aldafen.mobile.betfriend.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.aldafen.mobile.betfriend.util.ParcelUtils;

import java.util.ArrayList;

/**
 * 设置和操作相关消息
 */
public class MessageOpt implements Ag, Parcelable {

    //推送id
    public String nmid;
    //通知id
    public String nid;
    //操作人
    public String fuid;
    //对方用户
    public String tuid;
    //内容
    public String content;
    //是否已读
    public String is_read;
    //是否已操作
    public String is_agree;
    //发送时间
    public String addtime;
    //推送人名称
    public String username;
    //推送人昵称
    public String realname;
    //头像
    public String avastr;
    //是否游戏结束
    public String game_over;
    //手机号
    public String mobile;


    //以下是用户信息字段
    public String tonid;
    public String sign;
    public String uid;
    public String is_check;
    // 用户类型
    public String type;
    public String mstype;
    public String profession;
    public String role;
    //距离
    public String distance;
    //年龄
    public String birth;
    // 用户性别
    public String sex;
    //对方点赞数
    public String totallikenum;
    public String ypnum;
    //城市
    public String city;


    //附加字段，不参与序列化
    public ArrayList<Production> carmen;


    /**
     * Leaves every field, including carmen, null.
     */
    public MessageOpt() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Follows the declaration order of the first 13 fields, ending with mobile. A field added
        // among the user fields must also be added here and in the constructor to survive
        // parceling.
        ParcelUtils.writeStringToParcel(dest, nmid);
        ParcelUtils.writeStringToParcel(dest, nid);
        ParcelUtils.writeStringToParcel(dest, fuid);
        ParcelUtils.writeStringToParcel(dest, tuid);
        ParcelUtils.writeStringToParcel(dest, content);
        ParcelUtils.writeStringToParcel(dest, is_read);
        ParcelUtils.writeStringToParcel(dest, is_agree);
        ParcelUtils.writeStringToParcel(dest, addtime);
        ParcelUtils.writeStringToParcel(dest, username);
        ParcelUtils.writeStringToParcel(dest, realname);
        ParcelUtils.writeStringToParcel(dest, avastr);
        ParcelUtils.writeStringToParcel(dest, game_over);
        ParcelUtils.writeStringToParcel(dest, mobile);
    }

    /**
     * CREATOR is what Android looks up to rebuild instances; newArray only allocates the array.
     */
    public static final Creator<MessageOpt> CREATOR = new Creator<MessageOpt>() {
        @Override
        public MessageOpt createFromParcel(Parcel dest) {
            return new MessageOpt(dest);
        }

        @Override
        public MessageOpt[] newArray(int size) {
            return new MessageOpt[size];
        }
    };

    /**
     * Reads the 13 strings in write order. Because all are strings, a dropped or swapped read
     * shifts later values rather than failing. For example, skipping the content read would put
     * the content value into is_read and leave mobile null.
     */
    private MessageOpt(Parcel parcel) {
        nmid = ParcelUtils.readStringFromParcel(parcel);
        nid = ParcelUtils.readStringFromParcel(parcel);
        fuid = ParcelUtils.readStringFromParcel(parcel);
        tuid = ParcelUtils.readStringFromParcel(parcel);
        content = ParcelUtils.readStringFromParcel(parcel);
        is_read = ParcelUtils.readStringFromParcel(parcel);
        is_agree = ParcelUtils.readStringFromParcel(parcel);
        addtime = ParcelUtils.readStringFromParcel(parcel);
        username = ParcelUtils.readStringFromParcel(parcel);
        realname = ParcelUtils.readStringFromParcel(parcel);
        avastr = ParcelUtils.readStringFromParcel(parcel);
        game_over = ParcelUtils.readStringFromParcel(parcel);
        mobile = ParcelUtils.readStringFromParcel(parcel);
    }

}
