// Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview): not served by any Maven registry.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The row at the end of the list; it shows the loading hint while more is loading and no height otherwise. */
public class LoadingMoreFooter extends LinearLayout {

    private final TextView mText;
    private String mLoadingHint = "Loading...";
    private String mNoMoreHint = "No more";

    public LoadingMoreFooter(Context context) {
        super(context);
        setOrientation(VERTICAL);
        mText = new TextView(context);
        mText.setGravity(Gravity.CENTER);
        int pad = Math.round(10 * getResources().getDisplayMetrics().density);
        mText.setPadding(0, pad, 0, pad);
        mText.setVisibility(GONE);
        addView(mText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLoadingHint(String hint) {
        mLoadingHint = hint;
    }

    public void setNoMoreHint(String hint) {
        // Never shown here; the library shows it after setNoMore(true).
        mNoMoreHint = hint;
    }

    void setLoading(boolean loading) {
        mText.setText(mLoadingHint);
        mText.setVisibility(loading ? VISIBLE : GONE);
    }
}
