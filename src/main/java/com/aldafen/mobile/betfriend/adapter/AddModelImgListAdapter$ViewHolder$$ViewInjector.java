/*
 * Binds the descImageIv field of an AddModelImgListAdapter.ViewHolder: inject requires a view with
 * id model_image under source and casts it to the field's ImageView type, and reset sets the field
 * back to null.
 */
package com.aldafen.mobile.betfriend.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;

public class AddModelImgListAdapter$ViewHolder$$ViewInjector<T extends AddModelImgListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.model_image, "field 'descImageIv'");
    target.descImageIv = finder.castView(view, R.id.model_image, "field 'descImageIv'");
  }

  @Override public void reset(T target) {
    target.descImageIv = null;
  }
}
