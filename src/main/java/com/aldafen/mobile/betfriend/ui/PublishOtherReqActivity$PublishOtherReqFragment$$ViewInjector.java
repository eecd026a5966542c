/*
 * Binds the fragment's toolbar label, text input and voice-record button from an inflated
 * hierarchy and clears them again. Each id is looked up with findRequiredView, which reports the
 * quoted field description if it is absent, and cast to the field's type. reset nulls the same
 * three fields.
 */
package com.aldafen.mobile.betfriend.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.media.RecordVoiceImgBtn;

/**
 * ButterKnife utility class
 */
public class PublishOtherReqActivity$PublishOtherReqFragment$$ViewInjector<T extends PublishOtherReqActivity.PublishOtherReqFragment> implements ButterKnife.Injector<T> {
  
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
      target.toolbarLabelTv = finder.castView((View) finder.findRequiredView(source, R.id.toolbar_label, "field 'toolbarLabelTv'"), R.id.toolbar_label, "field 'toolbarLabelTv'");
      target.textInputTv = finder.castView((View) finder.findRequiredView(source, R.id.req_text_input, "field 'textInputTv'"), R.id.req_text_input, "field 'textInputTv'");
      // The fragment runs this on whichever of its two layouts it inflated, so each of those
      // layouts needs all three ids.
      target.audioInputRvi = (com.aldafen.mobile.betfriend.media.RecordVoiceImgBtn) finder.castView((View) finder.findRequiredView(source, R.id.req_audio_input, "field 'audioInputRvi'"), R.id.req_audio_input, "field 'audioInputRvi'");
  }
  
  @Override
  public void reset(T target) {
      target.toolbarLabelTv = null;
      target.textInputTv = null;
      target.audioInputRvi = null;
  }
}
