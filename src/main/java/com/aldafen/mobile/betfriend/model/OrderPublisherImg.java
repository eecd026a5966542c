/*
 * Cover entry with acid and icon strings, parcelable for Android, with both methods handling acid
 * first and icon second.
 */
package com.aldafen.mobile.betfriend.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.aldafen.mobile.betfriend.util.ParcelUtils;

/**
 * 活动封面
 */
public class OrderPublisherImg implements Ag, Parcelable {

    public String acid;
    public String icon;


    public OrderPublisherImg() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeStringToParcel(dest, acid);
        ParcelUtils.writeStringToParcel(dest, icon);
    }

    /**
     * Reading order must match the writer above, or acid and icon end up exchanged.
     */
    private OrderPublisherImg(Parcel src) {
        acid = ParcelUtils.readStringFromParcel(src);
        icon = ParcelUtils.readStringFromParcel(src);
    }

    /**
     * The public static CREATOR name is what Android requires to rebuild this type from a Parcel.
     */
    public static final Parcelable.Creator<OrderPublisherImg> CREATOR = new Parcelable.Creator<OrderPublisherImg>() {
        @Override
        public OrderPublisherImg createFromParcel(Parcel source) {
            return new OrderPublisherImg(source);
        }

        @Override
        public OrderPublisherImg[] newArray(int size) {
            return new OrderPublisherImg[size];
        }
    };
}
