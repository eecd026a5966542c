/*
 * Describes one user who applied to an activity, holding an id, two names and an avatar. All four
 * fields round-trip through a Parcel so applicants can be passed between Android components.
 */
package com.aldafen.mobile.betfriend.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.aldafen.mobile.betfriend.util.ParcelUtils;

/**
 * 活动报名用户
 *
 */
public class ActivityApplyUser implements Ag, Parcelable {

    public String uid;
    public String username;
    public String realname;
    //头像
    public String avastr;

    public ActivityApplyUser() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes uid, username, realname and avastr in that order, and the private constructor
        // reads the same sequence.
        ParcelUtils.writeStringToParcel(parcel, uid);
        ParcelUtils.writeStringToParcel(parcel, username);
        ParcelUtils.writeStringToParcel(parcel, realname);
        ParcelUtils.writeStringToParcel(parcel, avastr);
    }

    public static final Creator<ActivityApplyUser> CREATOR = new Creator<ActivityApplyUser>() {
        @Override
        public ActivityApplyUser createFromParcel(Parcel parcel) {
            return new ActivityApplyUser(parcel);
        }

        @Override
        public ActivityApplyUser[] newArray(int i) {
            return new ActivityApplyUser[i];
        }
    };

    /**
     * Mirrors writeToParcel field for field, so a new field must be added at the same position in
     * both methods.
     */
    private ActivityApplyUser(Parcel parcel) {
        uid = ParcelUtils.readStringFromParcel(parcel);
        username = ParcelUtils.readStringFromParcel(parcel);
        realname = ParcelUtils.readStringFromParcel(parcel);
        avastr = ParcelUtils.readStringFromParcel(parcel);
    }

}
