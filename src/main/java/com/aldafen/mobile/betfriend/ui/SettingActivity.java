/*
 * Shows the settings screen by setting the activity_setting layout, and adds no other behaviour in
 * this class.
 */
package com.aldafen.mobile.betfriend.ui;

import android.os.Bundle;

import com.aldafen.mobile.betfriend.BaseActivity;
import com.aldafen.mobile.betfriend.R;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);


    }
}
