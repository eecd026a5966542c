/*
 * Binds the PhotoView with id image in an inflated layout to ImageFragment.mImageIv when
 * ButterKnife.inject runs, and clears that field on reset.
 */
package com.aldafen.mobile.betfriend.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.photoview.PhotoView;

public class PhotoGalleryAdapter$ImageFragment$$ViewInjector<T extends com.aldafen.mobile.betfriend.adapter.PhotoGalleryAdapter.ImageFragment>
    implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws if the layout has no view with this id; the quoted field name appears only in that
    // error.
    view = finder.findRequiredView(source, R.id.image, "field 'mImageIv'");
    target.mImageIv = finder.castView(view, R.id.image, "field 'mImageIv'");
  }

  @Override public void reset(T target) {
    target.mImageIv = null;
  }
}
