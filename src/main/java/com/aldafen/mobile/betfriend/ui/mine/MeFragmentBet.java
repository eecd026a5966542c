/*
 * Shows the personal-center tab in one of two states, chosen by UserService's login flag. Guests
 * see the login panel; logged-in users see the user panel. refresh() picks the panel and runs on
 * every resume and each time the tab becomes visible again. It first shows the stored user info
 * and then shows the info a request returns. One click listener routes the buttons to sign-in,
 * recharge and the other pages. A successful sign-in refreshes again so the balance follows.
 */
package com.aldafen.mobile.betfriend.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldafen.mobile.betfriend.BaseFragment;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.module.roboadvisor.view.MineRechargeActivity;
import com.aldafen.mobile.betfriend.netanddate.NetHepler;
import com.aldafen.mobile.betfriend.netanddate.market.BaseBean;
import com.aldafen.mobile.betfriend.netanddate.mine.SingBean;
import com.aldafen.mobile.betfriend.netanddate.mine.UserInfoBean;
import com.aldafen.mobile.betfriend.network.BetResponce;
import com.aldafen.mobile.betfriend.pageroute.BetIntent;
import com.aldafen.mobile.betfriend.util.BetToaster;

/**
 * 个人中心 tab. A guest is offered the login page; a logged-in user sees the phone or nickname and
 * the 菠币 balance, signs in for the day, recharges, and opens the purchase history, the profile
 * and the settings.
 */
public class MeFragmentBet extends BaseFragment implements View.OnClickListener {
    /**
     * Root view from onCreateView. It is null until the view exists, and the callbacks below check
     * it before touching views.
     */
    private View mMainView;
    /**
     * Panel shown to guests; it holds the login button.
     */
    private View llMeLogin;
    /**
     * Panel shown to logged-in users; it holds name, phone, balance and the actions.
     */
    private View llMeUser;
    private TextView tvMeName;
    private TextView tvMePhone;
    private TextView tvMeAmount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mMainView must be set before initView, which looks up every child view through it.
        mMainView = inflater.inflate(R.layout.fragment_me_bet, container, false);
        initView();
        return mMainView;
    }

    private void initView() {
        llMeLogin = mMainView.findViewById(R.id.ll_me_login);
        llMeUser = mMainView.findViewById(R.id.ll_me_user);
        tvMeName = (TextView) mMainView.findViewById(R.id.tv_me_name);
        tvMePhone = (TextView) mMainView.findViewById(R.id.tv_me_phone);
        tvMeAmount = (TextView) mMainView.findViewById(R.id.tv_me_amount);
        mMainView.findViewById(R.id.btn_me_login).setOnClickListener(this);
        mMainView.findViewById(R.id.btn_me_sign).setOnClickListener(this);
        mMainView.findViewById(R.id.btn_me_recharge).setOnClickListener(this);
        mMainView.findViewById(R.id.tv_me_kanbo_history).setOnClickListener(this);
        mMainView.findViewById(R.id.tv_me_user_info).setOnClickListener(this);
        mMainView.findViewById(R.id.tv_me_setting).setOnClickListener(this);
    }

    /**
     * Refreshed on every resume, so the page follows a login, a logout, a recharge or a purchase
     * made on another screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onHiddenChanged can run before onCreateView, when the view fields are still null. The
        // check keeps refresh() from touching them then.
        if (!hidden && mMainView != null) {
            refresh();
        }
    }

    private void refresh() {
        // A guest gets no request; only the panels switch.
        if (!UserService.getInstance().isLogin()) {
            llMeLogin.setVisibility(View.VISIBLE);
            llMeUser.setVisibility(View.GONE);
            return;
        }
        llMeLogin.setVisibility(View.GONE);
        llMeUser.setVisibility(View.VISIBLE);
        // The stored info shows at once; the request then brings the current balance.
        showUserInfo(UserService.getInstance().getUserInfoBean());
        // The request is made on every refresh while logged in.
        UserService.getInstance().getUserInfo(new UserService.UserInfoCallBack() {
            @Override
            public void onBack(UserInfoBean.DataBean dataBean) {
                // The reply can arrive after the fragment has left its activity; then nothing is
                // updated.
                if (getActivity() == null || mMainView == null) {
                    return;
                }
                showUserInfo(dataBean);
            }
        });
    }

    private void showUserInfo(UserInfoBean.DataBean dataBean) {
        // The phone always comes from UserService, even when the user info is missing.
        String phone = UserService.getInstance().getPhone();
        tvMePhone.setText(phone);
        // With no info, the name falls back to the phone and the balance keeps whatever text it
        // already had.
        if (dataBean == null) {
            tvMeName.setText(phone);
            return;
        }
        // An empty or null nickname shows the phone instead. An amount of 120 shows as "120菠币".
        tvMeName.setText(TextUtils.isEmpty(dataBean.getNick_name()) ? phone : dataBean.getNick_name());
        tvMeAmount.setText(dataBean.getAmount() + "菠币");
    }

    /**
     * 签到; the server decides the reward and the message.
     */
    private void sign() {
        // Unlike the activities' requests, this BetResponce gets no context argument.
        NetHepler.getInstance().requestGetSign(new BetResponce<SingBean>() {
            @Override
            protected void onSuccess(SingBean bean) {
                // A null reply or a detached fragment ends here without a message.
                if (getActivity() == null || bean == null) {
                    return;
                }
                BetToaster.showMsg(getActivity(), bean.getMessage());
                // The message is shown either way, but the page only reloads when the status
                // equals NetHepler.SUCCESS_INT.
                if (bean.getStatus() == NetHepler.SUCCESS_INT) {
                    refresh();
                }
            }

            @Override
            protected void onFailed(BaseBean bean) {
                // Only shows the error while the fragment is still attached to an activity.
                if (getActivity() != null) {
                    BetToaster.showMsg(getActivity(), bean.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each registered view id maps to one action; the login button only shows in the guest
        // panel.
        switch (v.getId()) {
            case R.id.btn_me_login:
                new BetIntent(getActivity()).toLogin();
                break;
            case R.id.btn_me_sign:
                sign();
                break;
            case R.id.btn_me_recharge:
                startActivity(new Intent(getActivity(), MineRechargeActivity.class));
                break;
            case R.id.tv_me_kanbo_history:
                new BetIntent(getActivity()).toKanboHistory();
                break;
            case R.id.tv_me_user_info:
                new BetIntent(getActivity()).toUserInfo();
                break;
            case R.id.tv_me_setting:
                new BetIntent(getActivity()).toSetting();
                break;
            default:
                break;
        }
    }
}
