/*
 * Binds three views from the uploaded-product fragment's layout to its fields, and clears them
 * again. inject looks up each required view by ID in source, casts it to the field's type and
 * stores it on target. The quoted field name travels with each lookup and cast. reset sets the
 * same three fields to null so the fragment keeps no references to views that are gone.
 */
package com.aldafen.mobile.betfriend.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;

public class UploadedProductActivity$UploadedProductFrg$$ViewInjector<T extends UploadedProductActivity.UploadedProductFrg> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.toolbarLabelTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.toolbar_label, "field 'toolbarLabelTv'"), R.id.toolbar_label, "field 'toolbarLabelTv'");
    target.mEmptyTv = (TextView) finder.castView((View) finder.findRequiredView(source, android.R.id.empty, "field 'mEmptyTv'"), android.R.id.empty, "field 'mEmptyTv'");
    target.mActivityList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.like_list, "field 'mActivityList'"), R.id.like_list, "field 'mActivityList'");
  }

  @Override public void reset(T target) {
    target.toolbarLabelTv = null;
    target.mEmptyTv = null;
    target.mActivityList = null;
  }
}
