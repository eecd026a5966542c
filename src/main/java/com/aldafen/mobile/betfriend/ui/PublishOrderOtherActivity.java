/*
 * Hosts one fragment that shows a tag cloud of preset tags and a text field on a publishing
 * screen. The activity adds the fragment to the content area only when none is there yet. The
 * fragment inflates its layout, has ButterKnife fill its view fields, wires the toolbar's up
 * button to close the activity and fills the tag cloud with five fixed tags. The bound fields are
 * usable only after ButterKnife.inject, so every step that touches them runs after it in
 * onCreateView.
 */
package com.aldafen.mobile.betfriend.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ns.developer.tagview.entity.Tag;
import com.ns.developer.tagview.widget.TagCloudLinkView;
import com.aldafen.mobile.betfriend.BaseActivity;
import com.aldafen.mobile.betfriend.BaseFragment;
import com.aldafen.mobile.betfriend.R;

public class PublishOrderOtherActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentManager fm = getSupportFragmentManager();
        // After a configuration change the framework restores the earlier fragment into the
        // content area, so a new one is added only when this lookup finds nothing.
        Fragment fragment = fm.findFragmentById(android.R.id.content);
        if (null == fragment) {
            fragment = new PublishOrderThemeFragment();
            fm.beginTransaction()
                    .add(android.R.id.content, fragment)
                    .commit();
        }

    }

    public static class PublishOrderThemeFragment extends BaseFragment {

        private static final String TAG = "PublishOrderTheme";

        @InjectView(R.id.toolbar_label)
        TextView toolbarLabelTv;

        @InjectView(R.id.order_themes)
        TagCloudLinkView mOrderTagView;

        @InjectView(R.id.custom_theme)
        EditText mOrderCustomThemeEt;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.fragment_publish_order_other, container, false);

            // Fills toolbarLabelTv, mOrderTagView and mOrderCustomThemeEt from v; both the label
            // text and initView below depend on this having run.
            ButterKnife.inject(this, v);

            setRootView(v);

            Toolbar toolbar = getActionBarToolbar();
            // getActionBarToolbar may return null, in which case neither the up button nor the
            // label text is set.
            if (null != toolbar) {
                toolbar.setNavigationIcon(R.drawable.ic_up);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getActivity().finish();
                    }
                });

                toolbarLabelTv.setText(getString(R.string.publish_order));
            }

            initView();

            return v;
        }

        private void initView() {
            // Every tag gets the same id 1, so only the text tells them apart.
            Tag tag1 = new Tag(1, "风景");
            Tag tag2 = new Tag(1, "模特");
            Tag tag3 = new Tag(1, "夏天");
            Tag tag4 = new Tag(1, "清新");
            Tag tag5 = new Tag(1, "古典");

            mOrderTagView.add(tag1);
            mOrderTagView.add(tag2);
            mOrderTagView.add(tag3);
            mOrderTagView.add(tag4);
            mOrderTagView.add(tag5);

            mOrderTagView.setOnTagSelectListener(new TagCloudLinkView.OnTagSelectListener() {
                @Override
                public void onTagSelected(Tag tag, int selectedPosition) {
                }
            });

            initData();
        }

        private void initData() {

        }

        @Override
        public void onStop() {
            super.onStop();
        }

        @Override
        public void onResume() {
            super.onResume();
        }

        @Override
        public void onPause() {
            super.onPause();
        }
    }
}
