/*
 * Hosts one fragment that collects an extra requirement, either as typed text or as a voice
 * recording, and hands it back to the calling activity as a result. An intent flag picks one of
 * two layouts. Both are bound through the same three ButterKnife fields, so each must contain all
 * three ids. Saving from the menu returns the text under req_text. A finished recording returns
 * its first Uri and duration under req_audio and req_audio_duration. Either way the activity is
 * finished with RESULT_OK.
 */
package com.aldafen.mobile.betfriend.ui;

import android.content.Intent;
import android.net.Uri;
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
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.aldafen.mobile.betfriend.BaseActivity;
import com.aldafen.mobile.betfriend.BaseFragment;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.media.RecordVoiceImgBtn;

import java.util.ArrayList;

public class PublishOtherReqActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(android.R.id.content);
        if (null == fragment) {
            fragment = new PublishOtherReqFragment();
            fm.beginTransaction()
                    .add(android.R.id.content, fragment)
                    .commit();
        }

    }

    public static class PublishOtherReqFragment extends BaseFragment implements RecordVoiceImgBtn.OnRecordedListener {

        private static final String TAG = "PublishOtherReqFragment";

        @InjectView(R.id.toolbar_label)
        TextView toolbarLabelTv;

        @InjectView(R.id.req_text_input)
        TextView textInputTv;

        @InjectView(R.id.req_audio_input)
        RecordVoiceImgBtn audioInputRvi;

        // 是否为发布订单，决定加载的布局
        private boolean isOrder = false;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

            // Read from the hosting activity's intent; a caller that omits is_publish_order gets
            // the activity layout.
            isOrder = getActivity().getIntent().getBooleanExtra("is_publish_order", false);

            View v;
            if (isOrder) {
                v = inflater.inflate(R.layout.fragment_publish_order_other_req, container, false);
            } else {
                v = inflater.inflate(R.layout.fragment_publish_activity_other_req, container, false);
            }

            ButterKnife.inject(this, v);

            setRootView(v);

            Toolbar toolbar = getActionBarToolbar();
            if (null != toolbar) {
                toolbar.setNavigationIcon(R.drawable.ic_up);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getActivity().finish();
                    }
                });

                // Only set when the toolbar lookup returned non-null.
                toolbarLabelTv.setText("其他要求");
            }

            return v;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);

            // Registered once the view is bound; from then on each finished recording reaches
            // onRecorded below.
            audioInputRvi.setOnRecordedListener(this);
        }

        @Override
        public void onPause() {
            super.onPause();
        }

        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            setMenuIconVisible(menu);

            inflater.inflate(R.menu.menu_com_save, menu);
            super.onCreateOptionsMenu(menu, inflater);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            switch(item.getItemId()) {
                case R.id.save:
                    Intent intent = new Intent();
                    // Returns whatever text is shown, which may be empty; the caller reads it
                    // under req_text.
                    intent.putExtra("req_text", textInputTv.getText().toString());
                    getActivity().setResult(BaseActivity.RESULT_OK, intent);
                    getActivity().finish();
                    return true;
            }
            return super.onOptionsItemSelected(item);
        }

        @Override
        public void onRecorded(
                ArrayList<Uri> audioUris,
                int durationInSeconds) {

            Intent intent = new Intent();
            // A null list yields a null req_audio extra; otherwise only the first Uri is returned
            // and any further ones are dropped.
            intent.putExtra("req_audio", audioUris != null ? audioUris.get(0) : null);
            intent.putExtra("req_audio_duration", durationInSeconds);
            // Both result paths finish the activity at once, so a recording ends the screen
            // without the save item being pressed.
            getActivity().setResult(BaseActivity.RESULT_OK, intent);
            getActivity().finish();
        }
    }
}
