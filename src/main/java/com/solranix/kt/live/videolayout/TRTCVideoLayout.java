package com.solranix.kt.live.videolayout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * One participant's cell of the hearing's video grid: the video, a name line, the voice level and
 * a cover shown while the participant has no picture.
 */
public class TRTCVideoLayout extends RelativeLayout {

    public interface IVideoLayoutListener {
        void onClickFill(TRTCVideoLayout layout, boolean enableFill);

        void onClickMuteAudio(TRTCVideoLayout layout, boolean mute);

        void onClickMuteVideo(TRTCVideoLayout layout, boolean mute);

        void onClickMuteInSpeakerAudio(TRTCVideoLayout layout, boolean mute);
    }

    private final TXCloudVideoView videoView;
    private final TextView name;
    private final TextView noVideo;
    private final TextView shareScreen;
    private final ProgressBar volume;
    private final View network;
    private IVideoLayoutListener listener;
    private boolean isCale;
    private boolean audioAvailable = true;

    public TRTCVideoLayout(Context context) {
        super(context);
        videoView = new TXCloudVideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        noVideo = new TextView(context);
        noVideo.setBackgroundColor(Color.DKGRAY);
        noVideo.setGravity(Gravity.CENTER);
        noVideo.setTextColor(Color.WHITE);
        noVideo.setVisibility(GONE);
        addView(noVideo, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        shareScreen = new TextView(context);
        shareScreen.setText("屏幕共享中");
        shareScreen.setTextColor(Color.WHITE);
        shareScreen.setVisibility(GONE);
        LayoutParams center = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        center.addRule(CENTER_IN_PARENT);
        addView(shareScreen, center);
        FrameLayout bottom = new FrameLayout(context);
        name = new TextView(context);
        name.setTextColor(Color.WHITE);
        bottom.addView(name);
        volume = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        volume.setMax(100);
        bottom.addView(volume, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 6, Gravity.BOTTOM));
        LayoutParams bottomParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        bottomParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(bottom, bottomParams);
        network = new View(context);
        network.setBackgroundColor(Color.GREEN);
        LayoutParams netParams = new LayoutParams(16, 16);
        netParams.addRule(ALIGN_PARENT_END);
        addView(network, netParams);
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickFill(this, !isCale);
            }
        });
    }

    public TXCloudVideoView getVideoView() {
        return videoView;
    }

    public void setIVideoLayoutListener(IVideoLayoutListener listener) {
        this.listener = listener;
    }

    /** Whether this cell is the enlarged one. */
    public void setIsCale(boolean isCale) {
        this.isCale = isCale;
    }

    public void setBottomControllerVisibility(int visibility) {
        name.setVisibility(visibility);
    }

    public void setAudioVolumeProgressBarVisibility(int visibility) {
        volume.setVisibility(visibility);
    }

    public void setAudioVolumeProgress(int progress) {
        volume.setProgress(audioAvailable ? progress : 0);
    }

    public void audioAvailable(boolean available) {
        audioAvailable = available;
        if (!available) {
            volume.setProgress(0);
        }
    }

    public void updateSubName(String subName) {
        name.setText(subName);
        noVideo.setText(subName);
    }

    public void updateNoVideoLayout(int visibility) {
        noVideo.setVisibility(visibility);
    }

    /** The note that the participant shares the screen (subUserId), shown when visibility is VISIBLE. */
    public void updateShareScreenLayout(String subUserId, int visibility) {
        shareScreen.setVisibility(visibility);
    }

    /** TRTC's network quality, 1 best to 6 down: green, orange, red. */
    public void updateNetworkQuality(int quality) {
        network.setBackgroundColor(quality <= 2 ? Color.GREEN : quality <= 4 ? Color.rgb(0xF5, 0x8A, 0x1F) : Color.RED);
    }

    public void pause() {
        videoView.onPause();
    }

    public void resume() {
        videoView.onResume();
    }
}
