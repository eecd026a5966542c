/*
 * Builds the settings screen. It shows the installed version and wires the back and logout buttons
 * through one click listener. The logout button only appears when UserService reports a login.
 * Logging out sends a request first and then, on either reply, clears the local session and closes
 * the screen.
 */
package com.aldafen.mobile.betfriend.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.aldafen.mobile.betfriend.BaseActivity;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.netanddate.NetHepler;
import com.aldafen.mobile.betfriend.netanddate.market.BaseBean;
import com.aldafen.mobile.betfriend.netanddate.mine.LogoutBean;
import com.aldafen.mobile.betfriend.network.BetResponce;
import com.aldafen.mobile.betfriend.util.UpdateNewVersion;

/**
 * 设置: the installed version and logging out.
 */
public class BetSettingActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bet_setting);
        initView();
    }

    /**
     * Runs once from onCreate, so whether the logout button shows is decided when the screen
     * opens.
     */
    private void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.me_setting);
        findViewById(R.id.img_back).setOnClickListener(this);
        View logout = findViewById(R.id.btn_setting_logout);
        logout.setOnClickListener(this);
        logout.setVisibility(UserService.getInstance().isLogin() ? View.VISIBLE : View.GONE);
        // A null version name is shown as an empty string so the text never reads "null".
        String versionName = UpdateNewVersion.getVersionName(this);
        ((TextView) findViewById(R.id.tv_setting_version)).setText(String.format(
                getString(R.string.current_version_hint), versionName == null ? "" : versionName));
    }

    /**
     * Tells the server, then drops the login and the saved phone and password on this device
     * whatever the server answered.
     */
    private void logout() {
        // Both callbacks do the same thing, so a failed server call still logs the user out on
        // this device.
        NetHepler.getInstance().requestLogout(new BetResponce<LogoutBean>(this) {
            @Override
            protected void onSuccess(LogoutBean bean) {
                // The session is cleared before finish() so the screen returned to already sees
                // the logged-out state.
                UserService.getInstance().logoutClearInfo();
                finish();
            }

            @Override
            protected void onFailed(BaseBean bean) {
                UserService.getInstance().logoutClearInfo();
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; only the back arrow and the logout button are registered with
        // this listener.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_setting_logout:
                logout();
                break;
            default:
                break;
        }
    }
}
