/*
 * Shows the registration terms page in a WebView inside a fragment, with a progress bar that
 * follows page loading. The activity attaches the fragment only when the content container has
 * none. The fragment checks connectivity in onActivityCreated: with no connection it shows a toast
 * and loads nothing; otherwise it loads the page. The Chrome client drives the progress bar, and
 * the WebView client keeps every clicked link inside the same WebView.
 */
package com.aldafen.mobile.betfriend.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.aldafen.mobile.betfriend.BaseActivity;
import com.aldafen.mobile.betfriend.BaseFragment;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.http.HttpUrls;
import com.aldafen.mobile.betfriend.network.NetworkManager;

/**
 * 注册协议
 */
public class RegisterProtocalActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final FragmentManager fm = getSupportFragmentManager();
        // A restored fragment is found here after recreation, so a new one is added only when none
        // exists.
        Fragment f = fm.findFragmentById(android.R.id.content);
        if (f == null) {
            f = new RegisterProtocalFragment();
            fm.beginTransaction().add(android.R.id.content, f).commit();
        }
    }

    public static class RegisterProtocalFragment extends BaseFragment {

        private static final String TAG = "RegisterProtocalFrg";

        @InjectView(R.id.content)
        WebView contnetWebView;

        @InjectView(R.id.progress)
        ProgressBar progress;
        @InjectView(R.id.toolbar_label)
        TextView toolbarLabelTv;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            // Inflates the same layout resource as the feedback screen; that layout supplies the
            // WebView, progress bar and toolbar label bound below.
            View view = inflater.inflate(R.layout.fragment_setting_feedback, container, false);

            ButterKnife.inject(this, view);
            setRootView(view);

            // 相关设置
            Toolbar actionBarToolbar = getActionBarToolbar();
            // When there is no toolbar, the up button and title are skipped.
            if (actionBarToolbar != null) {
                actionBarToolbar.setNavigationIcon(R.drawable.ic_up);
                actionBarToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                });

                toolbarLabelTv.setText("注册协议");
            }

            return view;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);

            // Without a connection the WebView is still configured below but never receives a URL,
            // so it stays blank until the screen is reopened.
            if (!NetworkManager.isNetworkConnected(getActivity())) {
                Toast.makeText(getActivity(), "网络出错", Toast.LENGTH_SHORT).show();
            }else {
                contnetWebView.loadUrl(HttpUrls.local("http://203.0.113.10:808/wapapp/xieyi"));
            }

            // 支持JavaScript
            contnetWebView.getSettings().setJavaScriptEnabled(true);
            contnetWebView.setWebChromeClient(new WebChromeClient() {

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // Below 100 the bar is shown again if an earlier load hid it, and at 100 it is
                    // hidden. Example: a link click restarts at 10 and makes the hidden bar
                    // visible.
                    if (newProgress < 100) {
                        if (progress.getVisibility() == View.GONE) {
                            progress.setVisibility(View.VISIBLE);
                        }
                    }
                    progress.setProgress(newProgress);
                    if (newProgress == 100) {
                        progress.setVisibility(View.GONE);
                    }
                }
            });

            contnetWebView.setWebViewClient(new WebViewClient() {
                // 直接点击网页中的链接（在webview加载的网页中进行跳转）
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    // Loading the URL into this view and returning true keeps navigation inside
                    // this WebView instead of passing the link to another app.
                    view.loadUrl(url);

                    return true;
                }

            });
        }

        /**
         * Only calls the base class; the WebView itself is not paused here.
         */
        @Override
        public void onPause() {
            super.onPause();
        }
    }
}
