/*
 * Holds an identifier, name, intro text and a list of image URLs, and lets Android pass it through
 * a Parcel. writeToParcel and the private Parcel constructor must handle the fields in the same
 * order: id, name, intro, imgUrls.
 */
package com.aldafen.mobile.betfriend.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.aldafen.mobile.betfriend.util.ParcelUtils;

import java.util.ArrayList;

/**
 * Model信息
 */
public class Model implements Ag, Parcelable {
    public String id;
    public String name;
    public String intro;
    public ArrayList<String> imgUrls;

    public Model() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeStringToParcel(dest, id);
        ParcelUtils.writeStringToParcel(dest, name);
        ParcelUtils.writeStringToParcel(dest, intro);
        ParcelUtils.writeStringListToParcel(dest, imgUrls);
    }

    /**
     * Reads the four values back in the order writeToParcel wrote them, so a new field has to go
     * in at the same position in both methods.
     */
    private Model(Parcel src) {
        id = ParcelUtils.readStringFromParcel(src);
        name = ParcelUtils.readStringFromParcel(src);
        intro = ParcelUtils.readStringFromParcel(src);
        imgUrls = ParcelUtils.readStringListFromParcel(src);
    }

    /**
     * Android finds this creator by its exact public static name CREATOR and uses it to rebuild
     * instances and typed arrays.
     */
    public static final Parcelable.Creator<Model> CREATOR = new Parcelable
            .Creator<Model>() {

        @Override
        public Model createFromParcel(Parcel source) {
            return new Model(source);
        }

        @Override
        public Model[] newArray(int size) {
            return new Model[size];
        }
    };
}
