/*
 * Shows a web page whose address comes from the launching intent's "url" extra, with a progress
 * bar tracking the load. The activity adds its single fragment only when the content container is
 * empty. The fragment binds its views in onCreateView. In onActivityCreated it shows a toast and
 * loads nothing when there is no network, otherwise it loads the URL. It then enables JavaScript
 * and installs a chrome client that drives the progress bar and a view client that keeps link
 * navigation inside the WebView.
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
import com.aldafen.mobile.betfriend.network.NetworkManager;

public class ActivityDescribleActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(android.R.id.content);
        // A fragment restored after a configuration change is already in the container, so a
        // second one is not added.
        if (fragment == null) {
            fragment = new ActivityDescribleFragment();
            fm.beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }

    public static class ActivityDescribleFragment extends BaseFragment {
        private static final String TAG = "ActivityDescFrg";

        @InjectView(R.id.desc_content)
        WebView descWebView;

        @InjectView(R.id.desc_progress)
        ProgressBar descPb;

        @InjectView(R.id.toolbar_label)
        TextView toolbarLabelTv;

        @Override
        public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

            View view = inflater.inflate(R.layout.fragment_activity_describle, container, false);
            ButterKnife.inject(this, view);
            setRootView(view);

            final Toolbar toolbar = getActionBarToolbar();
            // When getActionBarToolbar returns null, the up icon, the back handler and the label
            // text are all skipped.
            if (toolbar != null) {
                toolbar.setNavigationIcon(R.drawable.ic_up);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                });
                toolbarLabelTv.setText("活动详细介绍");
            }

            return view;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // When NetworkManager.isNetworkConnected reports no connection, nothing is loaded and
            // the WebView stays blank; the settings below are still applied.
            if (!NetworkManager.isNetworkConnected(getActivity())) {
                Toast.makeText(getActivity(), "网络出错", Toast.LENGTH_SHORT).show();
            } else {
                String url = getActivity().getIntent().getStringExtra("url");
                descWebView.loadUrl(url);
            }
            // Page load runs asynchronously, so these settings and clients, though set after
            // loadUrl, are in place when the load's progress and navigation callbacks arrive.
            descWebView.getSettings().setJavaScriptEnabled(true);
            descWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // Re-shows the bar when a new load starts after an earlier one hid it.
                    // Example: a page reaches 100 and the bar hides; tapping a link reports 10,
                    // and the bar becomes visible again.
                    if (newProgress < 100 && descPb.getVisibility() == View.GONE) {
                        descPb.setVisibility(View.VISIBLE);
                    }
                    descPb.setProgress(newProgress);
                    // The final value is set before hiding, so the bar is full at the moment it
                    // disappears.
                    if (newProgress == 100) {
                        descPb.setVisibility(View.GONE);
                    }
                }
            });

            descWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Loading the URL here and returning true keeps every link inside this WebView
                    // instead of passing it to another app such as a browser.
                    view.loadUrl(url);
                    return true;
                }
            });
        }

        @Override
        public void onPause() {
            super.onPause();

        }
    }

}
