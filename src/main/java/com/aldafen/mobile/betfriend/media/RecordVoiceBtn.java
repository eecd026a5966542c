/*
 * Turns a press-and-hold into a voice recording. Pressing starts VoiceRecorder, and lifting or
 * cancelling stops it. A positive duration hands the file path to the listener.
 */
package com.aldafen.mobile.betfriend.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

/**
 * 按住录音，松开结束；录好的本地文件路径和时长(秒)交给监听器
 */
public class RecordVoiceBtn extends Button {

    public interface OnRecordedListener {
        void onRecorded(String localPath, int duration);
    }

    private OnRecordedListener mListener;
    private final VoiceRecorder mRecorder = new VoiceRecorder();

    public RecordVoiceBtn(Context context) {
        super(context);
    }

    public RecordVoiceBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRecordedListener(OnRecordedListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                mRecorder.start(getContext());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                if (mRecorder.isRecording()) {
                    // The flag tells stop whether the gesture ended with a lift rather than a
                    // cancel.
                    int duration = mRecorder.stop(event.getAction() == MotionEvent.ACTION_UP);
                    // A result of zero or less is not reported, so the listener only hears about
                    // recordings that have a duration.
                    if (duration > 0 && mListener != null) {
                        mListener.onRecorded(mRecorder.getPath(), duration);
                    }
                }
                // The event is consumed without calling super, so the Button's own click handling
                // does not run for this gesture.
                return true;
        }
        return super.onTouchEvent(event);
    }
}
