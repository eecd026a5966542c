/*
 * Looks up the device's current city through the Baidu location client and shows the name of the
 * first matching local city record in a TextView. The constructor registers this object as the
 * location listener. getCurrentCity stores the target view, applies the location options and
 * starts the client. The answer arrives later in handleLocation, which queries the city database
 * and writes into whichever view was stored last. close stops the client.
 */
package com.aldafen.mobile.betfriend.citylist;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.baidu.MyLocationListener;
import com.aldafen.mobile.betfriend.model.City;

public class GetCurrentCity implements MyLocationListener.HandleReceiveLocation {

    private static final String TAG = "GetCurrentCity";

    private Context mContext;

    private String currentCity;

    private LocationClient mLocationClient;
    MyLocationListener mMyLocationListener;

    /**
     * Reset by setLocationOption on every request: true only when the options were applied without
     * an exception, and requestLocation starts the client only when it is true.
     */
    private boolean mLocationInit;

    private CityQuery cityQuery;

    TextView mTextView;

    public GetCurrentCity(Context context) {
        mContext = context;
        initBaiduLocation();
    }

    /**
     * The view is stored before the request starts, so the asynchronous callback writes into it; a
     * second call before the answer arrives redirects the result to the newer view.
     */
    public void getCurrentCity(TextView mTextView) {

        this.mTextView = mTextView;
        requestLocation();
    }

    public void close() {

        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }

    private void initBaiduLocation() {
        mLocationClient = new LocationClient(
                mContext);
        mMyLocationListener = new MyLocationListener(this);
        mLocationClient.registerLocationListener(mMyLocationListener);
    }

    private void requestLocation() {

        setLocationOption();
        if (mLocationClient != null && mLocationInit) {
            mLocationClient.start();
        } else {
            Toast.makeText(mContext,
                    R.string.option_baidu_location, Toast.LENGTH_SHORT).show();
        }
    }

    private void setLocationOption() {
        try{

            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            option.setCoorType("bd09ll");
            option.setIsNeedAddress(true);
            option.setNeedDeviceDirect(true);
            mLocationClient.setLocOption(option);

            mLocationInit = true;
        }catch (Exception e){
            e.printStackTrace();
            mLocationInit = false;
        }
    }

    @Override
    public void handleLocation(BDLocation location) {

        // A null location, or a null or empty city name, leaves the view untouched and opens no
        // database.
        if (location != null) {

            currentCity = location.getCity();

            if (currentCity != null && !"".equals(currentCity)) {

                // Each callback builds and opens its own CityQuery, and closes it once the lookup
                // finishes.
                cityQuery = new CityQuery(mContext);
                cityQuery.openDatabase();
                if (cityQuery.getLocalCityList(currentCity) != null) {

                    if (cityQuery.getLocalCityList(currentCity).get(0) != null) {

                        // Only element 0 of the matches is shown, so if two local entries match
                        // the located city, the first one in list order wins.
                        mTextView.setText(((City) cityQuery.getLocalCityList(currentCity).get(0)).cityName);
                    }
                }
                cityQuery.colseDatabase();
            }
        }
    }
}
