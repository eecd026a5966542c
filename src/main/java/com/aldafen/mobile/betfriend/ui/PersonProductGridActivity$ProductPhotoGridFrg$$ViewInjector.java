/*
 * Binds the product grid fragment's title label and grid list to views by resource id, and clears
 * both in reset. Both lookups are required, so a layout missing either id fails injection with the
 * field name in the message.
 */
package com.aldafen.mobile.betfriend.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;

public class PersonProductGridActivity$ProductPhotoGridFrg$$ViewInjector<T extends PersonProductGridActivity.ProductPhotoGridFrg> implements ButterKnife.Injector<T> {
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar_label, "field 'toolbarLabelTv'");
        target.toolbarLabelTv = finder.castView(view, R.id.toolbar_label, "field 'toolbarLabelTv'");
        view = finder.findRequiredView(source, R.id.product_grid, "field 'photoGridRv'");
        target.photoGridRv = finder.castView(view, R.id.product_grid, "field 'photoGridRv'");
    }

    public void reset(T target) {
        target.toolbarLabelTv = null;
        target.photoGridRv = null;
    }
}
