/*
 * Shows a three-page fullscreen intro that leads either to registration, to login, or into the
 * main tab screen. initView inflates the pages into mPageList, and GuidePageAdapter serves them to
 * the ViewPager by index. The CirclePageIndicator is bound to the pager and is given the
 * page-change listener. The last page's entry button, or a drag past that page, calls enterApp.
 * The register and login buttons start their screens directly. Every exit path calls finish(), so
 * the intro is not left on the back stack.
 */
package com.aldafen.mobile.betfriend.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.viewpagerindicator.CirclePageIndicator;
import com.aldafen.mobile.betfriend.BaseActivity;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.ui.mine.UserManLoginActivity;
import com.aldafen.mobile.betfriend.ui.mine.UserManRegisterActivity;

import java.util.ArrayList;

/**
 * 导航页面
 */
public class GuideActivity extends BaseActivity {

    private ViewPager mViewPager;
    private CirclePageIndicator mIndicator;
    private ArrayList<View> mPageList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //删除状态栏,需要放在setContentView前面
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guide);
        initView();
    }

    private void initView() {

        mViewPager = (ViewPager) findViewById(R.id.guide);
        mIndicator = (CirclePageIndicator) findViewById(R.id.guide_indicator);


        // The insertion order below fixes each page's index, and both the adapter and the index
        // check in onPageScrolled rely on it.
        mPageList = new ArrayList<View>();
        final LayoutInflater mInflater = getLayoutInflater();

        //生成导航页面，存入ArrayList
        mPageList.add(mInflater.inflate(R.layout.activity_guide_one, null));
        mPageList.add(mInflater.inflate(R.layout.activity_guide_two, null));
        View lastView = mInflater.inflate(R.layout.activity_guide_last, null);
        lastView.findViewById(R.id.tv_guide_entry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterApp();
            }
        });

        mPageList.add(lastView);

        mViewPager.setAdapter(new GuidePageAdapter());

        mIndicator.setViewPager(mViewPager);

        // The listener is registered on the indicator, which was bound to the pager just above,
        // rather than on the pager itself.
        mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // state mirrors the last value from onPageScrollStateChanged, and isEnter makes the
            // drag-past-end exit fire at most once.
            int state = 0;
            boolean isEnter = false;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // Position 2 is the last of the three pages, so a zero offset while the user is
                // still dragging means the drag is pushing against the end. If the page count
                // changes, this literal must change with it.
                if (state == ViewPager.SCROLL_STATE_DRAGGING && position == 2
                        && positionOffset == 0 && positionOffsetPixels == 0 && !isEnter) {
                    isEnter = true;
                    enterApp();
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                this.state = state;
            }
        });

        // Every page layout must contain guide_register and guide_login, or findViewById returns
        // null here and setting the listener throws.
        for (View v : mPageList) {
            v.findViewById(R.id.guide_register).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(GuideActivity.this, UserManRegisterActivity.class);
                    startActivity(intent);
                    finish();
                }
            });

            v.findViewById(R.id.guide_login).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(GuideActivity.this, UserManLoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        }
    }

    private void enterApp() {
        Intent mIntent = new Intent();

        mIntent.setClass(GuideActivity.this, TabActivity.class);
        startActivity(mIntent);
        finish();

    }

    /**
     * Serves pages that are already inflated. instantiateItem attaches the stored view at the
     * given position and uses that same view as the page key, so isViewFromObject can compare by
     * identity. destroyItem only detaches the view, and mPageList keeps it for reuse.
     */
    class GuidePageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPageList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(mPageList.get(position));

        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(mPageList.get(position));

            return mPageList.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

}
