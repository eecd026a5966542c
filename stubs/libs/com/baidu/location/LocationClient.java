// Stand-in for the Baidu location SDK (com.baidu.location): not served by any Maven registry, and it needs a device location service and native code.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * start(), and requestLocation() while started, each deliver one fix, on the main thread, to every
 * registered listener. The fix comes from the system property "betfriend.location" =
 * "lat,lng,province,city,address" (default: central Beijing); province, city and address are left
 * out unless the option asks for an address. stop() drops a fix not yet delivered.
 */
public class LocationClient {

    private static final String PROPERTY = "betfriend.location";
    private static final String DEFAULT_LOCATION = "39.915,116.404,北京市,北京市,北京市东城区东长安街";

    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private LocationClientOption mOption;
    private boolean mStarted;
    private final Runnable mDeliver = new Runnable() {
        @Override
        public void run() {
            BDLocation location = readLocation();
            for (BDLocationListener listener : new ArrayList<>(mListeners)) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        mListeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void start() {
        mStarted = true;
        mHandler.post(mDeliver);
    }

    public void stop() {
        mStarted = false;
        mHandler.removeCallbacks(mDeliver);
    }

    public boolean isStarted() {
        return mStarted;
    }

    public void requestLocation() {
        if (mStarted) {
            mHandler.post(mDeliver);
        }
    }

    private BDLocation readLocation() {
        // A value with fewer than five comma fields falls back to the default, and the limit of 5
        // lets the address hold commas. A non-number in lat or lng throws on the main thread.
        String[] parts = System.getProperty(PROPERTY, DEFAULT_LOCATION).split(",", 5);
        if (parts.length < 5) {
            parts = DEFAULT_LOCATION.split(",", 5);
        }
        boolean address = mOption != null && mOption.mIsNeedAddress;
        return new BDLocation(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()),
                address ? parts[2].trim() : null, address ? parts[3].trim() : null, address ? parts[4].trim() : null);
    }
}
