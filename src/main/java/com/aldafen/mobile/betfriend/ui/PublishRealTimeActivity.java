/*
 * Shows the activity_publish_real_time layout as its whole content and adds nothing beyond what
 * BaseActivity's onCreate sets up.
 */
package com.aldafen.mobile.betfriend.ui;

import android.os.Bundle;

import com.aldafen.mobile.betfriend.BaseActivity;
import com.aldafen.mobile.betfriend.R;

public class PublishRealTimeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_real_time);

	}
}
