/*
 * Converts dp and sp to pixels with the resources' display metrics and reports the screen width in
 * pixels. It also narrows the tabs of a design-library TabLayout so each tab is as wide as its
 * label.
 */
package com.aldafen.mobile.betfriend.util;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;

/**
 * Dimension conversions and screen size.
 */
public class DensityUtil {

    public static float dipToPixels(Context context, float dip) {
        // At density 2, 16dp is 32 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                context.getResources().getDisplayMetrics());
    }

    public static float spToPixels(Context context, float sp) {
        // Unlike dp, sp also follows the user's font-size setting, through the scaled density.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics());
    }

    public static int getScreenWidth(Context context) {
        // Gives the width in pixels for the current orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Narrows each tab of the TabLayout to the width of its text, so the selection indicator is
     * as wide as the text. The room the tab gave up goes into equal margins on both sides, so
     * the tabs keep their places. Runs after layout, when the widths are known.
     */
    public static void reflexFixed(final TabLayout tabLayout) {
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Child 0 of the TabLayout is taken as the row of tab views, one child per
                    // tab.
                    LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    for (int i = 0; i < tabStrip.getChildCount(); i++) {
                        View tabView = tabStrip.getChildAt(i);
                        // The label is read by reflection from a declared field named textView. A
                        // tab class without that field throws NoSuchFieldException, which stops
                        // the loop at that tab, so no later tab is changed.
                        Field textViewField = tabView.getClass().getDeclaredField("textView");
                        textViewField.setAccessible(true);
                        TextView textView = (TextView) textViewField.get(tabView);

                        int textWidth = textView.getWidth();
                        if (textWidth == 0) {
                            // A label not yet laid out is measured with unspecified specs (0, 0)
                            // to get its natural width.
                            textView.measure(0, 0);
                            textWidth = textView.getMeasuredWidth();
                        }
                        int tabWidth = tabView.getWidth();
                        // Skips tabs that are already no wider than their text, since they would
                        // need a negative margin.
                        if (tabWidth <= textWidth) {
                            continue;
                        }
                        // Equal margins keep the tab's total footprint. A 240 px tab with 100 px
                        // of text becomes 100 px wide with 70 px on each side.
                        int margin = (tabWidth - textWidth) / 2;
                        tabView.setPadding(0, 0, 0, 0);
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = textWidth;
                        // Weight 0 makes the fixed width stick instead of being shared out again.
                        params.weight = 0;
                        params.leftMargin = margin;
                        params.rightMargin = margin;
                        tabView.setLayoutParams(params);
                        tabView.invalidate();
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
