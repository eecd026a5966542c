/*
 * Settings screen that shows the user's avatar and the app version, with rows for personal info,
 * push messages, update check, feedback and logout. onCreateView inflates and binds the views and
 * sets up the toolbar. onActivityCreated wires the row clicks, shows the version text and sends a
 * version request whose reply arrives in onResponse. onResponse may set isNewVersion and remember
 * newVerInfo, and the update row's click reads both. onResume reloads the avatar from preferences,
 * and onStop cancels the version request by its URL.
 */
package com.aldafen.mobile.betfriend.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.aldafen.mobile.betfriend.BaseFragment;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.http.AgHttp;
import com.aldafen.mobile.betfriend.http.HttpApi;
import com.aldafen.mobile.betfriend.model.AgResponse;
import com.aldafen.mobile.betfriend.model.VersionInfo;
import com.aldafen.mobile.betfriend.receiver.JPushReceiver;
import com.aldafen.mobile.betfriend.ui.widget.BezelImageView;
import com.aldafen.mobile.betfriend.util.CommonUtil;
import com.aldafen.mobile.betfriend.util.Preferences;
import com.aldafen.mobile.betfriend.util.UpdateNewVersion;

import java.util.HashMap;

/**
 * The fragment is its own click, response and error listener, so the row clicks and the version
 * reply all land on this one instance and share its fields.
 */
public class SettingFragment extends BaseFragment implements View.OnClickListener,
        Response.Listener<AgResponse<VersionInfo>>,
        Response.ErrorListener {

    @InjectView(R.id.toolbar_label)
    TextView toolbarLabelTv;
    @InjectView(R.id.personal_info_layout)
    RelativeLayout presonalInfoRl;
    @InjectView(R.id.push_message_layout)
    LinearLayout pushMsgLl;
    @InjectView(R.id.version_update_layout)
    LinearLayout verUpdateLl;
    @InjectView(R.id.feedback_layout)
    LinearLayout feedbackLl;
    @InjectView(R.id.logout_layout)
    LinearLayout logoutLl;
    @InjectView(R.id.personal_info_image)
    BezelImageView personalImgBiv;
    @InjectView(R.id.profile_current_version)
    TextView currentVersionTv;

    HttpApi httpApi;
    /**
     * Version info from the last non-null reply; null until onResponse stores one, and read by the
     * update row to get the download URL.
     */
    VersionInfo newVerInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        // Binding must come before the toolbar label and the listeners below touch the injected
        // fields.
        ButterKnife.inject(this, view);
        setRootView(view);

        Toolbar toolbar = getActionBarToolbar();
        // Without a toolbar, neither the navigation icon nor the label text is set.
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.ic_up);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Up navigation finishes the whole hosting activity.
                    getActivity().finish();
                }
            });
            toolbarLabelTv.setText("设置");
        }

        httpApi = AgHttp.getInstance(getActivity());

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // All five rows share this fragment's onClick, which tells them apart by view id.
        presonalInfoRl.setOnClickListener(this);
        pushMsgLl.setOnClickListener(this);
        verUpdateLl.setOnClickListener(this);
        feedbackLl.setOnClickListener(this);
        logoutLl.setOnClickListener(this);

        String versionName = UpdateNewVersion.getVersionName(getActivity());
        // On a first creation isNewVersion is still false, so this shows the installed version; it
        // is true here only if onResponse already set it on this instance.
        if (isNewVersion) {
            currentVersionTv.setTextColor(Color.RED);
            currentVersionTv.setText("有新版本可用");
        } else {
            // current_version_hint is a format string, and a null version name becomes an empty
            // string so that "null" is never shown.
            currentVersionTv.setText(String.format(
                    getString(R.string.current_version_hint),
                    versionName == null ? "" : versionName));
        }

        // The request is sent after the text is set, so the reply in onResponse overwrites that
        // text.
        getUpdateInfo();
    }

    private void getUpdateInfo() {
        Response.Listener<AgResponse<VersionInfo>> listener = this;
        Response.ErrorListener errorListener = this;

        // getClass on a new instance yields the raw AgResponse class because the type argument is
        // erased at run time, so VersionInfo.class is passed separately as the last argument.
        Class clazz = new AgResponse<VersionInfo>().getClass();

        HashMap<String, String> params = new HashMap<String, String>();

        // The stored token is sent as a query parameter, or an empty string if none is stored.
        params.put("token", Preferences.getSharedPreString(getActivity(), "token", ""));

        final AgHttp ah = AgHttp.getInstance(getActivity());
        // This URL string must match the one in onStop, which cancels the request by it.
        String url = "http://203.0.113.10:808/aapi/ver";
        ah.httpGetJsonRequest(clazz, url,  null, params, listener, errorListener, VersionInfo.class);
    }

    /**
     * Only onResponse sets this, and only to true, so once set it stays true for the life of the
     * fragment.
     */
    private boolean isNewVersion = false;

    @Override
    public void onResponse(AgResponse<VersionInfo> response) {
        // A reply without data leaves the flag and the version text unchanged.
        VersionInfo versionInfo = response.data;
        if (versionInfo != null) {
            // The fragment may be detached by the time the reply arrives, and the version lookups
            // below need the activity as context.
            if (getActivity() == null){
                return;
            }
            newVerInfo = versionInfo;
            int currentVersionCode = UpdateNewVersion.getVersionCode(getActivity());
            String newVerCode = versionInfo.vercode;
            // vercode is parsed as a decimal string: with installed code 12, "13" sets the flag,
            // while "12" or an empty value leaves it alone. A non-numeric value makes
            // Integer.valueOf throw NumberFormatException.
            if (!CommonUtil.isNull(newVerCode) && currentVersionCode < Integer.valueOf(newVerCode)) {
                isNewVersion = true;
            }

            String versionName = UpdateNewVersion.getVersionName(getActivity());
            if (isNewVersion) {
                currentVersionTv.setTextColor(Color.RED);
                currentVersionTv.setText("有新版本可用");
            } else {
                currentVersionTv.setText(String.format(
                        getString(R.string.current_version_hint),
                        versionName == null ? "" : versionName));
            }
        }
    }

    /**
     * Errors are ignored, so the version text keeps what onActivityCreated set.
     */
    @Override
    public void onErrorResponse(VolleyError error) {

    }

    @Override
    public void onResume() {
        super.onResume();

        // The avatar URL comes from the "icon" preference; when it is empty, the default drawable
        // is shown instead.
        String avatar = Preferences.getSharedPreString(getActivity(), "icon", "");
        if (avatar == null || "".equals(avatar)) {
            personalImgBiv.setImageResource(R.drawable.user_icon_default);
        } else {
            // The default drawable serves as both the placeholder while loading and the image
            // shown on error.
            ImageLoader.ImageListener listener = ImageLoader.getImageListener(
                    personalImgBiv,
                    R.drawable.user_icon_default,
                    R.drawable.user_icon_default);
            // Volley's ImageLoader fetches the URL or reuses its cache, and the listener puts the
            // bitmap into the view.
            AgHttp.getInstance(getActivity()).getImageLoader().get(avatar, listener);

        }

    }

    @Override
    public void onStop() {
        super.onStop();

        // Must equal the URL in getUpdateInfo, since the request is cancelled by that string.
        String url = "http://203.0.113.10:808/aapi/ver";
        AgHttp.getInstance(getActivity()).cancelRequest(url);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.personal_info_layout:
                startActivity(new Intent(getActivity(), PersonalInfoActivity.class));
                break;
            case R.id.push_message_layout:
                showPushMessage();
                break;
            case R.id.version_update_layout:
                // Both the flag and the stored info are needed to start the download; otherwise an
                // "up to date" dialog appears.
                if (isNewVersion && newVerInfo != null) {
                    new UpdateNewVersion(getActivity()).update(newVerInfo.url);
                } else {
                    // The confirm button's listener is empty, so the button only dismisses the
                    // dialog.
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                    dialogBuilder.setMessage("当前为最新版本")
                            .setNegativeButton(R.string.com_confirm,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                    AlertDialog dialog = dialogBuilder.create();
                    dialog.show();
                }
                break;
            case R.id.feedback_layout:
                startActivity(new Intent(getActivity(), SettingFeedbackActivity.class));
                break;
            case R.id.logout_layout:
                logout();
                break;
            default:
                break;
        }
    }

    /**
     * The button roles are swapped: the positive slot shows the cancel label and does nothing,
     * while the negative slot shows confirm and performs the logout.
     */
    private void logout() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setTitle("注销账号")
                .setMessage("是否真的要退出当前账号?")
                .setPositiveButton(R.string.com_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setNegativeButton(R.string.com_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clears the stored user and token first, then sends an empty registration
                        // id and sets an empty push alias through JPushReceiver.
                        Preferences.clearSharedPreUser(getActivity());
                        Preferences.clearToken(getActivity());

                        JPushReceiver.sendJPushRegisterId(getActivity(), "");
                        JPushReceiver.jpushSetAlias(getActivity(), "");

                        Intent gotoLogin = new Intent(getActivity(), TabActivity.class);
                        // With CLEAR_TOP, if a TabActivity is already in the back stack, the
                        // activities above it are finished and it is brought forward.
                        gotoLogin.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(gotoLogin);
                    }
                });
        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
    }

    /**
     * 是否推送离线消息
     */
    private boolean isPush = true;

    private void showPushMessage() {
        // The saved value is re-read on each open, so isPush holds only the pending choice of the
        // current dialog.
        isPush = Preferences.getSharedPreBool(getActivity(),
                Preferences.PUSH_NOTIFICATION, true);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The single checkbox starts from the saved preference, which defaults to true when unset.
        builder.setTitle("消息提醒")
                .setMultiChoiceItems(
                        new String[]{"接收离线消息"},
                        new boolean[]{
                                Preferences.getSharedPreBool(getActivity(),
                                        Preferences.PUSH_NOTIFICATION, true)},
                        new DialogInterface.OnMultiChoiceClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                                // Ticking only changes isPush; nothing is stored until confirm is
                                // pressed.
                                if (isChecked) {
                                    isPush = true;
                                } else {
                                    isPush = false;
                                }
                            }
                        }
                )
                .setPositiveButton(R.string.com_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel discards the unconfirmed toggle by restoring isPush from the
                        // preference.
                        isPush = Preferences.getSharedPreBool(getActivity(),
                                Preferences.PUSH_NOTIFICATION, true);
                    }
                })
                .setNegativeButton(R.string.com_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirm stores the choice and then applies it, resuming or stopping
                        // JPush on the application context.
                        Preferences.storeSharedPreBool(getActivity(),
                                Preferences.PUSH_NOTIFICATION, isPush);
                        if (isPush) {
                            //恢復 Push 功能
                            JPushInterface.resumePush(getActivity().getApplicationContext());
                        } else {
                            //停止 Push 功能
                            JPushInterface.stopPush(getActivity().getApplicationContext());
                        }
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

}
