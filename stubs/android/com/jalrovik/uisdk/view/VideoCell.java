/*
 * Stand-in for the video conference SDK's UI kit (com.jalrovik.uisdk, the vendor's module, not
 * served here; its engine is a stand-in too): one participant's video.
 */
package com.jalrovik.uisdk.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.valvirex.sdk.otf.VideoInfo;

public class VideoCell extends FrameLayout {
    private VideoInfo layoutInfo;

    public VideoCell(Context context) {
        super(context);
    }

    public VideoInfo getLayoutInfo() {
        return layoutInfo;
    }

    public void setLayoutInfo(VideoInfo layoutInfo) {
        this.layoutInfo = layoutInfo;
    }

    public void flipVideo(boolean flip) {
        setScaleX(flip ? -1f : 1f);
    }
}
