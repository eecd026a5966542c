/*
 * Image entry with an identifier and an image string. Android can write it to and read it from a
 * Parcel, always in the order ypiid then img.
 */
package com.aldafen.mobile.betfriend.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.aldafen.mobile.betfriend.util.ParcelUtils;

/**
 * 活动图片
 */
public class OrderImg implements Ag, Parcelable {

    public String ypiid;
    public String img;


    public OrderImg() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeStringToParcel(dest, ypiid);
        ParcelUtils.writeStringToParcel(dest, img);
    }

    /**
     * Reads in the same order writeToParcel wrote; changing only one side would swap the two
     * values.
     */
    private OrderImg(Parcel src) {
        ypiid = ParcelUtils.readStringFromParcel(src);
        img = ParcelUtils.readStringFromParcel(src);
    }

    public static final Parcelable.Creator<OrderImg> CREATOR = new Parcelable.Creator<OrderImg>() {
        @Override
        public OrderImg createFromParcel(Parcel source) {
            return new OrderImg(source);
        }

        @Override
        public OrderImg[] newArray(int size) {
            return new OrderImg[size];
        }
    };
}
