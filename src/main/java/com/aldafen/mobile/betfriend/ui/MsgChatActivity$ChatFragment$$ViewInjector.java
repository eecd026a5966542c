/*
 * Binds ChatFragment's eight view fields to views in the fragment's inflated layout, and clears
 * them again. inject looks up each id in turn through the Finder, casts where the field type needs
 * it and assigns the field. reset sets the same eight fields back to null so the fragment holds no
 * old view references.
 */
package com.aldafen.mobile.betfriend.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.media.RecordVoiceBtn;

public class MsgChatActivity$ChatFragment$$ViewInjector<T extends MsgChatActivity.ChatFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent, so every id
    // listed here must exist in the layout passed to inject.
    view = finder.findRequiredView(source, R.id.chat_list, "field 'mMsgList'");
    target.mMsgList = finder.castView(view, R.id.chat_list, "field 'mMsgList'");
    view = finder.findRequiredView(source, R.id.toolbar_label, "field 'toolbarLabelTv'");
    target.toolbarLabelTv = finder.castView(view, R.id.toolbar_label, "field 'toolbarLabelTv'");
    view = finder.findRequiredView(source, R.id.other_input_divider, "field 'mOtherInputDivider'");
    // No cast is needed here because the field is declared as a plain View.
    target.mOtherInputDivider = view;
    view = finder.findRequiredView(source, R.id.other_input_grid, "field 'mOtherInputGrid'");
    target.mOtherInputGrid = finder.castView(view, R.id.other_input_grid, "field 'mOtherInputGrid'");
    view = finder.findRequiredView(source, R.id.chat_input_select, "field 'inputSelectIb'");
    target.inputSelectIb = finder.castView(view, R.id.chat_input_select, "field 'inputSelectIb'");
    view = finder.findRequiredView(source, R.id.chat_text_input, "field 'textInputEt'");
    target.textInputEt = finder.castView(view, R.id.chat_text_input, "field 'textInputEt'");
    view = finder.findRequiredView(source, R.id.chat_input_other, "field 'inputOtherIb'");
    target.inputOtherIb = finder.castView(view, R.id.chat_input_other, "field 'inputOtherIb'");
    view = finder.findRequiredView(source, R.id.chat_audio_input, "field 'audioInputBtn'");
    target.audioInputBtn = finder.castView(view, R.id.chat_audio_input, "field 'audioInputBtn'");
  }

  /**
   * Clears exactly the fields that inject assigned; a field added to one method must be added to
   * the other.
   */
  @Override public void reset(T target) {
    target.mMsgList = null;
    target.toolbarLabelTv = null;
    target.mOtherInputDivider = null;
    target.mOtherInputGrid = null;
    target.inputSelectIb = null;
    target.textInputEt = null;
    target.inputOtherIb = null;
    target.audioInputBtn = null;
  }
}
