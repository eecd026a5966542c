/*
 * Shows a layout whose fragment container holds a PublishOrderFragment and hands the Back key to
 * that fragment before the default handling.
 */
package com.aldafen.mobile.betfriend.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;

import com.aldafen.mobile.betfriend.BaseActivity;
import com.aldafen.mobile.betfriend.R;

public class PublishOrderActivity extends BaseActivity {

    Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_order);

        FragmentManager fm = getSupportFragmentManager();
        fragment = fm.findFragmentById(R.id.fragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The cast requires the container's fragment to be a PublishOrderFragment; whatever it
            // does, super still processes the key.
            PublishOrderFragment fragment = (PublishOrderFragment) this.fragment;
            fragment.onBackKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }



}
