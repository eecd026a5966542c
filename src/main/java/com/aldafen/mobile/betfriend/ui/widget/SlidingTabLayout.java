/*
 * Builds a scrolling row of tabs for a ViewPager and keeps it in step with the pager. setViewPager
 * installs InternalViewPagerListener on the pager and inflates one tab per adapter page into the
 * inner TabStrip. Each pager event moves the strip's indicator through onViewPagerPageChanged,
 * scrolls the row with scrollToTab, updates the tabs' selected state and is passed on to the
 * listener given to setOnPageChangeListener. Tapping a tab sets the pager's current item.
 */
package com.aldafen.mobile.betfriend.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs for a ViewPager, one per page title, with a coloured strip under the current tab
 * that follows the pager while it scrolls. Tabs are inflated from the layout given to
 * setCustomTabView, so call that before setViewPager.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    /**
     * Turned into pixels in the constructor, so at density 3 this is 72 px.
     */
    private static final int TITLE_OFFSET_DIPS = 24;

    private final int mTitleOffset;
    private final TabStrip mTabStrip;

    private int mTabViewLayoutId;
    private int mTabViewTextViewId;
    private boolean mDistributeEvenly;

    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mViewPagerPageChangeListener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fill-viewport stretches the strip to the full width when the tabs are narrower than the
        // view, which gives weighted tabs the room they share.
        setFillViewport(true);
        mTitleOffset = (int) dip(TITLE_OFFSET_DIPS);
        mTabStrip = new TabStrip(context);
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    private float dip(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setCustomTabView(int layoutResId, int textViewId) {
        mTabViewLayoutId = layoutResId;
        mTabViewTextViewId = textViewId;
    }

    public void setSelectedIndicatorColors(int... colors) {
        mTabStrip.mColors = colors;
        mTabStrip.invalidate();
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        mDistributeEvenly = distributeEvenly;
    }

    /**
     * The listener gets every event of the ViewPager; set it here, not on the ViewPager, which
     * this layout listens to itself.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mViewPagerPageChangeListener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        // Clearing first means a second call rebuilds the tabs instead of adding another row. A
        // null pager leaves the row empty.
        mTabStrip.removeAllViews();
        mViewPager = viewPager;
        if (viewPager != null) {
            // The pager's setOnPageChangeListener holds a single listener, so this replaces
            // whatever was set on the pager before.
            viewPager.setOnPageChangeListener(new InternalViewPagerListener());
            populateTabStrip();
            mTabStrip.onViewPagerPageChanged(viewPager.getCurrentItem(), 0f);
        }
    }

    private void populateTabStrip() {
        final PagerAdapter adapter = mViewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Inflating with the strip as parent but without attaching gives the tab
            // LinearLayout.LayoutParams, which the weight code below casts to.
            View tabView = LayoutInflater.from(getContext()).inflate(mTabViewLayoutId, mTabStrip, false);
            TextView tabTitleView = (TextView) tabView.findViewById(mTabViewTextViewId);
            if (mDistributeEvenly) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                // Zero width with weight 1 splits the strip's width equally among all tabs.
                lp.width = 0;
                lp.weight = 1;
            }
            tabTitleView.setText(adapter.getPageTitle(i));
            final int position = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            mTabStrip.addView(tabView);
            // Only the tab of the pager's current page starts out selected.
            tabView.setSelected(i == mViewPager.getCurrentItem());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mViewPager != null) {
            // Brings the scroll back in line with the current page each time the view is attached.
            scrollToTab(mViewPager.getCurrentItem(), 0);
        }
    }

    private void scrollToTab(int tabIndex, int positionOffset) {
        View selectedChild = mTabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            // The target puts the tab's left edge, plus the drag offset, at the view's left edge.
            // Tab 2 at left 400, with no offset and a 72 px title offset, scrolls to 328. Only tab
            // 0 at rest skips the offset. HorizontalScrollView clamps scrollTo to the range it can
            // scroll.
            int targetScrollX = selectedChild.getLeft() + positionOffset;
            if (tabIndex > 0 || positionOffset > 0) {
                // 让前一个tab露出一部分
                targetScrollX -= mTitleOffset;
            }
            scrollTo(targetScrollX, 0);
        }
    }

    private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {
        /**
         * Holds the last state the pager reported. onPageSelected reads it to tell a settled
         * change from one made while scrolling.
         */
        private int mScrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (position >= 0 && position < mTabStrip.getChildCount()) {
                mTabStrip.onViewPagerPageChanged(position, positionOffset);
                View selectedTitle = mTabStrip.getChildAt(position);
                // position is the page on the left and positionOffset the fraction toward the next
                // one, so the row scrolls by that fraction of the tab's width: offset 0.5 on a 200
                // px tab moves it 100 px.
                scrollToTab(position, (int) (positionOffset * selectedTitle.getWidth()));
            }
            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            mScrollState = state;
            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // The indicator snaps and the row scrolls here only when the pager is idle. While
            // dragging or settling, onPageScrolled already moves both frame by frame.
            if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
                mTabStrip.onViewPagerPageChanged(position, 0f);
                scrollToTab(position, 0);
            }
            for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                mTabStrip.getChildAt(i).setSelected(position == i);
            }
            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageSelected(position);
            }
        }
    }

    /**
     * The tabs' container; draws the indicator under the selected tab, sliding it toward the next
     * tab by the pager's scroll offset.
     */
    private class TabStrip extends LinearLayout {
        private final int mIndicatorThickness;
        private final Paint mIndicatorPaint = new Paint();
        /**
         * Indicator colours are chosen per tab by position modulo the array length, with one
         * colour by default.
         */
        int[] mColors = new int[]{0xFF33B5E5};
        private int mSelectedPosition;
        private float mSelectionOffset;

        TabStrip(Context context) {
            super(context);
            setWillNotDraw(false);
            mIndicatorThickness = (int) dip(3);
        }

        void onViewPagerPageChanged(int position, float positionOffset) {
            mSelectedPosition = position;
            mSelectionOffset = positionOffset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (getChildCount() == 0) {
                return;
            }
            View selectedTitle = getChildAt(mSelectedPosition);
            int left = selectedTitle.getLeft();
            int right = selectedTitle.getRight();
            int color = mColors[mSelectedPosition % mColors.length];
            // Between pages the indicator blends linearly from the current tab's edges toward the
            // next tab's. Offset 0.25 from a tab at 0–200 to one at 200–400 gives 50–250. The last
            // tab has no next tab, so its indicator stays put.
            if (mSelectionOffset > 0f && mSelectedPosition < getChildCount() - 1) {
                View nextTitle = getChildAt(mSelectedPosition + 1);
                left = (int) (mSelectionOffset * nextTitle.getLeft() + (1f - mSelectionOffset) * left);
                right = (int) (mSelectionOffset * nextTitle.getRight() + (1f - mSelectionOffset) * right);
            }
            mIndicatorPaint.setColor(color);
            int height = getHeight();
            // The indicator is a 3dp band along the strip's bottom edge.
            canvas.drawRect(left, height - mIndicatorThickness, right, height, mIndicatorPaint);
        }
    }
}
