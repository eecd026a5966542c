/*
 * Describes a cover model of an activity with an id, name, description and a nested list of
 * ActivityModelImg pictures. The strings go through ParcelUtils. The picture list goes through the
 * typed-list API, which hands each element to ActivityModelImg's own writeToParcel and CREATOR.
 */
package com.aldafen.mobile.betfriend.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.aldafen.mobile.betfriend.util.ParcelUtils;

import java.util.ArrayList;

/**
 * 封面模特
 */
public class ActivityModel implements Ag, Parcelable {

    public String  amid;
    public String  aid;
    public String  name;
    public String  des;
    public ArrayList<ActivityModelImg> modelimg;


    public ActivityModel() {}

    /** The first picture's address, or null when the model has none. */
    public String firstImg() {
        // Checks for null before size, so a missing list never throws. For example, pictures [a,
        // b] yield a's img.
        return modelimg != null && modelimg.size() > 0 ? modelimg.get(0).img : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeStringToParcel(dest, amid);
        ParcelUtils.writeStringToParcel(dest, aid);
        ParcelUtils.writeStringToParcel(dest, name);
        ParcelUtils.writeStringToParcel(dest, des);
        // Written last, after the four strings, so the constructor must read it last too.
        dest.writeTypedList(modelimg);
    }

    public static final Creator<ActivityModel> CREATOR = new Creator<ActivityModel>() {
        @Override
        public ActivityModel createFromParcel(Parcel dest) {
            return new ActivityModel(dest);
        }

        @Override
        public ActivityModel[] newArray(int size) {
            return new ActivityModel[size];
        }
    };

    private ActivityModel(Parcel parcel) {

        // readTypedList fills an existing list, so one is created first. As a result, modelimg is
        // never null after a parcel round trip.
        modelimg = new ArrayList<>();

        amid = ParcelUtils.readStringFromParcel(parcel);
        aid = ParcelUtils.readStringFromParcel(parcel);
        name = ParcelUtils.readStringFromParcel(parcel);
        des = ParcelUtils.readStringFromParcel(parcel);
        parcel.readTypedList(modelimg, ActivityModelImg.CREATOR);
    }
}
