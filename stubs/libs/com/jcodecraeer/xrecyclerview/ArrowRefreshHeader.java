// Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview): not served by any Maven registry.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The refresh row at the top of the list: arrow, status text and last refresh time. It takes no
 * height except while a refresh runs. The status text has the id refresh_status_textview of the
 * app's resources (looked up by name, so the app must declare that id).
 */
public class ArrowRefreshHeader extends LinearLayout {

    private final LinearLayout mContent;
    private final ImageView mArrow;
    private final TextView mStatus;
    private final TextView mTime;
    private Date mLastRefresh;

    public ArrowRefreshHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int pad = Math.round(10 * getResources().getDisplayMetrics().density);
        mContent = new LinearLayout(context);
        mContent.setOrientation(HORIZONTAL);
        mContent.setGravity(Gravity.CENTER);
        mContent.setPadding(0, pad, 0, pad);
        mArrow = new ImageView(context);
        mContent.addView(mArrow);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        mStatus = new TextView(context);
        int id = getResources().getIdentifier("refresh_status_textview", "id", context.getPackageName());
        if (id != 0) {
            mStatus.setId(id);
        }
        texts.addView(mStatus);
        mTime = new TextView(context);
        texts.addView(mTime);
        mContent.addView(texts);
        mContent.setVisibility(GONE);
        addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    void setArrowImageView(int resId) {
        mArrow.setImageResource(resId);
    }

    public void setRefreshTimeVisible(boolean show) {
        mTime.setVisibility(show ? VISIBLE : GONE);
    }

    /** Shows the row while refreshing; on completion remembers the time and collapses again. */
    void setRefreshing(boolean refreshing) {
        if (refreshing) {
            // Fixed text here; the library sets its status texts from string resources.
            mStatus.setText("正在刷新...");
            mTime.setText(mLastRefresh == null ? ""
                    : "上次更新: " + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(mLastRefresh));
            mContent.setVisibility(VISIBLE);
        } else {
            mLastRefresh = new Date();
            mContent.setVisibility(GONE);
        }
    }
}
