package com.solranix.baselibrary.media.ijk;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.TableLayout;
import android.widget.VideoView;

import java.util.Locale;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The evidence player's video view, on the platform's MediaPlayer.
 */
public class IjkVideoView extends VideoView {
    private TableLayout hudView;

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The table where playback details would be shown. */
    public void setHudView(TableLayout hudView) {
        this.hudView = hudView;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        setOnErrorListener((MediaPlayer.OnErrorListener) (mp, what, extra) -> listener.onError(null, what, extra));
    }

    /** Goes on from where playback was paused. */
    public void resumePlay() {
        start();
    }

    /** Releases the platform's player; the view is not played again. */
    public void release(boolean clearTargetState) {
        stopPlayback();
    }

    /** Playback stays in the foreground here: there is no background player to stop. */
    public void stopBackgroundPlay() {
    }

    /** "mm:ss", or "h:mm:ss" from an hour on. */
    public String buildTimeMilli(long millis) {
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        seconds %= 60;
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
