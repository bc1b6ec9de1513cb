package com.solranix.kt.live.videolayout;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.solranix.kt.R;
import com.solranix.kt.databinding.LayoutTrtcFuncBinding;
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

    private final LayoutTrtcFuncBinding views;
    private IVideoLayoutListener listener;
    private boolean isCale;
    private boolean audioAvailable = true;
    private boolean muteAudio;
    private boolean muteVideo;

    public TRTCVideoLayout(Context context) {
        super(context);
        views = LayoutTrtcFuncBinding.inflate(LayoutInflater.from(context), this, true);
        OnClickListener fill = v -> {
            if (listener != null) {
                listener.onClickFill(this, !isCale);
            }
        };
        setOnClickListener(fill);
        views.trtcBtnFill.setOnClickListener(fill);
        views.trtcBtnMuteAudio.setOnClickListener(v -> {
            muteAudio = !muteAudio;
            if (listener != null) {
                listener.onClickMuteAudio(this, muteAudio);
            }
        });
        views.trtcBtnMuteVideo.setOnClickListener(v -> {
            muteVideo = !muteVideo;
            if (listener != null) {
                listener.onClickMuteVideo(this, muteVideo);
            }
        });
        views.muteInSpeaker.setOnCheckedChangeListener((button, mute) -> {
            if (listener != null) {
                listener.onClickMuteInSpeakerAudio(this, mute);
            }
        });
    }

    public TXCloudVideoView getVideoView() {
        return views.trtcTcCloudView;
    }

    public void setIVideoLayoutListener(IVideoLayoutListener listener) {
        this.listener = listener;
    }

    /** Whether this cell is the enlarged one. */
    public void setIsCale(boolean isCale) {
        this.isCale = isCale;
    }

    public void setBottomControllerVisibility(int visibility) {
        views.trtcLlController.setVisibility(visibility);
    }

    public void setAudioVolumeProgressBarVisibility(int visibility) {
        views.trtcPbAudio.setVisibility(visibility);
    }

    public void setAudioVolumeProgress(int progress) {
        views.trtcPbAudio.setProgress(audioAvailable ? progress : 0);
    }

    public void audioAvailable(boolean available) {
        audioAvailable = available;
        views.ivMic.setImageResource(available ? R.mipmap.kt_mic_open : R.mipmap.kt_mic_close);
        if (!available) {
            views.trtcPbAudio.setProgress(0);
        }
    }

    public void updateSubName(String subName) {
        views.tvSubName.setText(subName);
        views.trtcTvContent.setText(subName);
    }

    public void updateNoVideoLayout(int visibility) {
        views.trtcFlNoVideo.setVisibility(visibility);
    }

    /** The cover shown while the participant has no picture, with the participant's name on it. */
    public void updateNoVideoLayout(String subName, int visibility) {
        views.trtcTvContent.setText(subName);
        updateNoVideoLayout(visibility);
    }

    /** The note that the participant shares the screen (subUserId), shown when visibility is VISIBLE. */
    public void updateShareScreenLayout(String subUserId, int visibility) {
        views.trtcTvTint.setVisibility(visibility);
    }

    /** TRTC's network quality, 1 best to 6 down: green, orange, red. */
    public void updateNetworkQuality(int quality) {
        views.trtcIvNos.setBackgroundColor(quality <= 2 ? Color.GREEN : quality <= 4 ? Color.rgb(0xF5, 0x8A, 0x1F) : Color.RED);
    }

    public void pause() {
        views.trtcTcCloudView.onPause();
    }

    public void resume() {
        views.trtcTcCloudView.onResume();
    }
}
