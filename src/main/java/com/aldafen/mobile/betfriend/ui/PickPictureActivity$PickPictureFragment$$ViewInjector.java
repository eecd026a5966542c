/*
 * Binds the picture-picker fragment's three views from an inflated layout. inject looks up each
 * required view by id and casts it into the matching field, and reset nulls the same fields so the
 * fragment keeps no view references once its view is gone. The quoted field names appear only in
 * the finder's messages when a view is missing or of the wrong type.
 */
package com.aldafen.mobile.betfriend.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;

public class PickPictureActivity$PickPictureFragment$$ViewInjector<T extends PickPictureActivity.PickPictureFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.toolbarLabelTv = finder.castView((View) finder.findRequiredView(source, R.id.toolbar_label, "field 'toolbarLabelTv'"), R.id.toolbar_label, "field 'toolbarLabelTv'");
    target.toolbarSureBtn = finder.castView((View) finder.findRequiredView(source, R.id.sure, "field 'toolbarSureBtn'"), R.id.sure, "field 'toolbarSureBtn'");
    target.photoGridRv = finder.castView((View) finder.findRequiredView(source, R.id.photo_grid, "field 'photoGridRv'"), R.id.photo_grid, "field 'photoGridRv'");
  }

  @Override public void reset(T target) {
    target.toolbarLabelTv = null;
    target.toolbarSureBtn = null;
    target.photoGridRv = null;
  }
}
