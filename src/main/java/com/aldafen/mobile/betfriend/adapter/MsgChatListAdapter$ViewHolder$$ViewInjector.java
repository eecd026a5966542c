/*
 * Binds a chat row's views into a MsgChatListAdapter.ViewHolder by resource id. The avatar and
 * time are required, while the other nine are looked up as optional, so one binder serves every
 * chat row layout; reset nulls all eleven fields.
 */
package com.aldafen.mobile.betfriend.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.ui.widget.BezelImageView;

public class MsgChatListAdapter$ViewHolder$$ViewInjector<T extends com.aldafen.mobile.betfriend.adapter.MsgChatListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // A row layout lacking chat_friend_image or chat_time makes findRequiredView fail with an
        // error that names the field.
        target.imageBiv = (BezelImageView) finder.castView((View) finder.findRequiredView(source, R.id.chat_friend_image, "field 'imageBiv'"), R.id.chat_friend_image, "field 'imageBiv'");
        target.chatTimeTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.chat_time, "field 'chatTimeTv'"), R.id.chat_time, "field 'chatTimeTv'");
        // findOptionalView returns null when the id is missing, so in rows without it the field
        // becomes null rather than failing; castView still checks the type of a view that is
        // found.
        target.chatSendingIv = (ImageView) finder.castView((View) finder.findOptionalView(source, R.id.sending_iv, null), R.id.sending_iv, "field 'chatSendingIv'");
        target.chatSendFailIb = (ImageButton) finder.castView((View) finder.findOptionalView(source, R.id.fail_resend_ib, null), R.id.fail_resend_ib, "field 'chatSendFailIb'");
        // Each of these fields stays null unless the inflated layout contains its id, so callers
        // must check them for null before use.
        target.chatTextMsgTv = (TextView) finder.castView((View) finder.findOptionalView(source, R.id.chat_message_text, null), R.id.chat_message_text, "field 'chatTextMsgTv'");
        target.chatPicMsgIv = (ImageView) finder.castView((View) finder.findOptionalView(source, R.id.chat_message_picture, null), R.id.chat_message_picture, "field 'chatPicMsgIv'");
        target.chatLocationMsgIv = (ImageView) finder.castView((View) finder.findOptionalView(source, R.id.chat_message_location, null), R.id.chat_message_location, "field 'chatLocationMsgIv'");
        target.chatLocationAddressMsgTv = (TextView) finder.castView((View) finder.findOptionalView(source, R.id.chat_message_location_address, null), R.id.chat_message_location_address, "field 'chatLocationAddressMsgTv'");
        target.chatAudioMsgIv = (ImageView) finder.castView((View) finder.findOptionalView(source, R.id.chat_message_audio, null), R.id.chat_message_audio, "field 'chatAudioMsgIv'");
        // The field named chatAudioLengthMsgIv is bound to voice_length_tv and cast to TextView,
        // not ImageView.
        target.chatAudioLengthMsgIv = (TextView) finder.castView((View) finder.findOptionalView(source, R.id.voice_length_tv, null), R.id.voice_length_tv, "field 'chatAudioLengthMsgIv'");
        target.chatAudioStatusMsgIv = (ImageView) finder.castView((View) finder.findOptionalView(source, R.id.voice_read_status_iv, null), R.id.voice_read_status_iv, "field 'chatAudioStatusMsgIv'");
    }

    @Override public void reset(T target) {
        // Clears the references, including the optional ones that may already be null.
        target.imageBiv = null;
        target.chatTimeTv = null;
        target.chatSendingIv = null;
        target.chatSendFailIb = null;
        target.chatTextMsgTv = null;
        target.chatPicMsgIv = null;
        target.chatLocationMsgIv = null;
        target.chatLocationAddressMsgTv = null;
        target.chatAudioMsgIv = null;
        target.chatAudioLengthMsgIv = null;
        target.chatAudioStatusMsgIv = null;
    }
}
