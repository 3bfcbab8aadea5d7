/*
 * Plays audio files through one lazily created MediaPlayer and can limit playback to a [start,
 * end] fragment in milliseconds. play resets the player, loads the file and prepares
 * asynchronously; once prepared, it seeks to the start and posts a delayed stop on the UI handler
 * for the fragment length. pause and resume recompute the time left in the fragment and repost
 * that stop, and a counter token lets only the latest timer end playback. State changes go to one
 * OnStateChangeListener; onFinished(true) marks an explicit stop, while false marks a natural end
 * or a fragment end.
 */
package com.demo.respiratoryhealthstudy.utils;

import android.media.AudioFormat;
import android.media.AudioTrack;
import android.media.MediaPlayer;

import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.HandlerUtils;

import java.io.IOException;

public class PCMPlayer {

    private final static String TAG = PCMPlayer.class.getSimpleName();

    private MediaPlayer mMediaPlayer;
    private OnStateChangeListener mStateChangeListener;
    /**
     * True while paused and after stop or readyChangSource; pending fragment timers check it and
     * do nothing when it is set.
     */
    private boolean isPause = false;
    /**
     * End of the requested fragment, or -1 when the whole file plays; pause and resume only track
     * a fragment when this is above -1.
     */
    private long wavFragmentEndMills = 0;
    /**
     * Milliseconds still to play in the fragment, used as the delay of the next stop timer.
     */
    private long wavFragmentMills;
    // Only the stop timer whose token matches the latest one may stop playback.
    private int mFragmentTimerToken = 0;

    private static final int SAMPLE_RATE_IN_HZ = 44100;
    private static final int CHANNEL_CONFIG_OUT = AudioFormat.CHANNEL_OUT_MONO;
    private int mTrackMinBufferSize;
    private static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;//PCM 16Bit

    private PCMPlayer() {
        mTrackMinBufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE_IN_HZ, CHANNEL_CONFIG_OUT, AUDIO_FORMAT);
    }

    public static PCMPlayer getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private final static PCMPlayer INSTANCE = new PCMPlayer();
    }

    public void playPCM() {

    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    public void play(String filePath) {
        play(filePath, -1, -1);
    }

    public void play(String filePath, long startTime, long endTime) {
        wavFragmentEndMills = endTime;

        if (mMediaPlayer == null) {
            initMediaPlayer();
        }

        // A file that is already playing is stopped first, which reports onFinished(true) before
        // the new file starts.
        if (mMediaPlayer.isPlaying()) {
            stop();
        }

        // 是否只播放[startTime, endTime]片段
        boolean changeFragment = startTime > -1 && endTime > startTime;

        try {
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(filePath);
            mMediaPlayer.setOnPreparedListener(mp -> {
                isPause = false;
                // Incrementing the token here invalidates any stop timer left over from an earlier
                // play, pause or resume.
                final int timerToken = ++mFragmentTimerToken;
                if (changeFragment) {
                    wavFragmentMills = endTime - startTime;
                    // Example: play(path, 2000, 5000) seeks to 2000 ms and posts a stop after 3000
                    // ms.
                    mp.seekTo((int) startTime);
                }
                mp.start();
                if (changeFragment) {
                    postToUiThread(wavFragmentMills, () -> {
                        if (!isPause && timerToken == mFragmentTimerToken) {
                            mp.stop();
                            mp.reset();
                            if (mStateChangeListener != null) {
                                mStateChangeListener.onFinished(false);
                            }
                        }
                    });
                }
                if (mStateChangeListener != null) {
                    mStateChangeListener.onStart();
                }
            });
            mMediaPlayer.prepareAsync();
        } catch (IOException e) {
            if (mStateChangeListener != null) {
                mStateChangeListener.onError(e);
            } else {
                e.printStackTrace();
            }
        }
    }

    private void initMediaPlayer() {
        mMediaPlayer = new MediaPlayer();
        // A natural end of the file resets the player and reports onFinished(false); destroy nulls
        // the field, so the next play builds a new player with this listener.
        mMediaPlayer.setOnCompletionListener(mp -> {
            mp.reset();
            if (mStateChangeListener != null) {
                mStateChangeListener.onFinished(false);
            }
        });
    }

    public void pause() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();

            if (wavFragmentEndMills > -1) {
                // Continuing the example, pausing at position 3200 leaves 5000 - 3200 = 1800 ms,
                // which resume uses as the new delay.
                wavFragmentMills = wavFragmentEndMills - mMediaPlayer.getCurrentPosition();
            }

            isPause = true;
            if (mStateChangeListener != null) {
                mStateChangeListener.onPause();
            }
        }
    }

    public void resume() {
        if (mMediaPlayer != null && isPause) {
            isPause = false;
            mMediaPlayer.start();
            if (wavFragmentEndMills > -1) {
                LogUtils.e(TAG, "resume time : " + wavFragmentMills);
                // The timer from before the pause may still be pending; the new token makes it
                // fail its check, so only this 1800 ms timer can stop playback.
                final int timerToken = ++mFragmentTimerToken;
                postToUiThread(wavFragmentMills, () -> {
                    if (!isPause && timerToken == mFragmentTimerToken) {
                        mMediaPlayer.stop();
                        mMediaPlayer.reset();
                        if (mStateChangeListener != null) {
                            mStateChangeListener.onFinished(false);
                        }
                    }
                });
            }
            if (mStateChangeListener != null) {
                mStateChangeListener.onRestart();
            }
        }
    }

    public void stop() {
        if (mMediaPlayer != null) {
            // Setting isPause makes any pending fragment timer do nothing if it fires before a
            // later play or resume clears the flag.
            isPause = true;
            mMediaPlayer.stop();
            mMediaPlayer.reset();
            if (mStateChangeListener != null) {
                mStateChangeListener.onFinished(true);
            }
        }
    }

    /**
     * Performs the same stop and reset as stop() but does not notify the listener.
     */
    public void readyChangSource() {
        if (mMediaPlayer != null) {
            isPause = true;
            mMediaPlayer.stop();
            mMediaPlayer.reset();
        }
    }

    /**
     * Releases the player without any listener callback; a later play creates a new one.
     */
    public void destroy() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    public OnStateChangeListener getStateChangeListener() {
        return mStateChangeListener;
    }

    public void setStateChangeListener(OnStateChangeListener stateChangeListener) {
        mStateChangeListener = stateChangeListener;
    }

    private void postToUiThread(Runnable runnable) {
        HandlerUtils.getInstance().ui(null).post(runnable);
    }

    private void postToUiThread(long delayMillis, Runnable runnable) {
        HandlerUtils.getInstance().ui(null).postDelayed(runnable, delayMillis);
    }

    public interface OnStateChangeListener {
        public void onStart();

        public void onPause();

        public void onRestart();

        public void onFinished(boolean end);

        public void onError(Exception e);
    }
}
