/*
 * Holds one circle picture with thumbnail and full image addresses, description, like count and
 * time, and parcels all six string fields.
 */
package com.aldafen.mobile.betfriend.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.aldafen.mobile.betfriend.util.ParcelUtils;

/**
 * 圈子图片
 */
public class ImageInfo implements Ag, Parcelable {

    public String id;
    public String thumb;
    public String img;
    public String desc;
    public String likeNum;
    public String addTime;

    public ImageInfo() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is id, thumb, img, desc, likeNum, addTime; the constructor depends on this exact
        // sequence.
        ParcelUtils.writeStringToParcel(dest, id);
        ParcelUtils.writeStringToParcel(dest, thumb);
        ParcelUtils.writeStringToParcel(dest, img);
        ParcelUtils.writeStringToParcel(dest, desc);
        ParcelUtils.writeStringToParcel(dest, likeNum);
        ParcelUtils.writeStringToParcel(dest, addTime);
    }

    /**
     * CREATOR is the static field Android looks up by name to rebuild instances; newArray sizes
     * arrays for typed-array reads.
     */
    public static final Creator<ImageInfo> CREATOR = new Creator<ImageInfo>() {
        @Override
        public ImageInfo createFromParcel(Parcel dest) {
            return new ImageInfo(dest);
        }

        @Override
        public ImageInfo[] newArray(int size) {
            return new ImageInfo[size];
        }
    };

    /**
     * Reads back in write order. Swapping two reads, for example thumb and img, would silently
     * exchange the two addresses because both are strings.
     */
    private ImageInfo(Parcel parcel) {
        this.id         = ParcelUtils.readStringFromParcel(parcel);
        this.thumb         = ParcelUtils.readStringFromParcel(parcel);
        this.img        = ParcelUtils.readStringFromParcel(parcel);
        this.desc         = ParcelUtils.readStringFromParcel(parcel);
        this.likeNum     = ParcelUtils.readStringFromParcel(parcel);
        this.addTime    = ParcelUtils.readStringFromParcel(parcel);
    }

}
