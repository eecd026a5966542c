/*
 * Wraps a latitude and longitude pair as doubles and parcels it, so AgPoiInfo can embed a location
 * as a nested Parcelable.
 */
package com.aldafen.mobile.betfriend.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.aldafen.mobile.betfriend.util.ParcelUtils;

public class AgLatLng implements Ag, Parcelable {

    public double latitude;
    public double longitude;

    /**
     * Leaves both coordinates at 0.0.
     */
    public AgLatLng() {}

    public AgLatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Latitude is written before longitude. For example, (39.9, 116.4) goes out as 39.9 then
        // 116.4, and the constructor reads them in that order.
        ParcelUtils.writeDoubleToParcel(dest, latitude);
        ParcelUtils.writeDoubleToParcel(dest, longitude);
    }

    public static final Creator<AgLatLng> CREATOR = new Creator<AgLatLng>() {
        @Override
        public AgLatLng createFromParcel(Parcel dest) {
            return new AgLatLng(dest);
        }

        @Override
        public AgLatLng[] newArray(int size) {
            return new AgLatLng[size];
        }
    };

    private AgLatLng(Parcel parcel) {
        this.latitude  = ParcelUtils.readDoubleFromParcel(parcel);
        this.longitude = ParcelUtils.readDoubleFromParcel(parcel);
    }
}
