/*
 * Represents one album picture of an activity, identified by aiid and tied to its activity by aid,
 * and parcels all four fields.
 */
package com.aldafen.mobile.betfriend.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.aldafen.mobile.betfriend.util.ParcelUtils;

/**
 * 活动相册图片
 */
public class ActivityImg implements Ag, Parcelable {

    public String aiid;
    public String aid;
    public String img;
    public String addtime;

    public ActivityImg() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Parcel order is aiid, aid, img, addtime. Reordering here without changing the
        // constructor swaps values on read; for example, aid would receive the picture id.
        ParcelUtils.writeStringToParcel(parcel, aiid);
        ParcelUtils.writeStringToParcel(parcel, aid);
        ParcelUtils.writeStringToParcel(parcel, img);
        ParcelUtils.writeStringToParcel(parcel, addtime);
    }

    public static final Creator<ActivityImg> CREATOR = new Creator<ActivityImg>() {
        @Override
        public ActivityImg createFromParcel(Parcel parcel) {
            return new ActivityImg(parcel);
        }

        @Override
        public ActivityImg[] newArray(int i) {
            return new ActivityImg[i];
        }
    };

    /**
     * Restores the four fields in the order they were written.
     */
    private ActivityImg(Parcel parcel) {
        aiid = ParcelUtils.readStringFromParcel(parcel);
        aid = ParcelUtils.readStringFromParcel(parcel);
        img = ParcelUtils.readStringFromParcel(parcel);
        addtime = ParcelUtils.readStringFromParcel(parcel);
    }
}
