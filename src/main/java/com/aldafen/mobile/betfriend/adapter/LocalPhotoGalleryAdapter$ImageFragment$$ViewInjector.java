/*
 * Binds the PhotoView with id image into a LocalPhotoGalleryAdapter.ImageFragment. inject looks
 * the view up in source and casts it into mImageIv, and reset clears it.
 */
package com.aldafen.mobile.betfriend.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.photoview.PhotoView;

public class LocalPhotoGalleryAdapter$ImageFragment$$ViewInjector<T extends com.aldafen.mobile.betfriend.adapter.LocalPhotoGalleryAdapter.ImageFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.image, "field 'mImageIv'");
    target.mImageIv = (PhotoView) finder.castView(view, R.id.image, "field 'mImageIv'");
  }

  @Override public void reset(T target) {
    target.mImageIv = null;
  }
}
