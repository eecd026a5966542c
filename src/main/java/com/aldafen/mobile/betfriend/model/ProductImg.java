/*
 * Image entry for a work with acsid, img and num strings, made parcelable by writing and reading
 * those three in one fixed order.
 */
package com.aldafen.mobile.betfriend.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.aldafen.mobile.betfriend.util.ParcelUtils;

/**
 * 作品图片
 */
public class ProductImg implements Ag, Parcelable {

    public String acsid;
    public String img;
    public String num;

    public ProductImg() {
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
     * Must stay in step with writeToParcel: acsid, then img, then num.
     */
    private ProductImg(Parcel src) {
        acsid = ParcelUtils.readStringFromParcel(src);
        img = ParcelUtils.readStringFromParcel(src);
        num = ParcelUtils.readStringFromParcel(src);
    }

    public static final Parcelable.Creator<ProductImg> CREATOR = new Parcelable.Creator<ProductImg>() {
        @Override
        public ProductImg createFromParcel(Parcel source) {
            return new ProductImg(source);
        }

        @Override
        public ProductImg[] newArray(int size) {
            return new ProductImg[size];
        }
    };
}
