/*
 * Binds the nine view fields of PublishRealTimeFragment to the views in its inflated layout and
 * clears them again. ButterKnife finds this injector by the target class name plus the
 * $$ViewInjector suffix when ButterKnife.inject(this, view) runs, so inject must run before any of
 * these fields is read.
 */
package com.aldafen.mobile.betfriend.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;

public class PublishRealTimeFragment$$ViewInjector<T extends com.aldafen.mobile.betfriend.ui.PublishRealTimeFragment> implements ButterKnife.Injector<T> {
  /**
   * Each field gets the view with the given id under source; a missing view fails with the quoted
   * field text as its message, and castView converts it to the field's declared type.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.toolbarLabelTv = finder.castView((View) finder.findRequiredView(source, R.id.toolbar_label, "field 'toolbarLabelTv'"), R.id.toolbar_label, "field 'toolbarLabelTv'");
    target.backgroundImgIv = finder.castView((View) finder.findRequiredView(source, R.id.background_img, "field 'backgroundImgIv'"), R.id.background_img, "field 'backgroundImgIv'");
    target.blurringView = finder.castView((View) finder.findRequiredView(source, R.id.blur, "field 'blurringView'"), R.id.blur, "field 'blurringView'");
    target.rippleLayout = finder.castView((View) finder.findRequiredView(source, R.id.ripple_layout, "field 'rippleLayout'"), R.id.ripple_layout, "field 'rippleLayout'");
    target.userImgCiv = finder.castView((View) finder.findRequiredView(source, R.id.user_img, "field 'userImgCiv'"), R.id.user_img, "field 'userImgCiv'");
    target.payNumEt = finder.castView((View) finder.findRequiredView(source, R.id.pay_sum, "field 'payNumEt'"), R.id.pay_sum, "field 'payNumEt'");
    target.requireAudioIb = finder.castView((View) finder.findRequiredView(source, R.id.require_select_input, "field 'requireAudioIb'"), R.id.require_select_input, "field 'requireAudioIb'");
    target.requireTextEt = finder.castView((View) finder.findRequiredView(source, R.id.require_input, "field 'requireTextEt'"), R.id.require_input, "field 'requireTextEt'");
    target.submitBtn = finder.castView((View) finder.findRequiredView(source, R.id.submit, "field 'submitBtn'"), R.id.submit, "field 'submitBtn'");
  }

  /**
   * Sets every bound field to null so the fragment stops holding references to the views; reading
   * a field afterwards without another inject gives null.
   */
  @Override public void reset(T target) {
    target.toolbarLabelTv = null;
    target.backgroundImgIv = null;
    target.blurringView = null;
    target.rippleLayout = null;
    target.userImgCiv = null;
    target.payNumEt = null;
    target.requireAudioIb = null;
    target.requireTextEt = null;
    target.submitBtn = null;
  }
}
