/*
 * Keeps the logged-in account for the whole app in a single shared instance: the login data and
 * user profile live in memory, while the phone and encoded password are kept in preferences for
 * automatic login. login with a callback and an activity either signs in from the stored
 * credentials or opens the login screen and parks the callback. The three-argument login later
 * answers that parked callback once, on success. After a successful login through either path, the
 * profile is fetched and cached.
 */
package com.aldafen.mobile.betfriend.ui.mine;

import android.app.Activity;
import android.text.TextUtils;

import com.aldafen.mobile.betfriend.AgApp;
import com.aldafen.mobile.betfriend.netanddate.NetHepler;
import com.aldafen.mobile.betfriend.netanddate.market.BaseBean;
import com.aldafen.mobile.betfriend.netanddate.mine.LoginBean;
import com.aldafen.mobile.betfriend.netanddate.mine.UserInfoBean;
import com.aldafen.mobile.betfriend.network.BetResponce;
import com.aldafen.mobile.betfriend.pageroute.BetIntent;
import com.aldafen.mobile.betfriend.util.SPUtil;
import com.aldafen.mobile.betfriend.util.SaveUtils;

public class UserService {

    private static UserService userService;
    private LoginBean.DataBean loginBean;
    /**
     * A callback waiting for a login done on the login screen; the three-argument login answers it
     * at most once and then clears it.
     */
    private LoginCallBack loginCallBack;
    //getUserInfo后得到
    private UserInfoBean.DataBean userInfoBean;

    private UserService() {
    }

    /**
     * Lazily creates the one instance; the second null check inside the lock stops two threads
     * that both saw null from creating two instances.
     */
    public static UserService getInstance() {
        if (userService == null) {
            synchronized (UserService.class) {
                if (userService == null) {
                    userService = new UserService();
                }
            }
        }
        return userService;
    }

    public interface LoginCallBack {
        void onBack(boolean result, LoginBean.DataBean dataBean);
    }

    public void login(LoginCallBack callBack, Activity activity) {
        this.loginCallBack = callBack;
        String phone = (String) SPUtil.get(AgApp.getInstance(), "BET_LOGIN_PHONE", "");
        // Reads the stored phone and decodes the stored password; if either is empty and an
        // activity is given, the login screen opens and callBack stays pending in loginCallBack.
        String pwd = SaveUtils.decode((String) SPUtil.get(AgApp.getInstance(), "BET_LOGIN_PWD", ""));
        // 无已保存的账号且有界面可用时转到登录页，否则直接请求登录
        if ((TextUtils.isEmpty(phone) || TextUtils.isEmpty(pwd)) && activity != null) {
            new BetIntent(activity).toLogin();
        } else {
            // 已直接登录，此回调只回答这一次登录
            this.loginCallBack = null;
            // Without an activity the request is sent even when the stored values are empty; its
            // outcome goes to callBack directly, which may be null, as it is when login() is
            // called.
            NetHepler.getInstance().requestLogin(phone, pwd, new BetResponce<LoginBean>() {
                @Override
                protected void onSuccess(LoginBean data) {
                    if (data != null && data.getData() != null) {
                        UserService.this.setLoginBean(data.getData());
                        // The profile request runs with an empty callback because getUserInfo
                        // stores its result itself; callBack is answered without waiting for it.
                        getUserInfo(new UserInfoCallBack() {
                            @Override
                            public void onBack(UserInfoBean.DataBean dataBean) {
                            }
                        });
                        if (callBack != null) {
                            callBack.onBack(true, data.getData());
                        }
                    } else {
                        if (callBack != null) {
                            callBack.onBack(false, null);
                        }
                    }
                }

                @Override
                protected void onFailed(BaseBean bean) {
                    if (callBack != null) {
                        callBack.onBack(false, null);
                    }
                }
            });
        }
    }

    public void login() {
        login(null, null);
    }

    /**
     * Falls back to the stored phone when no login is held in memory.
     */
    public String getPhone() {
        if (loginBean != null) {
            return loginBean.getPhone();
        } else {
            String phone = (String) SPUtil.get(AgApp.getInstance(), "BET_LOGIN_PHONE", "");
            return phone;
        }

    }

    /**
     * callBack is required here, since it is called without a null check; credentials are saved
     * only after a successful reply.
     */
    public void login(final String phone, final String pwd, final LoginCallBack callBack) {
        NetHepler.getInstance().requestLogin(phone, pwd, new BetResponce<LoginBean>() {

            @Override
            protected void onSuccess(LoginBean data) {
                if (data != null && data.getData() != null) {
                    // The login data is set before any callback runs, so isLogin is already true
                    // inside them.
                    setLoginBean(data.getData());
                    callBack.onBack(true, data.getData());
                    if (loginCallBack != null) {
                        // The pending callback is cleared before it is called, so it fires only
                        // once even if it starts another login.
                        LoginCallBack kept = loginCallBack;
                        loginCallBack = null;
                        kept.onBack(true, data.getData());
                    }
                    savePhoneAndPwd(phone, pwd);
                    getUserInfo(new UserInfoCallBack() {
                        @Override
                        public void onBack(UserInfoBean.DataBean data) {

                        }
                    });
                } else {
                    callBack.onBack(false, null);
                }
            }

            @Override
            protected void onFailed(BaseBean bean) {
                callBack.onBack(false, null);
            }
        });
    }


    interface UserInfoCallBack {
        void onBack(UserInfoBean.DataBean dataBean);
    }

    public void getUserInfo(final UserInfoCallBack callBack) {
        NetHepler.getInstance().requestGetUserInfo(new BetResponce<UserInfoBean>() {
            @Override
            protected void onSuccess(UserInfoBean data) {
                // Success with no data body reports null, just like a failure, and leaves the
                // cached profile as it was.
                if (data != null && data.getData() != null) {
                    setUserInfoBean(data.getData());
                    callBack.onBack(data.getData());
                } else {
                    callBack.onBack(null);
                }
            }

            @Override
            protected void onFailed(BaseBean bean) {
                callBack.onBack(null);
            }
        });
    }

    /**
     * Depends only on memory, so it is false after the process restarts, even with saved
     * credentials, until a login succeeds again.
     */
    public boolean isLogin() {
        return loginBean != null;
    }

    public void savePhoneAndPwd(String phone, String pwd) {
        SPUtil.put(AgApp.getInstance(), "BET_LOGIN_PHONE", phone);
        SPUtil.put(AgApp.getInstance(), "BET_LOGIN_PWD", SaveUtils.encode(pwd));
    }

    public void clearPhoneAndPwd() {
        SPUtil.put(AgApp.getInstance(), "BET_LOGIN_PHONE", "");
        SPUtil.put(AgApp.getInstance(), "BET_LOGIN_PWD", "");
    }

    /**
     * Clears the cached profile, the login data and the saved credentials; a pending loginCallBack
     * is left as it is.
     */
    public void logoutClearInfo() {
        userInfoBean = null;
        loginBean = null;
        clearPhoneAndPwd();
    }

    public UserInfoBean.DataBean getUserInfoBean() {
        return userInfoBean;
    }

    public void setUserInfoBean(UserInfoBean.DataBean userInfoBean) {
        this.userInfoBean = userInfoBean;
    }

    public LoginBean.DataBean getLoginBean() {
        return loginBean;
    }

    public void setLoginBean(LoginBean.DataBean loginBean) {
        this.loginBean = loginBean;
    }

    public LoginCallBack getLoginCallBack() {
        return loginCallBack;
    }

    public void setLoginCallBack(LoginCallBack loginCallBack) {
        this.loginCallBack = loginCallBack;
    }
}
