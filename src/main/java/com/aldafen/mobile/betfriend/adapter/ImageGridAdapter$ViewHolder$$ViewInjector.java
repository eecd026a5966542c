/*
 * Binds the grid cell's image into an ImageGridAdapter.ViewHolder. inject finds the view with id
 * image_info in source, casts it to ImageView and stores it in imageInfoIv, and reset sets that
 * field back to null.
 */
package com.aldafen.mobile.betfriend.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;

public class ImageGridAdapter$ViewHolder$$ViewInjector<T extends com.aldafen.mobile.betfriend.adapter.ImageGridAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.image_info, "field 'imageInfoIv'");
    target.imageInfoIv = (ImageView) finder.castView(view, R.id.image_info, "field 'imageInfoIv'");
  }

  @Override public void reset(T target) {
    target.imageInfoIv = null;
  }
}
