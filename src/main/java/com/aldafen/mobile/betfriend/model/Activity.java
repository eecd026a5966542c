/*
 * Holds one activity record as public String fields plus lists of applicants, cover models and
 * album images, and makes it Parcelable so it can be passed between Android components.
 * writeToParcel and the private parcel constructor form a pair: seven fields go out and come back
 * in one fixed order. Every other field of a copy rebuilt from a parcel stays at its default null.
 */
package com.aldafen.mobile.betfriend.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.aldafen.mobile.betfriend.util.ParcelUtils;

import java.util.ArrayList;

/**
 * 活动对象
 *
 */
public class Activity implements Ag, Parcelable {

    //活动ID
    public String aid;
    //活动封面
    public String img;
    //活动主题
    public String title;
    //活动类型
    public String type;
    //积分
    public String num;
    //预算
    public String price;
    //是否需要审核
    public String is_check;
    //询问数量
    public String carmen_num;
    //限制
    public String sex;
    //位置
    public String address;
    //详情
    public String des;
    //状态
    public String status;
    //发布时间
    public String addtime;
    //开始时间
    public String starttime;
    //结束时间
    public String endtime;
    //发布人
    public String uid;
    //经度
    public String lng;
    //维度
    public String lat;
    //点击数
    public String click;
    //想去
    public String think;
    //喜欢
    public String love;
    //收藏
    public String fav_num;
    //评论数
    public String comment;
    //城市名
    public String city;
    //地区
    public String area;
    //省名
    public String province;
    public String ord;
    //报名人数
    public String bmnum;
    public String cpnum;
    //年龄
    public String birth;
    //用户名
    public String username;
    //真实姓名
    public String realname;
    //头像
    public String avastr;
    //语音文件
    public String file;
    //语音时长
    public String file_duration;
    //分享链接
    public String weburl;
    //参与名单
    public ArrayList<ActivityApplyUser> bm;
    //报名状态
    public String acbmstatus;

    //封面模特
    public String is_mode;

    //关于费用
    public String about_num;

    //封面模特列表
    public ArrayList<ActivityModel> model;

    //相册图片
    public Group<ActivityImg> activeimg;

    /**
     * Leaves every field null for the caller to fill in.
     */
    public Activity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // 只序列化列表展示所需的字段
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This order is the parcel format: aid, img, title, starttime, city, lng, lat. The private
        // constructor must read in exactly this sequence, or values land in the wrong fields.
        ParcelUtils.writeStringToParcel(parcel, aid);
        ParcelUtils.writeStringToParcel(parcel, img);
        ParcelUtils.writeStringToParcel(parcel, title);
        ParcelUtils.writeStringToParcel(parcel, starttime);
        ParcelUtils.writeStringToParcel(parcel, city);
        ParcelUtils.writeStringToParcel(parcel, lng);
        ParcelUtils.writeStringToParcel(parcel, lat);
    }

    /**
     * Android uses CREATOR to rebuild instances; newArray only allocates an array of nulls of the
     * requested length.
     */
    public static final Creator<Activity> CREATOR = new Creator<Activity>() {
        @Override
        public Activity createFromParcel(Parcel parcel) {
            return new Activity(parcel);
        }

        @Override
        public Activity[] newArray(int i) {
            return new Activity[i];
        }
    };

    /**
     * Reads the seven values back in write order. bm, model, activeimg and the remaining strings
     * are not in the parcel, so they stay null.
     */
    private Activity(Parcel parcel) {
        aid = ParcelUtils.readStringFromParcel(parcel);
        img = ParcelUtils.readStringFromParcel(parcel);
        title = ParcelUtils.readStringFromParcel(parcel);
        starttime = ParcelUtils.readStringFromParcel(parcel);
        city = ParcelUtils.readStringFromParcel(parcel);
        lng = ParcelUtils.readStringFromParcel(parcel);
        lat = ParcelUtils.readStringFromParcel(parcel);
    }

}
