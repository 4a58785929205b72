package com.jaldevik.audiocollectpro.manager;

import android.media.MediaPlayer;

/**
 * <p>音频播放类</p>
 */

public class ConsultSoundManager {

    private static final String TAG = "ConsultSoundManager";
    /**
     * This single player is shared by every caller. Each init, called by every AudioCollectHelper
     * constructor, releases it, which stops what it plays, and replaces it.
     */
    private static MediaPlayer mMediaPlayer;
    private static ConsultSoundManager mManager = new ConsultSoundManager();


    private ConsultSoundManager() {

    }

    public static ConsultSoundManager getInstance() {
        return mManager;
    }

    public void init() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnCompletionListener(new SoundCompletionListener());
        mMediaPlayer.setOnErrorListener(new SoundErrorListener());
        mMediaPlayer.setOnPreparedListener(new SoundPreparedListener());
    }

    /**
     * Only the listener from the latest soundPlay gets callbacks.
     */
    private OnSoundPlayListener listener;

    public void soundPlay(String path, OnSoundPlayListener listener) {
        this.listener = listener;
        // prepareAsync() does not block, so the one player is driven on the caller's thread only
        // and a later request resets the earlier one. Playback starts in SoundPreparedListener.
        new SoundThread(path).run();
    }

    private final class SoundThread implements Runnable {

        private String path;

        public SoundThread(String path) {
            this.path = path;
        }

        @Override
        public void run() {
            try {
                // reset puts the player back to idle, so a new data source can be set after
                // earlier playback or during an earlier load, whose start it drops.
                mMediaPlayer.reset();
                mMediaPlayer.setDataSource(path);
                mMediaPlayer.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onError();
                }
            }
        }
    }

    private final class SoundPreparedListener implements MediaPlayer.OnPreparedListener {

        @Override
        public void onPrepared(MediaPlayer mp) {
            mMediaPlayer.start();
            if (listener != null) {
                listener.onStart();
            }
        }
    }

    private final class SoundErrorListener implements MediaPlayer.OnErrorListener {

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            if (listener != null) {
                listener.onError();
            }
            // Returning false makes the player also call the completion listener, so onError is
            // followed by onComplete.
            return false;
        }
    }

    private final class SoundCompletionListener implements MediaPlayer.OnCompletionListener {

        @Override
        public void onCompletion(MediaPlayer mp) {
            if (listener != null) {
                listener.onComplete();
            }
        }
    }

    /**
     * After this, init must run again before play or stop.
     */
    public void destroy() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    public interface OnSoundPlayListener {
        void onStart();

        void onError();

        void onComplete();
    }

    public void stop() {
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        } else {
            // Still loading: reset drops the load, so it does not start once loaded.
            mMediaPlayer.reset();
        }
    }
}
