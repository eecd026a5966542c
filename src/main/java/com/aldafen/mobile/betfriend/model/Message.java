/*
 * Holds one entry of the message list: sender and receiver ids, type fields, content or file, read
 * and agree states, a user summary, counters and an optional Order. The TYPE_ constants name the
 * message kinds as ints, while the type fields hold strings. writeToParcel and the private
 * constructor share one fixed sequence of 24 strings. yp, bmnum and mobile are outside that
 * sequence, so a copy rebuilt from a parcel has them null.
 */
package com.aldafen.mobile.betfriend.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.aldafen.mobile.betfriend.util.ParcelUtils;

/**
 * 消息列表
 */
public class Message implements Ag, Parcelable {

    /**
     * -1 sits outside the 1 to 11 range used by the other constants, so it never collides with
     * another kind.
     */
    public static final int TYPE_UNCERTAIN = -1;
    public static final int TYPE_MY_PUBLISH_ORDER = 1;
    public static final int TYPE_MY_PARTI_ORDER = 2;
    public static final int TYPE_MY_PUBLISH_ACTIVITY = 3;
    public static final int TYPE_MY_PARTI_ACTIVITY = 4;
    public static final int TYPE_MY_PUBLISH_REALTIME = 5;
    public static final int TYPE_MY_PARTI_REALTIME = 6;
    public static final int TYPE_PERSON_CHAT = 7;
    public static final int TYPE_SYSTEM_MSG = 8;
    public static final int TYPE_ORDER_FROM = 9;
    public static final int TYPE_ORDER_TO = 10;
    public static final int TYPE_ORDER_PUSH = 11;

    public String nid;
    //发布人
    public String fuid;
    public String tuid;
    //type
    public String type;
    //消息类型
    public String messagetype;
    //聊天分类
    public String chattype;
    //内容
    public String content;

    public String file;
    //时长
    public String file_duration;
    public String is_show;
    //状态 1未读 2已读
    public String is_read;

    //发布用户类型
    public String publiser_type;
    //时间
    public String addtime;
    //用户
    public String username;
    //头像
    public String avastr;
    //详情
    public String detail;
    //距离
    public String distance;
    //报名数
    public String didBMNum;
    //通过数
    public String didTYNum;
    //拒绝
    public String didJJNum;

    public String is_agree;

    public String realname;

    //订单状态
    public String oder_status;
    //极光通知id
    public String jpushnum;

    /**
     * The nested Order is not parceled, so after a parcel round trip yp is null even if the
     * original had one.
     */
    public Order yp; // 约妹订单
    public String bmnum; // 报名数

    public String mobile;


    /**
     * Leaves every field null for the caller to fill.
     */
    public Message() {
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence differs from declaration order: is_agree follows is_read, and publiser_type
        // comes after didJJNum. New fields must be placed according to this list, not where they
        // are declared.
        ParcelUtils.writeStringToParcel(dest, nid);
        ParcelUtils.writeStringToParcel(dest, fuid);
        ParcelUtils.writeStringToParcel(dest, tuid);
        ParcelUtils.writeStringToParcel(dest, type);
        ParcelUtils.writeStringToParcel(dest, messagetype);
        ParcelUtils.writeStringToParcel(dest, chattype);
        ParcelUtils.writeStringToParcel(dest, content);
        ParcelUtils.writeStringToParcel(dest, file);
        ParcelUtils.writeStringToParcel(dest, file_duration);
        ParcelUtils.writeStringToParcel(dest, is_show);
        ParcelUtils.writeStringToParcel(dest, is_read);
        ParcelUtils.writeStringToParcel(dest, is_agree);
        ParcelUtils.writeStringToParcel(dest, addtime);
        ParcelUtils.writeStringToParcel(dest, username);
        ParcelUtils.writeStringToParcel(dest, realname);
        ParcelUtils.writeStringToParcel(dest, avastr);
        ParcelUtils.writeStringToParcel(dest, detail);
        ParcelUtils.writeStringToParcel(dest, distance);
        ParcelUtils.writeStringToParcel(dest, didBMNum);
        ParcelUtils.writeStringToParcel(dest, didTYNum);
        ParcelUtils.writeStringToParcel(dest, didJJNum);
        ParcelUtils.writeStringToParcel(dest, publiser_type);
        ParcelUtils.writeStringToParcel(dest, oder_status);
        ParcelUtils.writeStringToParcel(dest, jpushnum);
    }

    /**
     * Android finds CREATOR by name to rebuild Message objects; newArray returns an array of nulls
     * of the requested size.
     */
    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel dest) {
            return new Message(dest);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };

    /**
     * Must read the same 24 strings in the same order as writeToParcel. Because every value is a
     * string, a misplaced read does not fail but shifts each later field. For example, dropping
     * the is_agree read would put the is_agree value into addtime.
     */
    private Message(Parcel parcel) {
        nid = ParcelUtils.readStringFromParcel(parcel);
        fuid = ParcelUtils.readStringFromParcel(parcel);
        tuid = ParcelUtils.readStringFromParcel(parcel);
        type = ParcelUtils.readStringFromParcel(parcel);
        messagetype = ParcelUtils.readStringFromParcel(parcel);
        chattype = ParcelUtils.readStringFromParcel(parcel);
        content = ParcelUtils.readStringFromParcel(parcel);
        file = ParcelUtils.readStringFromParcel(parcel);
        file_duration = ParcelUtils.readStringFromParcel(parcel);
        is_show = ParcelUtils.readStringFromParcel(parcel);
        is_read = ParcelUtils.readStringFromParcel(parcel);
        is_agree = ParcelUtils.readStringFromParcel(parcel);
        addtime = ParcelUtils.readStringFromParcel(parcel);
        username = ParcelUtils.readStringFromParcel(parcel);
        realname = ParcelUtils.readStringFromParcel(parcel);
        avastr = ParcelUtils.readStringFromParcel(parcel);
        detail = ParcelUtils.readStringFromParcel(parcel);
        distance = ParcelUtils.readStringFromParcel(parcel);
        didBMNum = ParcelUtils.readStringFromParcel(parcel);
        didTYNum = ParcelUtils.readStringFromParcel(parcel);
        didJJNum = ParcelUtils.readStringFromParcel(parcel);
        publiser_type = ParcelUtils.readStringFromParcel(parcel);
        oder_status = ParcelUtils.readStringFromParcel(parcel);
        jpushnum = ParcelUtils.readStringFromParcel(parcel);
    }

}
