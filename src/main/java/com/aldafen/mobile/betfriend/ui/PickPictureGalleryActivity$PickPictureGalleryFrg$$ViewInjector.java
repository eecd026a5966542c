/*
 * Binds the gallery fragment's pager and toolbar label through required id lookups, so a missing
 * or mistyped view fails inside inject, and reset clears both fields. The toolbar label view is
 * bound as the page-number field.
 */
package com.aldafen.mobile.betfriend.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;

public class PickPictureGalleryActivity$PickPictureGalleryFrg$$ViewInjector<T extends PickPictureGalleryActivity.PickPictureGalleryFrg> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.mImagePager = finder.castView((View) finder.findRequiredView(source, R.id.image_pager, "field 'mImagePager'"), R.id.image_pager, "field 'mImagePager'");
    target.mPageNumTv = finder.castView((View) finder.findRequiredView(source, R.id.toolbar_label, "field 'mPageNumTv'"), R.id.toolbar_label, "field 'mPageNumTv'");
  }

  @Override public void reset(T target) {
    target.mImagePager = null;
    target.mPageNumTv = null;
  }
}
