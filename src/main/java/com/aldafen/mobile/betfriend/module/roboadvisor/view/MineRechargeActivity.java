/*
 * Screen activity whose only setup is running the base onCreate and then inflating the recharge
 * layout as its content.
 */
package com.aldafen.mobile.betfriend.module.roboadvisor.view;

import android.os.Bundle;

import com.aldafen.mobile.betfriend.BaseActivity;
import com.aldafen.mobile.betfriend.R;

public class MineRechargeActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_recharge);

    }
}
