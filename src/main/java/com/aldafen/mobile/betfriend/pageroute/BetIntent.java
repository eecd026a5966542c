/*
 * Wraps one Activity and starts the app's screens from it with explicit intents, one method per
 * screen. Methods that need input pass it as string extras under fixed keys, and the target screen
 * has to read each extra with the same key. Only toLogin adds a flag; every other method starts
 * its screen with a plain intent.
 */
package com.aldafen.mobile.betfriend.pageroute;

import android.app.Activity;
import android.content.Intent;

import com.aldafen.mobile.betfriend.module.roboadvisor.view.RoboAdvisorDetailActivity;
import com.aldafen.mobile.betfriend.ui.WebViewActivity;
import com.aldafen.mobile.betfriend.ui.game.GameTapeActivity;
import com.aldafen.mobile.betfriend.ui.home.MarketDetailsActivity;
import com.aldafen.mobile.betfriend.ui.mine.BetSettingActivity;
import com.aldafen.mobile.betfriend.ui.mine.KanboHistoryActivity;
import com.aldafen.mobile.betfriend.ui.mine.UserInfoActivity;
import com.aldafen.mobile.betfriend.ui.mine.UserManForgetPwdActivity;
import com.aldafen.mobile.betfriend.ui.mine.UserManLoginActivity;

public class BetIntent {
    /**
     * This serves both as the Context for each Intent and as the activity that starts it, in every
     * method.
     */
    private Activity mActivity;

    public BetIntent(Activity activity){
        this.mActivity = activity;
    }


    /**
     * 登录页面
     */
    public void toLogin(){
        Intent intent = new Intent(mActivity,UserManLoginActivity.class);
        // A login screen already open below (register or reset started from it) is replaced, not stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mActivity.startActivity(intent);
    }

    public void toMine(){
        // Opens the same login screen as toLogin but without FLAG_ACTIVITY_CLEAR_TOP, so an
        // existing login screen below is not cleared.
        Intent intent = new Intent(mActivity,UserManLoginActivity.class);
        mActivity.startActivity(intent);
    }

    /**
     * 比赛详情页面
     */
    public void toGameTape(String gameID){
        Intent intent = new Intent(mActivity,GameTapeActivity.class);
        // The key "gameId" is case-sensitive, so the target screen must read this exact spelling.
        intent.putExtra("gameId",gameID);
        mActivity.startActivity(intent);
    }

    /**
     * 比赛赔率页面
     */
    public void toMarketDetails(String game,String teamId){
        Intent intent = new Intent(mActivity,MarketDetailsActivity.class);
		intent.putExtra("game",game);
		// Note the snake_case key "team_id" next to "game"; both must match the keys
		// MarketDetailsActivity reads.
		intent.putExtra("team_id",teamId);
        mActivity.startActivity(intent);
    }

    /**
     * 设置页面
     */
    public void toSetting(){
        Intent intent = new Intent(mActivity,BetSettingActivity.class);
        mActivity.startActivity(intent);
    }


   /**
    * 用户资料页面
    */
    public void toUserInfo(){
        Intent intent = new Intent(mActivity,UserInfoActivity.class);
        mActivity.startActivity(intent);
    }

    /**
     * 忘记密码页面
     */
    public void toResetPwd(){
        Intent intent = new Intent(mActivity,UserManForgetPwdActivity.class);
        mActivity.startActivity(intent);
    }

    /**
     * 看波历史页面
     */
    public void toKanboHistory(){
        Intent intent = new Intent(mActivity,KanboHistoryActivity.class);
        mActivity.startActivity(intent);
    }

    /**
     * 机器人详情页面
     */
    public void toRoboAdvisorDetail(){
        Intent intent = new Intent(mActivity,RoboAdvisorDetailActivity.class);
        mActivity.startActivity(intent);
    }

    public void toWebView(String url){
        Intent intent = new Intent(mActivity,WebViewActivity.class);
        // The URL goes through unchanged under "BET_LOAD_URL"; nothing here checks that it is
        // non-null or well-formed.
        intent.putExtra("BET_LOAD_URL",url);
        mActivity.startActivity(intent);
    }

}
