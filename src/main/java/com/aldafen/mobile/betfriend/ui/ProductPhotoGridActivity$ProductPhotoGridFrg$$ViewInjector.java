/*
 * Binds the grid fragment's title label and RecyclerView from the inflated layout into its fields,
 * and clears both on reset. Both lookups are required, so a layout missing either id fails during
 * injection instead of leaving a null field.
 */
package com.aldafen.mobile.betfriend.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;

public class ProductPhotoGridActivity$ProductPhotoGridFrg$$ViewInjector<T extends ProductPhotoGridActivity.ProductPhotoGridFrg> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_label, "field 'toolbarLabelTv'");
    target.toolbarLabelTv = finder.castView(view, R.id.toolbar_label, "field 'toolbarLabelTv'");
    view = finder.findRequiredView(source, R.id.photo_grid, "field 'photoGridRv'");
    target.photoGridRv = finder.castView(view, R.id.photo_grid, "field 'photoGridRv'");
  }

  @Override public void reset(T target) {
    target.toolbarLabelTv = null;
    target.photoGridRv = null;
  }
}
