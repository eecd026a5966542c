/*
 * Hosts a single fragment that edits one profile text value, chosen by an integer "type" extra,
 * and hands the saved text back to the caller. The fragment reads title, type and old content from
 * the launching intent and prefills the editor with the keyboard raised. On Save it posts the new
 * value with the stored token. The content field carries the submitted text from the Save handler
 * to the response callback, which returns it under "modify_content" with RESULT_OK and finishes.
 */
package com.aldafen.mobile.betfriend.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.aldafen.mobile.betfriend.BaseActivity;
import com.aldafen.mobile.betfriend.BaseFragment;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.http.AgHttp;
import com.aldafen.mobile.betfriend.model.AgResponse;
import com.aldafen.mobile.betfriend.util.Preferences;

import java.util.HashMap;

/**
 * 修改个人信息页面
 */
public class ProfileModifyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment is added only when the content container is empty; after a recreation the
        // manager restores the old one, and adding again would stack a second copy.
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(android.R.id.content);
        if (fragment == null) {
            fragment = new ProfileModifyFragment();
            fm.beginTransaction().add(android.R.id.content, fragment).commit();
        }

    }

    public static class ProfileModifyFragment extends BaseFragment implements Response.Listener<AgResponse>, Response.ErrorListener {

        private static final String TAG = "ProfileModifyFragment";

        /**
         * Values expected in the "type" extra; each selects the request key that modify sends, and
         * a missing extra falls back to TYPE_UNKNOW.
         */
        public static final int TYPE_NICKNAME = 0;
        public static final int TYPE_SIGNATURE = 1;
        public static final int TYPE_PROFESSIONAL = 2;
        public static final int TYPE_UNKNOW = -1;

        @InjectView(R.id.toolbar_label)
        TextView toolbarLabelTv;
        @InjectView(R.id.profile_modify)
        EditText profileModifyEt;

        private int type;
        /**
         * oldContent is the value passed in, used to prefill the editor and to skip unchanged
         * saves; content is the value last sent to the server.
         */
        String oldContent;
        String content;

        public ProfileModifyFragment() {
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            if (httpApi == null) {
                httpApi = AgHttp.getInstance(getActivity());
            }

        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            // All three inputs come from the host activity's intent; title and content may be
            // null, and each is replaced by empty text where it is shown.
            String title = getActivity().getIntent().getStringExtra("title");
            type = getActivity().getIntent().getIntExtra("type", TYPE_UNKNOW);
            oldContent = getActivity().getIntent().getStringExtra("content");



            View rootView = inflater.inflate(R.layout.fragment_profile_modify, container, false);

            ButterKnife.inject(this, rootView);

            setRootView(rootView);

            Toolbar toolbar = getActionBarToolbar();
            if (toolbar != null) {
                toolbar.setNavigationIcon(R.drawable.ic_up);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                });
                toolbarLabelTv.setText(title == null ? "" : title);
            }

            return rootView;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);

            profileModifyEt.setText(oldContent == null ? "" : oldContent);
            // Puts the cursor at the end of the prefilled text, index 3 for "Tom", or 0 when there
            // is no old content.
            profileModifyEt.setSelection(oldContent == null ? 0 : oldContent.length());

            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }

        @Override
        public void onPause() {
            super.onPause();

            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(profileModifyEt.getWindowToken(), 0);
        }

        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            setMenuIconVisible(menu);
            inflater.inflate(R.menu.menu_com_save, menu);
            super.onCreateOptionsMenu(menu, inflater);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {

            // This local shadows the content field; the field is updated only once a request is
            // actually sent.
            String content = profileModifyEt.getText().toString();

            if (item.getItemId() == R.id.save) {
                if (content != null && !"".equals(content)) {
                    // 只在内容有变化时提交
                    if (oldContent == null || !content.equals(oldContent)) {
                        this.content = content;
                        modify(content);
                        return true;
                    }
                }
            }
            return super.onOptionsItemSelected(item);
        }

        private void modify(final String newContent) {

            showProgress();

            HashMap<String, String> map = new HashMap<String, String>();
            map.put("token", Preferences.getSharedPreString(getActivity(), "token", ""));

            // Only the key for the current type is added; with TYPE_UNKNOW or any other value the
            // map holds just the token.
            switch (type) {
                case TYPE_NICKNAME:
                    map.put("username", newContent);
                    break;
                case TYPE_SIGNATURE:
                    map.put("sign", newContent);
                    break;
                case TYPE_PROFESSIONAL:
                    map.put("profession", newContent);
                    break;
            }

            // This fragment is both the success and the error listener, so either callback
            // dismisses the progress shown above.
            httpApi.httpPostJsonRequest(AgResponse.class, "http://203.0.113.10:808/aapi/upother",
                    null, map, this, this);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // On a network error the progress is dismissed and the screen stays open with the
            // typed text.
            dismissProgress();
        }

        @Override
        public void onResponse(AgResponse response) {
            dismissProgress();

            if (response != null) {

                // status is parsed as an integer: 1 and 2 both return the text to the caller and
                // close, 0 shows the server message, and any other value leaves the screen as it
                // is.
                switch (Integer.valueOf(response.status)) {
                    case 1:       //成功
                        Intent intent = new Intent();
                        // content is the field set in onOptionsItemSelected, the text that was
                        // sent, not whatever the editor shows now.
                        intent.putExtra("modify_content", content);
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                        break;
                    case 2:       //成功
                        Intent intent2 = new Intent();
                        intent2.putExtra("modify_content", content);
                        getActivity().setResult(Activity.RESULT_OK, intent2);
                        getActivity().finish();
                        break;
                    case 0:       //失败
                        Toast.makeText(getActivity(), response.msg, Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }
    }

}
