/*
 * Binds the child_image ImageView and the child_checkbox CheckBox of a grid cell to
 * PickPictureAdapter.ViewHolder fields, throwing if either id is missing, and nulls both on reset.
 */
package com.aldafen.mobile.betfriend.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;

public class PickPictureAdapter$ViewHolder$$ViewInjector<T extends com.aldafen.mobile.betfriend.adapter.PickPictureAdapter.ViewHolder>
    implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.child_image, "field 'imageIv'");
    target.imageIv = finder.castView(view, R.id.child_image, "field 'imageIv'");
    view = finder.findRequiredView(source, R.id.child_checkbox, "field 'checkBoxCb'");
    target.checkBoxCb = finder.castView(view, R.id.child_checkbox, "field 'checkBoxCb'");
  }

  /**
   * Clearing both fields drops the holder's references to the cell views.
   */
  @Override public void reset(T target) {
    target.imageIv = null;
    target.checkBoxCb = null;
  }
}
