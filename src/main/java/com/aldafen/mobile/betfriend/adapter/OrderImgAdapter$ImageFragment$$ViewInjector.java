/*
 * Binds the fragment's mImageIv to the R.id.image view of its inflated layout, failing with the
 * field name if that id is absent, and nulls it on reset.
 */
package com.aldafen.mobile.betfriend.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;

public class OrderImgAdapter$ImageFragment$$ViewInjector<T extends OrderImgAdapter.ImageFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'mImageIv'");
    target.mImageIv = (ImageView) finder.castView(view, R.id.image, "field 'mImageIv'");
  }

  @Override public void reset(T target) {
    target.mImageIv = null;
  }
}
