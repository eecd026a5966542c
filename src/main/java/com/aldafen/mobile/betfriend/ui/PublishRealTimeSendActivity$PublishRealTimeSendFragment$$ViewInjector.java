/*
 * Binds the ten view fields of PublishRealTimeSendActivity.PublishRealTimeSendFragment to views in
 * its layout and clears them. The nested class is referenced through its outer class, and
 * ButterKnife.inject in the fragment's onCreateView runs inject before any field is used.
 */
package com.aldafen.mobile.betfriend.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;

public class PublishRealTimeSendActivity$PublishRealTimeSendFragment$$ViewInjector<T extends PublishRealTimeSendActivity.PublishRealTimeSendFragment> implements ButterKnife.Injector<T> {
  /**
   * Each lookup fails with the quoted field text if the id is missing. The round avatar field
   * userImgCiv is bound to the personal_img id, not user_img as in the publish screen.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.toolbarLabelTv = finder.castView((View) finder.findRequiredView(source, R.id.toolbar_label, "field 'toolbarLabelTv'"), R.id.toolbar_label, "field 'toolbarLabelTv'");
    target.backgroundImgIv = finder.castView((View) finder.findRequiredView(source, R.id.background_img, "field 'backgroundImgIv'"), R.id.background_img, "field 'backgroundImgIv'");
    target.blurringView = finder.castView((View) finder.findRequiredView(source, R.id.blur, "field 'blurringView'"), R.id.blur, "field 'blurringView'");
    target.userImgCiv = finder.castView((View) finder.findRequiredView(source, R.id.personal_img, "field 'userImgCiv'"), R.id.personal_img, "field 'userImgCiv'");
    target.realtimeImgIv = finder.castView((View) finder.findRequiredView(source, R.id.realtime_background, "field 'realtimeImgIv'"), R.id.realtime_background, "field 'realtimeImgIv'");
    target.notifiNumTv = finder.castView((View) finder.findRequiredView(source, R.id.notifi_cameraman_num, "field 'notifiNumTv'"), R.id.notifi_cameraman_num, "field 'notifiNumTv'");
    target.tenMinBtn = finder.castView((View) finder.findRequiredView(source, R.id.ten_minute, "field 'tenMinBtn'"), R.id.ten_minute, "field 'tenMinBtn'");
    target.thiMinBtn = finder.castView((View) finder.findRequiredView(source, R.id.thirty_minute, "field 'thiMinBtn'"), R.id.thirty_minute, "field 'thiMinBtn'");
    target.sixMinBtn = finder.castView((View) finder.findRequiredView(source, R.id.sixty_minute, "field 'sixMinBtn'"), R.id.sixty_minute, "field 'sixMinBtn'");
    target.realtimeCameramanFl = finder.castView((View) finder.findRequiredView(source, R.id.realtime_cameraman_layout, "field 'realtimeCameramanFl'"), R.id.realtime_cameraman_layout, "field 'realtimeCameramanFl'");
  }

  /**
   * Nulls all ten fields so the fragment no longer references the views; any later read without a
   * new inject returns null.
   */
  @Override public void reset(T target) {
    target.toolbarLabelTv = null;
    target.backgroundImgIv = null;
    target.blurringView = null;
    target.userImgCiv = null;
    target.realtimeImgIv = null;
    target.notifiNumTv = null;
    target.tenMinBtn = null;
    target.thiMinBtn = null;
    target.sixMinBtn = null;
    target.realtimeCameramanFl = null;
  }
}
