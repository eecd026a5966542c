/*
 * Image entry with three strings, acsid, img and num, that can travel through a Parcel. It mirrors
 * ProductImg field for field and in parcel layout, but it is a separate type with its own CREATOR.
 */
package com.aldafen.mobile.betfriend.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.aldafen.mobile.betfriend.util.ParcelUtils;

/**
 * 个人作品图片
 */
public class PersonProductInfo implements Ag, Parcelable {

    public String acsid;
    public String img;
    public String num;

    public PersonProductInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeStringToParcel(dest, acsid);
        ParcelUtils.writeStringToParcel(dest, img);
        ParcelUtils.writeStringToParcel(dest, num);
    }

    /**
     * Reads the three strings back in write order, acsid, img, num; a mismatch would shift values
     * between fields.
     */
    private PersonProductInfo(Parcel src) {
        acsid = ParcelUtils.readStringFromParcel(src);
        img = ParcelUtils.readStringFromParcel(src);
        num = ParcelUtils.readStringFromParcel(src);
    }

    public static final Parcelable.Creator<PersonProductInfo> CREATOR = new Parcelable.Creator<PersonProductInfo>() {
        @Override
        public PersonProductInfo createFromParcel(Parcel source) {
            return new PersonProductInfo(source);
        }

        @Override
        public PersonProductInfo[] newArray(int size) {
            return new PersonProductInfo[size];
        }
    };
}
