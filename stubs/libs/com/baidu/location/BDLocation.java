// Stand-in for the Baidu location SDK (com.baidu.location): not served by any Maven registry, and it needs a device location service and native code.
package com.baidu.location;

/** One location fix: coordinates and, when an address was asked for, province, city and address. */
public class BDLocation {

    private final double mLatitude;
    private final double mLongitude;
    private final String mProvince;
    private final String mCity;
    private final String mAddrStr;

    BDLocation(double latitude, double longitude, String province, String city, String addrStr) {
        mLatitude = latitude;
        mLongitude = longitude;
        mProvince = province;
        mCity = city;
        mAddrStr = addrStr;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public String getProvince() {
        return mProvince;
    }

    public String getCity() {
        return mCity;
    }

    public String getAddrStr() {
        return mAddrStr;
    }
}
