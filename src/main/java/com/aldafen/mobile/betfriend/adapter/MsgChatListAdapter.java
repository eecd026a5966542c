/*
 * Feeds a RecyclerView of chat messages, choosing one of eight row layouts by message kind and by
 * whether the stored "uid" preference matches the message's sender id. getItemViewType computes
 * the view type, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills in
 * the avatar and time, then dispatches on the message type to one handler per kind. The adapter
 * reads the list it was given by reference. Images are fetched through the HttpApi instance
 * obtained in the constructor, and picture rows are sized from the local file before loading.
 */
package com.aldafen.mobile.betfriend.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.aldafen.mobile.betfriend.BaseActivity;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.http.AgHttp;
import com.aldafen.mobile.betfriend.http.HttpApi;
import com.aldafen.mobile.betfriend.model.ChatMessage;
import com.aldafen.mobile.betfriend.ui.widget.BezelImageView;
import com.aldafen.mobile.betfriend.util.CommonUtil;
import com.aldafen.mobile.betfriend.util.Preferences;
import com.aldafen.mobile.betfriend.util.TimeFormat;

import java.text.ParseException;
import java.util.ArrayList;

public class MsgChatListAdapter extends RecyclerView.Adapter<MsgChatListAdapter.ViewHolder> {

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder: 1–4 are
     * messages from others, and 5–8 are messages whose sender is the current user. 0 covers a null
     * message, a missing type, or a type matching no known kind.
     */
    public static final int CHAT_TYPE_UNKNOW = 0;
    public static final int CHAT_INCOMING_TEXT = 1;
    public static final int CHAT_INCOMING_PICTURE = 2;
    public static final int CHAT_INCOMING_LOCATION = 3;
    public static final int CHAT_INCOMING_AUDIO = 4;
    public static final int CHAT_OUTCOMING_TEXT = 5;
    public static final int CHAT_OUTCOMING_PICTURE = 6;
    public static final int CHAT_OUTCOMING_LOCATION = 7;
    public static final int CHAT_OUTCOMING_AUDIO = 8;

    private static final String TAG = "MsgChatListAdapter";
    private ArrayList<ChatMessage> mDataSet;
    private Context mContext;
    /**
     * Image loader taken from AgHttp in the constructor; every avatar, picture and location image
     * in the list goes through its loadImage, with a drawable passed as default.
     */
    HttpApi httpApi;

    // Provide a reference to the views for each data item
    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Required in every chat layout; the remaining views exist only in some layouts and are
         * null elsewhere.
         */
        @InjectView(R.id.chat_friend_image)
        BezelImageView imageBiv;
        @InjectView(R.id.chat_time)
        TextView chatTimeTv;

        // for common use
        @InjectView(R.id.sending_iv)
        @Optional
        ImageView chatSendingIv;
        @InjectView(R.id.fail_resend_ib)
        @Optional
        ImageButton chatSendFailIb;

        // text chat
        @InjectView(R.id.chat_message_text)
        @Optional
        TextView chatTextMsgTv;

        // picture chat
        @InjectView(R.id.chat_message_picture)
        @Optional
        ImageView chatPicMsgIv;

        // location chat
        @InjectView(R.id.chat_message_location)
        @Optional
        ImageView chatLocationMsgIv;
        @InjectView(R.id.chat_message_location_address)
        @Optional
        TextView chatLocationAddressMsgTv;

        // audio chat
        @InjectView(R.id.chat_message_audio)
        @Optional
        ImageView chatAudioMsgIv;
        @InjectView(R.id.voice_length_tv)
        @Optional
        TextView chatAudioLengthMsgIv;
        @InjectView(R.id.voice_read_status_iv)
        @Optional
        ImageView chatAudioStatusMsgIv;

        public ViewHolder(View v) {
            super(v);

            ButterKnife.inject(this, v);
        }
    }

    @Override
    public int getItemViewType(int position) {

        // The message list may hold null entries; a null entry yields CHAT_TYPE_UNKNOW.
        ChatMessage d = mDataSet.get(position);

        // current user
        String uid = Preferences.getSharedPreString(mContext, "uid", "");

        int chatType = CHAT_TYPE_UNKNOW;

        // Direction comes from comparing the stored "uid" preference with the message's fuid. When
        // they match the message is outgoing: for example, uid "7" and fuid "7" with a text type
        // give CHAT_OUTCOMING_TEXT (5), while any other fuid gives the incoming counterpart (1).
        if (d != null) {

            // The login user is the sender
            if (uid.equals(d.fuid)) {
                if (!CommonUtil.isNull(d.type)) {
                    // Integer.valueOf parses the type string, so a non-numeric type throws
                    // NumberFormatException here; a number matching no case leaves
                    // CHAT_TYPE_UNKNOW.
                    switch (Integer.valueOf(d.type)) {
                        case ChatMessage.TYPE_TEXT:
                            chatType = CHAT_OUTCOMING_TEXT;
                            break;
                        case ChatMessage.TYPE_AUDIO:
                            chatType = CHAT_OUTCOMING_AUDIO;
                            break;
                        case ChatMessage.TYPE_PICTURE:
                            chatType = CHAT_OUTCOMING_PICTURE;
                            break;
                        case ChatMessage.TYPE_LOCATION:
                            chatType = CHAT_OUTCOMING_LOCATION;
                            break;
                    }
                }
            } else {
                if (!CommonUtil.isNull(d.type)) {
                    switch (Integer.valueOf(d.type)) {
                        case ChatMessage.TYPE_TEXT:
                            chatType = CHAT_INCOMING_TEXT;
                            break;
                        case ChatMessage.TYPE_AUDIO:
                            chatType = CHAT_INCOMING_AUDIO;
                            break;
                        case ChatMessage.TYPE_PICTURE:
                            chatType = CHAT_INCOMING_PICTURE;
                            break;
                        case ChatMessage.TYPE_LOCATION:
                            chatType = CHAT_INCOMING_LOCATION;
                            break;
                    }
                }
            }
        }

        return chatType;
    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public MsgChatListAdapter(Context context, ArrayList<ChatMessage> dataSet) {
        mContext = context;
        mDataSet = dataSet;
        // Obtained once per adapter; onBindViewHolder and the picture and location handlers rely
        // on it being set.
        httpApi = AgHttp.getInstance(mContext);
    }

    // Create new views (invoked by the layout manager)
    @Override
    public MsgChatListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
            int viewType) {
        View v = null;

        // create a new view
        switch (viewType) {
            case CHAT_INCOMING_TEXT:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_incoming_text_chat, parent, false);
                break;
            case CHAT_INCOMING_PICTURE:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_incoming_picture_chat, parent, false);
                break;
            case CHAT_INCOMING_LOCATION:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_incoming_location_chat, parent, false);
                break;
            case CHAT_INCOMING_AUDIO:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_incoming_audio_chat, parent, false);
                break;
            // The default label shares the outgoing text branch, so CHAT_TYPE_UNKNOW (0) and any
            // unlisted view type get the outgoing text layout.
            default:
            case CHAT_OUTCOMING_TEXT:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_outcoming_text_chat, parent, false);
                break;
            case CHAT_OUTCOMING_PICTURE:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_outcoming_picture_chat, parent, false);
                break;
            case CHAT_OUTCOMING_LOCATION:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_outcoming_location_chat, parent, false);
                break;
            case CHAT_OUTCOMING_AUDIO:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_outcoming_audio_chat, parent, false);
                break;
        }

        // The holder binds views by id, so whichever layout was inflated decides which optional
        // fields are non-null.
        MsgChatListAdapter.ViewHolder vh = new MsgChatListAdapter.ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(MsgChatListAdapter.ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element

        Log.d(TAG, "Element " + position + " set.");

        // position indexes straight into the list shared with the caller; a null entry leaves the
        // recycled holder's views unchanged.
        ChatMessage mChatMessage = mDataSet.get(position);

        if (mChatMessage != null) {

            if (mChatMessage.avastr != null && !"".equals(mChatMessage.avastr)) {
                httpApi.loadImage(mChatMessage.avastr, holder.imageBiv,
                        R.drawable.user_icon_default);
            } else {
                // set default contact image if no
                // image
                holder.imageBiv.setImageResource(R.drawable.user_icon_default);
            }


            // When CommonUtil.isNull reports addtime as missing, or formatting throws
            // ParseException, setText is skipped and a recycled row keeps the time text it showed
            // before.
            if (!CommonUtil.isNull(mChatMessage.addtime)) {

                try {
                    String mTime = new TimeFormat(mContext, mChatMessage.addtime).getTime();
                    holder.chatTimeTv.setText(mTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }

            // Like getItemViewType, a null or empty type is treated as unknown here.
            switch (CommonUtil.isNull(mChatMessage.type) ? CHAT_TYPE_UNKNOW : Integer.valueOf(mChatMessage.type)) {
                // Dispatch uses only the message type; direction-specific work such as the sending
                // status happens inside the handlers.
                case ChatMessage.TYPE_TEXT:
                    handleTextMsg(holder, mChatMessage, position);
                    break;
                case ChatMessage.TYPE_AUDIO:
                    handleAudioMsg(holder, mChatMessage, position);
                    break;
                case ChatMessage.TYPE_PICTURE:
                    handlePictureMsg(holder, mChatMessage, position);
                    break;
                case ChatMessage.TYPE_LOCATION:
                    handleLocationMsg(holder, mChatMessage, position);
                    break;
            }
        }

    }

    private void handleTextMsg(MsgChatListAdapter.ViewHolder holder, ChatMessage chatTxtMsg,
            int position) {
        // Set content TextView
        if (holder.chatTextMsgTv != null) {
            // Content is set whenever the layout has a text view; only the status handling below
            // depends on the sender.
            holder.chatTextMsgTv.setText(chatTxtMsg.content);
        }
        // Set statuslabel
        String uid = Preferences.getSharedPreString(mContext, "uid", "");
        // Status views are touched only for messages whose fuid equals the stored uid; incoming
        // text rows skip this block.
        if (uid.equals(chatTxtMsg.fuid)) {
            // The rotation animation is loaded afresh on every bind and only started in the
            // sending case.
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.rotate);
            animation.setInterpolator(new LinearInterpolator());

            // status: 1 sent, 2 failed, 3 sending
            switch (chatTxtMsg.status) {
                // Sent: stop and hide the spinner, and hide the resend button. A status matching
                // none of these cases leaves both views as the recycled holder last set them.
                case ChatMessage.SEND_SUCCESS:
                    if (animation != null) {
                        holder.chatSendingIv.clearAnimation();
                        holder.chatSendingIv.setVisibility(View.GONE);
                    }
                    holder.chatSendFailIb.setVisibility(View.GONE);
                    break;
                case ChatMessage.SEND_FAILED:
                    if (animation != null) {
                        holder.chatSendingIv.clearAnimation();
                        holder.chatSendingIv.setVisibility(View.GONE);
                    }
                    // Failure shows the resend button; the spinner is stopped first so it does not
                    // keep rotating from an earlier bind.
                    holder.chatSendFailIb.setVisibility(View.VISIBLE);
                    break;
                case ChatMessage.SEND_GOING:
                    sendingTextOrVoice(holder, animation);
                    break;
            }
        }
    }

    /**
     * Shows the spinner running the given animation and hides the resend button; both views are
     * used without a null check, so the row layout must contain sending_iv and fail_resend_ib.
     */
    private void sendingTextOrVoice(ViewHolder holder, Animation animation) {
        holder.chatSendingIv.setVisibility(View.VISIBLE);
        holder.chatSendingIv.startAnimation(animation);
        holder.chatSendFailIb.setVisibility(View.GONE);

    }

    private void handleAudioMsg(MsgChatListAdapter.ViewHolder holder, ChatMessage mAudioMsg,
            int position
    ) {

        // Set voice duration
        if (!CommonUtil.isNull(mAudioMsg.file_duration) && holder.chatAudioLengthMsgIv != null) {
            // The voice_length string resource is used as a format pattern with file_duration as
            // its single argument; when the duration is reported missing, the previous text stays
            // in place.
            holder.chatAudioLengthMsgIv.setText(String.format(
                    mContext.getString(R.string.voice_length), mAudioMsg.file_duration));
        }

        // Set read status
        if (holder.chatAudioStatusMsgIv != null) {
            // The read-status icon is hidden for every audio message regardless of direction.
            holder.chatAudioStatusMsgIv.setVisibility(View.GONE);
        }
    }

    private void handlePictureMsg(MsgChatListAdapter.ViewHolder holder, ChatMessage cMsg,
            int position) {
        if (holder.chatPicMsgIv != null) {
            // Sizing comes from the local file before the remote image is loaded, so the view
            // already has its final size while the default drawable shows.
            setPictureScale(cMsg.localfile, holder.chatPicMsgIv);
            if (cMsg.file != null && !"".equals(cMsg.file)) {
                httpApi.loadImage(cMsg.file, holder.chatPicMsgIv, R.drawable.msg_image_default);
            } else {
                holder.chatPicMsgIv.setImageResource(R.drawable.msg_image_default);
            }
        }
    }

    /**
     * Sets the image view's layout size in pixels from the bounds of the file at path, widening
     * narrow images to the standard width while keeping their aspect ratio; mContext must be a
     * BaseActivity or the cast throws ClassCastException.
     */
    private void setPictureScale(String path, ImageView mIMImageHolderIV) {
        // 宽度不足100dp时放大到100dp，高度按原图比例缩放
        // 获取屏幕的分辨率
        DisplayMetrics metric = new DisplayMetrics();
        ((BaseActivity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metric);
        float screenDensity = metric.density; // 屏幕密度（0.75 / 1.0 / 1.5）

        double imageWidth = 0;
        double imageHeight = 0;
        // 获取路径图片实际尺寸
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, decodeFile reads only the dimensions into opts and returns
        // no bitmap.
        BitmapFactory.decodeFile(path, opts);

        // If the file cannot be read, both sizes are 0 or -1 and the view gets a 100dp square.
        imageWidth = opts.outWidth;
        imageHeight = opts.outHeight;

        // 定义标准进行缩放的宽度
        double standardWidth = 100 * screenDensity;

        // Example at density 2.0: the standard width is 200px, so a 50×80 image becomes 200×320. A
        // 300×150 image is already wide enough and stays 300×150, since large sizes are not
        // reduced.
        if (imageWidth < standardWidth) {
            imageHeight = imageWidth > 0 ? imageHeight * (standardWidth / imageWidth) : standardWidth;
            imageWidth = standardWidth;
        }

        ViewGroup.LayoutParams lp1 = mIMImageHolderIV.getLayoutParams();
        // The double sizes are truncated to whole pixels when cast to int.
        lp1.width = (int) imageWidth;
        lp1.height = (int) imageHeight;
        mIMImageHolderIV.setLayoutParams(lp1);

    }

    private void handleLocationMsg(MsgChatListAdapter.ViewHolder holder, ChatMessage cMsg,
            int position) {
        if (holder.chatLocationMsgIv != null) {
            // The location image comes from the message's file string when present, else from the
            // default location drawable.
            if (cMsg.file != null && !"".equals(cMsg.file)) {
                httpApi.loadImage(cMsg.file, holder.chatLocationMsgIv,
                        R.drawable.msg_location_default);
            } else {
                holder.chatLocationMsgIv.setImageResource(R.drawable.msg_location_default);
            }
        }
        if (holder.chatLocationAddressMsgTv != null) {
            // The address text is the message's content field, the same field text messages
            // display.
            holder.chatLocationAddressMsgTv.setText(cMsg.content);
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // Counts every entry, null ones included; the list is the caller's, so changes to it need
        // a matching notify call on this adapter.
        return mDataSet.size();
    }


}
