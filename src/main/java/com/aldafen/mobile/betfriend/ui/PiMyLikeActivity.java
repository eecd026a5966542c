/*
 * Sets its content to the activity_pi_my_like layout when created and adds nothing beyond
 * BaseActivity.
 */
package com.aldafen.mobile.betfriend.ui;

import android.os.Bundle;

import com.aldafen.mobile.betfriend.BaseActivity;
import com.aldafen.mobile.betfriend.R;

public class PiMyLikeActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pi_my_like);
    }
}
