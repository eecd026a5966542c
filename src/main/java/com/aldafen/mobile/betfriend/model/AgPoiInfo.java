/*
 * Holds a point of interest: address, city, name, phone, post code, an int type and an AgLatLng
 * location. The strings and the int go through ParcelUtils, while the location is nested as its
 * own Parcelable. Both sides of the round trip must keep the seven values in the same order.
 */
package com.aldafen.mobile.betfriend.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.aldafen.mobile.betfriend.util.ParcelUtils;

public class AgPoiInfo implements Ag, Parcelable {

    public String     address;
    public String     city;
    public AgLatLng location;
    public String     name;
    public String     phoneNum;
    public String     postCode;
    public int        type;// POI类型

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeStringToParcel(dest, address);
        ParcelUtils.writeStringToParcel(dest, city);
        // writeParcelable stores the class name before the AgLatLng data, and a null location is
        // written as a null marker.
        dest.writeParcelable(location, flags);
        ParcelUtils.writeStringToParcel(dest, name);
        ParcelUtils.writeStringToParcel(dest, phoneNum);
        ParcelUtils.writeStringToParcel(dest, postCode);
        ParcelUtils.writeIntToParcel(dest, type);
    }

    public static final Creator<AgPoiInfo> CREATOR = new Creator<AgPoiInfo>() {
        @Override
        public AgPoiInfo createFromParcel(Parcel dest) {
            return new AgPoiInfo(dest);
        }

        @Override
        public AgPoiInfo[] newArray(int size) {
            return new AgPoiInfo[size];
        }
    };

    public AgPoiInfo() {
    }

    private AgPoiInfo(Parcel parcel) {
        this.address  = ParcelUtils.readStringFromParcel(parcel);
        this.city     = ParcelUtils.readStringFromParcel(parcel);
        // The class loader resolves the stored class name; AgPoiInfo's loader also loads AgLatLng,
        // which sits in the same package.
        this.location = parcel.readParcelable(AgPoiInfo.class.getClassLoader());
        this.name     = ParcelUtils.readStringFromParcel(parcel);
        this.phoneNum = ParcelUtils.readStringFromParcel(parcel);
        this.postCode = ParcelUtils.readStringFromParcel(parcel);
        this.type     = ParcelUtils.readIntFromParcel(parcel);
    }

}
