// Stand-in for BottomTabBar (com.hjm.bottomtabbar): com.hjm:BottomTabBar is not served by any Maven registry.
package com.hjm.bottomtabbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A page with tabs at the bottom. Children, top to bottom: the container the tab fragments live in,
 * a divider line, and the row of tabs (icon above label). Each tab's fragment is created the first
 * time it is shown and afterwards only hidden and shown again; the first tab is shown as soon as
 * it is added. Tab views are marked selected, so state-list icons follow the current tab.
 */
public class BottomTabBar extends LinearLayout {

    public interface OnTabChangeListener {
        void onTabChange(int position, String name);
    }

    /**
     * Fixed (not generated) so that fragments the activity restores after being recreated find
     * their container again. Outside the aapt (0x7f......) and framework (0x01......) id ranges.
     */
    private static final int CONTENT_ID = 0x00b07ab0;

    private final FrameLayout mContent;
    private final View mDivider;
    private final LinearLayout mTabRow;
    private final List<String> mNames = new ArrayList<>();
    private final List<Class<? extends Fragment>> mFragments = new ArrayList<>();
    private final List<TextView> mLabels = new ArrayList<>();
    private FragmentManager mFragmentManager;
    private float mFontSize = 12f;
    private int mCurrent = -1;
    private OnTabChangeListener mListener;

    public BottomTabBar(Context context) {
        this(context, null);
    }

    public BottomTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mContent = new FrameLayout(context);
        mContent.setId(CONTENT_ID);
        addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        mDivider = new View(context);
        mDivider.setBackgroundColor(0xFFDDDDDD);
        addView(mDivider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        mTabRow = new LinearLayout(context);
        mTabRow.setOrientation(HORIZONTAL);
        addView(mTabRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public BottomTabBar init(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
        return this;
    }

    /** Label size in sp, for the tabs already added and those added later. */
    public BottomTabBar setFontSize(float size) {
        mFontSize = size;
        for (TextView label : mLabels) {
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
        return this;
    }

    public BottomTabBar addTabItem(String name, int drawableRes, Class<? extends Fragment> fragmentClass) {
        final int position = mNames.size();
        mNames.add(name);
        mFragments.add(fragmentClass);

        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);
        int pad = Math.round(4 * getResources().getDisplayMetrics().density);
        tab.setPadding(0, pad, 0, pad);
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(drawableRes);
        tab.addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        TextView label = new TextView(getContext());
        label.setText(name);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, mFontSize);
        label.setTextColor(new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {}}, new int[]{0xFFF05A5A, 0xFF999999}));
        tab.addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mLabels.add(label);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position != mCurrent) {
                    select(position);
                    if (mListener != null) {
                        mListener.onTabChange(position, mNames.get(position));
                    }
                }
            }
        });
        mTabRow.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        if (position == 0) {
            select(0);
        }
        return this;
    }

    public BottomTabBar isShowDivider(boolean show) {
        mDivider.setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    public BottomTabBar setOnTabChangeListener(OnTabChangeListener listener) {
        mListener = listener;
        return this;
    }

    private void select(int position) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if (mCurrent >= 0) {
            Fragment shown = mFragmentManager.findFragmentByTag(tag(mCurrent));
            if (shown != null) {
                transaction.hide(shown);
            }
        }
        Fragment fragment = mFragmentManager.findFragmentByTag(tag(position));
        if (fragment == null) {
            fragment = Fragment.instantiate(getContext(), mFragments.get(position).getName());
            transaction.add(CONTENT_ID, fragment, tag(position));
        } else {
            transaction.show(fragment);
        }
        transaction.commit();
        for (int i = 0; i < mTabRow.getChildCount(); i++) {
            mTabRow.getChildAt(i).setSelected(i == position);
        }
        mCurrent = position;
    }

    private static String tag(int position) {
        return "bottom_tab_" + position;
    }
}
