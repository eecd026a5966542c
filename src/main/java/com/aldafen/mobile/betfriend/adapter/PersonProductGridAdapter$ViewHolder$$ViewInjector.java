/*
 * Stores the grid item's R.id.image_info view as an ImageView in imageInfoIv, which the adapter's
 * bind code fills. A missing id stops injection with an error naming the field, and reset clears
 * it.
 */
package com.aldafen.mobile.betfriend.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;

public class PersonProductGridAdapter$ViewHolder$$ViewInjector<T extends PersonProductGridAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_info, "field 'imageInfoIv'");
    target.imageInfoIv = (ImageView) finder.castView(view, R.id.image_info, "field 'imageInfoIv'");
  }

  @Override public void reset(T target) {
    target.imageInfoIv = null;
  }
}
