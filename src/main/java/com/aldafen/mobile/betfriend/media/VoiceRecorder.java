package com.aldafen.mobile.betfriend.media;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.File;

/**
 * One press-to-record take shared by RecordVoiceBtn and RecordVoiceImgBtn: records AMR into the
 * cache directory and reports the length in whole seconds.
 */
class VoiceRecorder {
    /**
     * Takes shorter than MIN_DURATION (1000 ms) are deleted and reported as -1 by stop().
     */
    private static final String TAG = "VoiceRecorder";
    // 少于1秒的录音丢弃
    private static final long MIN_DURATION = 1000;

    private MediaRecorder mRecorder;
    private File mFile;
    private long mStartTime;

    /**
     * Each call makes a new timestamp-named file. It returns false, with isRecording() false, when
     * the recorder can't be set up or started.
     */
    boolean start(Context context) {
        mFile = new File(context.getCacheDir(), "voice_" + System.currentTimeMillis() + ".amr");
        mRecorder = new MediaRecorder();
        try {
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(mFile.getAbsolutePath());
            mRecorder.prepare();
            mRecorder.start();
            mStartTime = System.currentTimeMillis();
            return true;
        } catch (Exception e) {
            Log.e(TAG, "start record failed", e);
            // The recorder never started, so it is only released. Calling stop() on it would
            // throw.
            release(false);
            return false;
        }
    }

    boolean isRecording() {
        return mRecorder != null;
    }

    /**
     * Stops the take; returns its length in seconds, or -1 when it was cancelled, too short or
     * failed (the file is deleted then).
     */
    int stop(boolean keep) {
        if (mRecorder == null) {
            return -1;
        }
        // Measured before release, so the time spent stopping doesn't count toward the length.
        long duration = System.currentTimeMillis() - mStartTime;
        boolean ok = release(true);
        if (!keep || !ok || duration < MIN_DURATION) {
            mFile.delete();
            return -1;
        }
        // Rounds down: 1999 ms is reported as 1 and 2999 ms as 2.
        return (int) (duration / 1000);
    }

    String getPath() {
        return mFile.getAbsolutePath();
    }

    private boolean release(boolean stop) {
        boolean ok = true;
        try {
            if (stop) {
                mRecorder.stop();
            }
        } catch (RuntimeException e) {
            // stop() throws when nothing was recorded
            ok = false;
        }
        // Released whether or not stop() succeeded, so isRecording() turns false either way.
        mRecorder.release();
        mRecorder = null;
        return ok;
    }
}
