/*
 * Shows the activity_msg_operation layout on top of BaseActivity's setup and adds no behaviour of
 * its own.
 */
package com.aldafen.mobile.betfriend.ui;

import android.os.Bundle;

import com.aldafen.mobile.betfriend.BaseActivity;
import com.aldafen.mobile.betfriend.R;

public class MsgOperationActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_operation);
    }
}
