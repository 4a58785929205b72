/*
 * Turns a press-and-hold on the given view into an AMR-NB voice recording and hands the recorded
 * file's bytes to a listener. A touch-down starts a MediaRecorder and a background loop that,
 * every 200 ms, adds 0.2 s to the recorded time and samples the amplitude; a Handler forwards
 * these samples to the listener as volume updates. Releasing the touch, or reaching the maximum
 * time, stops the recorder and reports the bytes and the whole seconds recorded. The state, time
 * and volume fields are shared between the touch thread, the sampling thread and the handler.
 * Playback is passed to the shared ConsultSoundManager player.
 */
package com.jaldevik.audiocollectpro.helper;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.jaldevik.audiocollectpro.manager.ConsultSoundManager;
import com.jaldevik.audiocollectpro.port.OnAudioCollectListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

/**
 * <p>音频采集类</p>
 */

public class AudioCollectHelper {

    /**
     * Deleted before each recording and read back by obtainVoiceByte after the recorder stops.
     */
    private File mVoicePath;//录音输出路径
    private MediaRecorder mRecorder;
    private static final int COMPEL_STOP_RECORD = 0;
    private static final int CHANGE_RECORD_IMAGEVIEW = 5;
    /**
     * ACTION_DOWN moves the state to RECORD_ING from IDLE or END, and every stop path sets it to
     * END; the sampling loop runs only while it is RECORD_ING.
     */
    private RECORD_MODE mCutState = RECORD_MODE.RECORD_IDLE;
    private static double mVoiceValue = 0.0;
    /**
     * Static, so shared by every helper. The time is counted in 0.2 s steps rather than read from
     * a clock: nine samples give about 1.8, which is reported as 1 second.
     */
    private static float mRecodeTime = 0.0f;
    /**
     * A value of 0 turns off the automatic stop, because of the check in RecordThread.
     */
    private static int MAX_TIME = 60;//最长录音时间 second
    /**
     * Shorter presses get onTimeShort instead of bytes; four samples (about 0.8 s) count as short.
     */
    private static int MIX_TIME = 1;//最短录音时间 second
    private OnAudioCollectListener mListener;
    private View mView;

    /**
     * When false, onTouch returns false, so touches are not consumed and nothing is recorded.
     */
    private boolean collect = true;//是否能录制声音

    //录音任务
    private final class RecordThread implements Runnable {
        public void run() {
            mRecodeTime = 0.0f;
            while (mCutState == RECORD_MODE.RECORD_ING) {
                // This branch does not sleep, so it repeats until the handler's stop changes the
                // state; removeMessages keeps at most one stop message queued.
                if (mRecodeTime >= MAX_TIME && MAX_TIME != 0) {
                    //自动结束录音
                    handler.removeMessages(COMPEL_STOP_RECORD);
                    handler.sendMessage(handler.obtainMessage(COMPEL_STOP_RECORD));
                } else {
                    SystemClock.sleep(200);
                    mRecodeTime += 0.2;
                    // The state is checked again after the sleep because a touch-up may have
                    // stopped and released the recorder in the meantime; check and read hold the
                    // helper's lock, which stopRecord takes too, so no release comes in between.
                    synchronized (AudioCollectHelper.this) {
                        if (mCutState == RECORD_MODE.RECORD_ING) {
                            //获取声音振幅
                            mVoiceValue = mRecorder.getMaxAmplitude();
                            handler.sendMessage(handler
                                    .obtainMessage(CHANGE_RECORD_IMAGEVIEW));
                        }
                    }
                }
            }
        }
    }

    private enum RECORD_MODE {
        RECORD_IDLE, RECORD_ING, RECORD_END
    }

    /**
     * The no-argument constructor binds to the Looper of the thread that builds the helper, so
     * listener callbacks from here run on that thread.
     */
    private final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case COMPEL_STOP_RECORD:
                    // Does nothing if a touch-up has already ended this recording.
                    if (mCutState == RECORD_MODE.RECORD_ING) {
                        mCutState = RECORD_MODE.RECORD_END;
                        if (mListener != null) {
                            mListener.onDismiss();
                        }
                        // Stopping first lets the recorder finish the file before it is read. This
                        // path skips the minimum-time check.
                        stopRecord();
                        if (mListener != null) {
                            mListener.onRecording(obtainVoiceByte(), (int) mRecodeTime);
                        }
                    }
                    break;
                case CHANGE_RECORD_IMAGEVIEW:
                    if (mListener != null) {
                        mListener.onVolume(mVoiceValue);
                    }
                    break;
            }
        }
    };
    private Context context;


    private final class HelperTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (!collect) return false;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Further downs while a recording is running are ignored.
                    if (mCutState != RECORD_MODE.RECORD_ING) {
                        mCutState = RECORD_MODE.RECORD_ING;
                        if (mListener != null) {
                            mListener.onDisplay();
                        }
                        // If startRecord fails, it sets the state to END, so the thread's loop
                        // exits without sampling.
                        startRecord();
                        new Thread(new RecordThread()).start();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    finishTranscribe();
                    break;
                case MotionEvent.ACTION_OUTSIDE:
                    break;
            }
            // Consuming the down event is what makes the later UP and CANCEL events reach this
            // listener.
            return true;
        }

        private void finishTranscribe() {
            if (mCutState == RECORD_MODE.RECORD_ING) {
                mCutState = RECORD_MODE.RECORD_END;
                if (mListener != null) {
                    mListener.onDismiss();
                }
                stopRecord();
                // A short recording is not read, but its file stays until the next startRecord
                // deletes it.
                if (mRecodeTime < MIX_TIME) {
                    if (mListener != null) {
                        mListener.onTimeShort();
                    }
                    mCutState = RECORD_MODE.RECORD_END;
                } else {
                    if (mListener != null) {
                        mListener.onRecording(obtainVoiceByte(), (int) mRecodeTime);
                    }
                }
            }
        }
    }

    /**
     * Attaches the touch listener at once and re-initialises the shared player, which releases any
     * player that another helper created.
     */
    public AudioCollectHelper(Context context, View view, String path) {
        this.context = context;
        this.mView = view;
        this.mVoicePath = new File(path);
        initView();
        loadDataAndShowUi();
        registerListener();
    }

    private void initView() {
    }

    private void loadDataAndShowUi() {
        ConsultSoundManager.getInstance().init();
    }

    private void registerListener() {
        mView.setOnTouchListener(new HelperTouchListener());
    }

    /**
     * On failure, releases the recorder through stopRecord, whose failing stop() is caught, and
     * reports the error after onDismiss.
     */
    private void startRecord() {

        if (mVoicePath != null && mVoicePath.exists()) {
            mVoicePath.delete();
        }
        try {
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            // 8000 Hz is the AMR-NB sampling rate.
            mRecorder.setAudioSamplingRate(8000);
            mRecorder.setOutputFile(mVoicePath.getAbsolutePath());
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            mCutState = RECORD_MODE.RECORD_END;
            if (mListener != null) mListener.onDismiss();
            stopRecord();
            if (mListener != null) mListener.onRecordError(e);
        }
    }

    /**
     * Releases the recorder, so each startRecord must create a new one; the volume sent is reset
     * to 0.
     */
    private synchronized void stopRecord() {

        // stop() throws when the recorder never started or captured no data
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        mRecorder.release();
        mVoiceValue = 0.0;
        if (mListener != null) mListener.onVolume(mVoiceValue);
    }

    public void setAudioCollectListener(OnAudioCollectListener listener) {
        this.mListener = listener;
    }

    /**
     * Reads the whole file into memory in 1 KB chunks and returns null if the file is missing or
     * any read fails.
     */
    public byte[] obtainVoiceByte() {
        byte[] buffer = null;
        if (mVoicePath != null && mVoicePath.exists()) {
            FileInputStream fis = null;
            ByteArrayOutputStream bos = null;
            try {
                fis = new FileInputStream(mVoicePath);
                bos = new ByteArrayOutputStream();
                byte[] b = new byte[1024];
                int n;
                while ((n = fis.read(b)) != -1) {
                    bos.write(b, 0, n);
                    bos.flush();
                }
                buffer = bos.toByteArray();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fis != null) fis.close();
                    if (bos != null) bos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return buffer;
    }

    public void play(String path, ConsultSoundManager.OnSoundPlayListener listener) {
        ConsultSoundManager.getInstance().soundPlay(path, listener);
    }

    /**
     * Since the player is shared, this stops or cancels playback started through any helper.
     */
    public void stop() {
        ConsultSoundManager.getInstance().stop();
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public boolean isCollect() {
        return collect;
    }
}
