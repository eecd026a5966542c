/*
 * Holds one picture of a cover model, an id and an image address, serialized as two strings in
 * declaration order.
 */
package com.aldafen.mobile.betfriend.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.aldafen.mobile.betfriend.util.ParcelUtils;

/**
 * 模特图片信息
 */
public class ActivityModelImg implements Ag, Parcelable {

    public String  amcid;
    //图片
    public String  img;

    public ActivityModelImg() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Writes amcid, then img. This is the per-element format that ActivityModel's typed list
        // relies on when it parcels its pictures.
        ParcelUtils.writeStringToParcel(dest, amcid);
        ParcelUtils.writeStringToParcel(dest, img);
    }

    public static final Creator<ActivityModelImg> CREATOR = new Creator<ActivityModelImg>() {
        @Override
        public ActivityModelImg createFromParcel(Parcel dest) {
            return new ActivityModelImg(dest);
        }

        @Override
        public ActivityModelImg[] newArray(int size) {
            return new ActivityModelImg[size];
        }
    };

    /**
     * Reads the two strings in write order; a list of these is rebuilt one element at a time
     * through CREATOR.
     */
    private ActivityModelImg(Parcel parcel) {

        amcid = ParcelUtils.readStringFromParcel(parcel);
        img = ParcelUtils.readStringFromParcel(parcel);
    }
}
