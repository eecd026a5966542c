/*
 * Lets the user edit their QQ and WeChat ids and shows the phone as text. Fields are pre-filled
 * from UserService's stored info when it exists. Saving sends the trimmed values and shows the
 * server's message. On a success status it asks UserService to reload the user info and closes the
 * screen.
 */
package com.aldafen.mobile.betfriend.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.aldafen.mobile.betfriend.BaseActivity;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.netanddate.NetHepler;
import com.aldafen.mobile.betfriend.netanddate.market.BaseBean;
import com.aldafen.mobile.betfriend.netanddate.mine.ModifyBean;
import com.aldafen.mobile.betfriend.netanddate.mine.UserInfoBean;
import com.aldafen.mobile.betfriend.network.BetResponce;
import com.aldafen.mobile.betfriend.util.BetToaster;

/**
 * 我的资料: shows the phone and lets the user change the QQ and WeChat ids.
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener {

    private EditText etQq;
    private EditText etWechat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.me_user_info);
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.btn_user_info_save).setOnClickListener(this);
        etQq = (EditText) findViewById(R.id.et_user_info_qq);
        etWechat = (EditText) findViewById(R.id.et_user_info_wechat);
        ((TextView) findViewById(R.id.tv_user_info_phone)).setText(UserService.getInstance().getPhone());
        // With no stored info, both fields start empty.
        UserInfoBean.DataBean dataBean = UserService.getInstance().getUserInfoBean();
        if (dataBean != null) {
            etQq.setText(dataBean.getQq_number());
            etWechat.setText(dataBean.getWechat_number());
        }
    }

    private void save() {
        // Values are only trimmed; nothing checks for empty input, so empty strings are sent as
        // they are.
        String qq = etQq.getText().toString().trim();
        String wechat = etWechat.getText().toString().trim();
        NetHepler.getInstance().requestModifyUserInfo(qq, wechat, new BetResponce<ModifyBean>(this) {
            @Override
            protected void onSuccess(ModifyBean bean) {
                // Skips the result when the reply arrives after the screen has started closing or
                // is null.
                if (isFinishing() || bean == null) {
                    return;
                }
                // The message is shown whatever the status, so a rejected save still explains
                // itself.
                BetToaster.showMsg(UserInfoActivity.this, bean.getMessage());
                if (bean.getStatus() == NetHepler.SUCCESS_INT) {
                    // Reloads the stored info so other screens show the new ids.
                    UserService.getInstance().getUserInfo(new UserService.UserInfoCallBack() {
                        @Override
                        public void onBack(UserInfoBean.DataBean dataBean) {
                        }
                    });
                    // Closes without waiting for the reload, whose callback does nothing.
                    finish();
                }
            }

            // On failure the screen stays open with the typed values.
            @Override
            protected void onFailed(BaseBean bean) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow and the save button are registered with this listener.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_user_info_save:
                save();
                break;
            default:
                break;
        }
    }
}
