/*
 * Shows the robo advisor screen by running BaseActivity's onCreate and then setting
 * activity_robo_advisor as the content view.
 */
package com.aldafen.mobile.betfriend.module.roboadvisor.view;

import android.os.Bundle;

import com.aldafen.mobile.betfriend.BaseActivity;
import com.aldafen.mobile.betfriend.R;

public class RoboAdvisorDetailActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_robo_advisor);
    }
}
