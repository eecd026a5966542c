// Stand-in for the Baidu location SDK (com.baidu.location): not served by any Maven registry, and it needs a device location service and native code.
package com.baidu.location;

/** How a location is asked for; only whether an address is wanted changes what is delivered here. */
public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    private LocationMode mLocationMode = LocationMode.Hight_Accuracy;
    private String mCoorType;
    boolean mIsNeedAddress;
    private boolean mNeedDeviceDirect;
    private boolean mOpenGps;

    public void setLocationMode(LocationMode mode) {
        mLocationMode = mode;
    }

    public void setCoorType(String coorType) {
        mCoorType = coorType;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        mIsNeedAddress = isNeedAddress;
    }

    public void setNeedDeviceDirect(boolean needDeviceDirect) {
        mNeedDeviceDirect = needDeviceDirect;
    }

    public void setOpenGps(boolean openGps) {
        mOpenGps = openGps;
    }
}
