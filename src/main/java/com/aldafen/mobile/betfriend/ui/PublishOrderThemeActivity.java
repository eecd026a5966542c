/*
 * Hosts one fragment that shows a tag cloud of preset tags and a text field, and moves on to
 * PublishOrderCostActivity from its menu. The activity adds the fragment only when the content
 * area is empty. The fragment inflates fragment_publish_order_theme, binds its views through
 * ButterKnife, sets the toolbar's up button to close the activity, and fills the tag cloud with
 * five fixed tags. Its menu's next item starts the cost screen. The view fields are valid only
 * after ButterKnife.inject, which is why the toolbar label and initView come after it.
 */
package com.aldafen.mobile.betfriend.ui;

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
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ns.developer.tagview.entity.Tag;
import com.ns.developer.tagview.widget.TagCloudLinkView;
import com.aldafen.mobile.betfriend.BaseActivity;
import com.aldafen.mobile.betfriend.BaseFragment;
import com.aldafen.mobile.betfriend.R;

public class PublishOrderThemeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentManager fm = getSupportFragmentManager();
        // Skips adding when the framework has already restored a fragment into the content area,
        // which would otherwise stack two copies.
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
            View v = inflater.inflate(R.layout.fragment_publish_order_theme, container, false);

            ButterKnife.inject(this, v);

            setRootView(v);

            // The toolbar lookup can yield null; the up button and the label are then not set.
            Toolbar toolbar = getActionBarToolbar();
            if (null != toolbar) {
                toolbar.setNavigationIcon(R.drawable.ic_up);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getActivity().finish();
                    }
                });

                // Text comes from the publish_order string resource.
                toolbarLabelTv.setText(getString(R.string.publish_order));
            }

            initView();

            return v;
        }

        private void initView() {
            // All five tags share the id 1.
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

        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

            setMenuIconVisible(menu);

            inflater.inflate(R.menu.menu_com_next, menu);
            super.onCreateOptionsMenu(menu, inflater);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {

            switch (item.getItemId()) {
                case R.id.next:
                    // Launches the next screen without finishing this one, so back returns here;
                    // the method then still returns the superclass result below.
                    startActivity(new Intent(getActivity(), PublishOrderCostActivity.class));
                    break;
            }

            return super.onOptionsItemSelected(item);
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
