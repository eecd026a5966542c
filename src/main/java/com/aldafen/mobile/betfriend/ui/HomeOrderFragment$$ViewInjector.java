/*
 * Binds the two views that HomeOrderFragment marks with @InjectView. inject finds the required
 * order grid and empty-text views in the source and casts each into its field. reset clears both
 * fields so the fragment no longer references those views after teardown.
 */
package com.aldafen.mobile.betfriend.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;

public class HomeOrderFragment$$ViewInjector<T extends HomeOrderFragment>
implements ButterKnife.Injector<T> {
    @Override 
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The quoted field name only feeds the finder's message when the view id is missing or the
        // cast fails.
        view = finder.findRequiredView(source, R.id.order_list, "field 'mOrderGrid'");
        target.mOrderGrid = finder.castView(view, R.id.order_list, "field 'mOrderGrid'");
        view = finder.findRequiredView(source, android.R.id.empty, "field 'mEmptyTv'");
        target.mEmptyTv = finder.castView(view, android.R.id.empty, "field 'mEmptyTv'");
    }

    @Override public void reset(T target) {
        target.mOrderGrid = null;
        target.mEmptyTv = null;
    }
}
