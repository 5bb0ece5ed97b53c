/*
 * Wraps VideoView and turns MediaPlayer callbacks into the prepared, error, completion, mute and
 * countdown events of Listener. The constructor installs these callbacks. onPrepared stores the
 * MediaPlayer and sets prepared, and startAt plays only after that. When trackProgress is set,
 * startAt posts progressRunnable on a main-thread Handler, which polls the position and reports
 * the seconds left. release clears the handler, stops playback, then releases the player.
 */
package com.garlaren.dsp.internal.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.VideoView;

import com.garlaren.dsp.Dsp;

import support.common.common.common.media.VideoFetcher;
import adsdk.core.engine.impl.common.ErrorLogger;

@SuppressLint("ViewConstructor")
public class VideoPlayerView extends VideoView {
    /**
     * This flag gates both the countdown polling in startAt and the volume changes in setMute.
     */
    public final boolean trackProgress;
    public Listener listener = null;
    public boolean muted = false;
    public Handler handler = new Handler(Looper.getMainLooper());
    public int videoDuration;
    /**
     * Counts consecutive polls that found the video not playing, and is reset to 0 whenever a poll
     * finds it playing.
     */
    public int playedSeconds;
    public boolean started, prepared;
    public MediaPlayer mediaPlayer;
    public final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // With no listener the runnable neither reports nor reposts, so polling stops.
                if (listener != null) {
                    boolean isPlaying = VideoPlayerView.this.isPlaying();
                    if (isPlaying) {
                        playedSeconds = 0;
                        final int currentPosition = getCurrentPosition();
                        final int duration = getDuration();
                        // The time left is in milliseconds and is truncated to whole seconds. For
                        // example, 15000 - 10300 = 4700 ms is reported as 4. A negative value
                        // skips the repost and reaches the removal below.
                        final int remaining = duration - currentPosition;
                        listener.onCountdown(remaining / 1000);
                        if (remaining >= 0) {
                            handler.postDelayed(this, 500);
                            return;
                        }
                    } else {
                        // 未在播放时每秒重试一次，最多5次
                        if (playedSeconds++ < 5) {
                            handler.postDelayed(this, 1000);
                            return;
                        }
                        playedSeconds = 0;
                    }
                    handler.removeCallbacksAndMessages(null);
                }
            } catch (Throwable tr) {
                if (Dsp.isDebugLogEnable()) {
                    Log.e("IPDDsp", "video runnable error", tr);
                }
            }
        }
    };

    public VideoPlayerView(Context context, boolean trackProgress) {
        super(context);
        this.trackProgress = trackProgress;
        initListeners();
    }

    public int getPlayDuration() {
        return getCurrentPosition();
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public final void initListeners() {
        setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                mp.setLooping(false);
                mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                mediaPlayer = mp;
                // The duration is stored in whole seconds, truncated: 15800 ms becomes 15.
                // getPlayDuration, by contrast, returns milliseconds.
                videoDuration = mp.getDuration() / 1000;
                // started limits onPrepared2 to one call, but prepared, mediaPlayer and
                // videoDuration are refreshed on every prepare.
                if (started) {
                    return;
                }
                started = true;
                if (listener != null) {
                    listener.onPrepared2(videoDuration);
                }
            }
        });
        setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (listener != null) {
                    listener.onCompletion2();
                }
            }
        });
        setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (Dsp.isDebugLogEnable()) {
                    Log.e("IPDDsp", "VideoView.onVideoError.what = " + what + " & extra = " + extra);
                }
                // Errors reach the listener only before preparation. Returning true marks the
                // error as handled, so MediaPlayer does not go on to call the completion listener.
                if (!prepared && listener != null) {
                    listener.onError2(what, String.valueOf(extra));
                }
                return true;
            }
        });
        setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                // Any info event clears the background. Returning false leaves the event to the
                // default handling.
                setBackgroundColor(Color.TRANSPARENT);
                return false;
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setMute(final boolean mute) {
        this.muted = mute;
        // muted is saved even when the volume can't be applied yet. startAt calls setMute(muted)
        // after preparation, which applies the saved value then.
        if (mediaPlayer != null && trackProgress) {
            try {
                if (mute) {
                    mediaPlayer.setVolume(0, 0);
                } else {
                    mediaPlayer.setVolume(1, 1);
                }
            } catch (Throwable throwable) {
                ErrorLogger.log(throwable);
            }
            if (listener != null) listener.onMuteChanged(mute);
        }
    }


    public void setVideo(String localVideoPath) {
        VideoFetcher videoFetcher = VideoFetcher.instance();
        // The path goes through VideoFetcher when an instance exists. Otherwise the given path is
        // played as is.
        this.setVideoPath(videoFetcher != null ? videoFetcher.getPath(localVideoPath) : localVideoPath);
    }

    public void requestFocusIfNotPrepared() {
        if (!prepared) requestFocus();
    }

    public int pauseAndGetPosition() {
        // The position is read before pausing, so the returned milliseconds mark where playback
        // stopped.
        final int currentTime = getCurrentPosition();
        pause();
        return currentTime;
    }

    public void release() throws Throwable {
        Throwable throwable = null;
        // Each teardown stage has its own try, so later stages still run if an earlier one throws.
        // The last throwable from the first two stages is rethrown at the end, while a failure
        // releasing mediaPlayer is only logged.
        try {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        } catch (Throwable throwable1) {
            throwable = throwable1;
        }
        try {
            stopPlayback();
            setOnCompletionListener(null);
            setOnPreparedListener(null);
            listener = null;
            suspend();
        } catch (Throwable throwable1) {
            throwable = throwable1;
        }
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
                mediaPlayer = null;
            } catch (Throwable throwable1) {
                if (Dsp.isDebugLogEnable()) {
                    Log.w("IPDDsp", "VideoView.release", throwable1);
                }
            }
        }
        if (throwable != null) {
            throw throwable;
        }
    }

    public void startAt(final int playPos) {
        // Calls made before onPrepared has run are ignored.
        if (prepared) {
            setVisibility(View.VISIBLE);
            seekTo(playPos);
            setMute(muted);
            start();
            if (trackProgress) {
                // This resets the retry count and drops any pending posts before the first poll
                // 100 ms later, so only one polling chain runs.
                playedSeconds = 0;
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(progressRunnable, 100);
            }
        }
    }


    /**
     * onCountdown fires only after startAt has begun polling with trackProgress set, and onError2
     * receives the extra code as a string.
     */
    public interface Listener {
        void onPrepared2(int videoDuration);

        void onError2(int what, String extra);

        void onMuteChanged(boolean muted);

        void onCompletion2();

        void onCountdown(int seconds);
    }

}
