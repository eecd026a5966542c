/*
 * Describes a work with its owner's names, counters and a list of ProductImg entries, and supports
 * Parcel transfer for part of it. Only acid, name, icon, des, nums, num and role go into the
 * parcel. shallurl, status, addtime, the owner fields, carmens and the two counts are not written,
 * so they are null after unparcelling.
 */
package com.aldafen.mobile.betfriend.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.aldafen.mobile.betfriend.util.ParcelUtils;

import java.util.ArrayList;

/**
 * 作品
 */
public class Production implements Ag, Parcelable {

    public String acid;
    public String name;
    public String icon;
    public String des;
    public String nums;
    public String num;
    public String shallurl;
    public String status;
    public String addtime;
    public String uid;
    public String aid;
    public String username;
    public String avastr;
    public String realname;
    public String role;

    /**
     * Filled only by direct assignment and never parcelled.
     */
    public ArrayList<ProductImg> carmens;
    public String commentnum;
    public String clicknum;


    public Production() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is acid, name, icon, des, nums, num, role. The constructor below must read
     * them in the identical sequence, or each later value lands in the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeStringToParcel(dest, acid);
        ParcelUtils.writeStringToParcel(dest, name);
        ParcelUtils.writeStringToParcel(dest, icon);
        ParcelUtils.writeStringToParcel(dest, des);
        ParcelUtils.writeStringToParcel(dest, nums);
        ParcelUtils.writeStringToParcel(dest, num);
        ParcelUtils.writeStringToParcel(dest, role);
    }

    private Production(Parcel src) {
        acid = ParcelUtils.readStringFromParcel(src);
        name = ParcelUtils.readStringFromParcel(src);
        icon = ParcelUtils.readStringFromParcel(src);
        des = ParcelUtils.readStringFromParcel(src);
        nums=ParcelUtils.readStringFromParcel(src);
        num=ParcelUtils.readStringFromParcel(src);
        role=ParcelUtils.readStringFromParcel(src);
    }

    public static final Parcelable.Creator<Production> CREATOR = new Parcelable.Creator<Production>() {
        @Override
        public Production createFromParcel(Parcel source) {
            return new Production(source);
        }

        @Override
        public Production[] newArray(int size) {
            return new Production[size];
        }
    };
}
