/*
 * Handles a tap on a hot-city view by returning that city's name and id to the calling activity as
 * an OK result and finishing it.
 */
package com.aldafen.mobile.betfriend.citylist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.aldafen.mobile.betfriend.model.City;

import java.util.ArrayList;

public class HotCityOnClickListener implements View.OnClickListener {

    private final Context mContext;

    private ArrayList<City> hotCityList;


    public HotCityOnClickListener(Context context, ArrayList<City> list) {
        mContext = context;
        hotCityList = list;
    }

    @Override
    public void onClick(View v) {

        // The view's tag must be an Integer index into hotCityList; a tag of 2, for example,
        // returns the third city.
        int topPosition = (Integer) v.getTag();

        String hotCityId = hotCityList.get(
                topPosition).cityId;
        String localCityName = hotCityList.get(
                topPosition).cityName;

        // The context passed to the constructor must be an Activity, because it is cast to one to
        // set the result and finish.
        Intent intent = new Intent();
        intent.putExtra("cityName", localCityName);
        intent.putExtra("cityId", hotCityId);
        ((Activity) mContext).setResult(Activity.RESULT_OK, intent);
        ((Activity) mContext).finish();
    }
}
