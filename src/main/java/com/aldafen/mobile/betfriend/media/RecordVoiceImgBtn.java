/*
 * Records voice while held, like RecordVoiceBtn, and after release uploads the recorded file off
 * the main thread with UploadUtil. The listener receives the uploaded URIs and the duration on the
 * main thread. It receives null in place of the list when nothing was uploaded.
 */
package com.aldafen.mobile.betfriend.media;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageButton;

import com.aldafen.mobile.betfriend.upyun.UploadUtil;

import java.util.ArrayList;

/**
 * 按住录音，松开后上传到又拍云；上传后的地址和时长(秒)交给监听器
 */
public class RecordVoiceImgBtn extends ImageButton {

    public interface OnRecordedListener {
        /**
         * @param audioUris 上传后的地址，上传失败时为null
         */
        void onRecorded(ArrayList<Uri> audioUris, int duration);
    }

    private OnRecordedListener mListener;
    private final VoiceRecorder mRecorder = new VoiceRecorder();

    public RecordVoiceImgBtn(Context context) {
        super(context);
    }

    public RecordVoiceImgBtn(Context context, AttributeSet attrs) {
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
                    int duration = mRecorder.stop(event.getAction() == MotionEvent.ACTION_UP);
                    if (duration > 0) {
                        // The path is read on the main thread when the task starts. The duration
                        // is stored in the task, so each upload reports its own length even if
                        // another recording starts before it finishes.
                        new UploadAudioTask(duration).execute(mRecorder.getPath());
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private class UploadAudioTask extends AsyncTask<String, Void, ArrayList<Uri>> {
        /**
         * Duration in seconds of the recording this task uploads.
         */
        int duration;

        UploadAudioTask(int duration) {
            this.duration = duration;
        }

        @Override
        protected ArrayList<Uri> doInBackground(String... params) {
            ArrayList<Uri> resultUrls = new ArrayList<Uri>();
            // Each path is uploaded in turn. A null result or an exception skips that path, so the
            // list holds only successful uploads.
            for (String path : params) {
                try {
                    Uri uri = UploadUtil.uploadFile(path);
                    if (uri != null) {
                        resultUrls.add(uri);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return resultUrls;
        }

        @Override
        protected void onPostExecute(ArrayList<Uri> uris) {
            if (mListener != null) {
                // Runs on the main thread. An empty list is sent as null, matching the listener's
                // contract.
                mListener.onRecorded(uris.size() > 0 ? uris : null, duration);
            }
        }
    }
}
