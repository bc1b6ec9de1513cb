/*
 * Stand-in for the TRTC SDK's video view (the served SDK's logs and renders through its native
 * engine, which Robolectric can't load; see TRTCCloud): the place where a participant's picture
 * is drawn. Nothing is decoded here; a camera preview the app adds itself is shown as it is.
 */
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    private TextureView videoView;

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The app's own camera preview, shown under anything else in the view. */
    public void addVideoView(TextureView view) {
        removeVideoView();
        videoView = view;
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void removeVideoView() {
        if (videoView != null) {
            removeView(videoView);
            videoView = null;
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
