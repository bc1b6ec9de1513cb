/*
 * Stand-in for the video conference SDK's UI kit (com.jalrovik.uisdk, the vendor's module, not
 * served here; its engine is a stand-in too): a page of the call's videos.
 */
package com.jalrovik.uisdk;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.jalrovik.uisdk.annotation.MarkToolbar;
import com.jalrovik.uisdk.view.VideoCell;
import com.valvirex.sdk.otf.VideoInfo;

import java.util.ArrayList;
import java.util.List;

public class VideoFragment extends Fragment {

    public interface VideoCallback {
        boolean onVideoCellSingleTapConfirmed(VideoCell videoCell);

        boolean onVideoCellDoubleTap(VideoCell videoCell);

        void onLockLayoutChanged(int pid, int lockType);

        void onFullScreenChanged(VideoCell videoCell);

        void onContentChanged(long sharePid, long displayId);

        void onVideoCellGroupClicked(View view);

        void onWhiteboardClicked();

        void onMarkbarExpand(MarkToolbar markToolbar, boolean expand);

        void onPipShowing(boolean pipShowing);
    }

    protected final List<VideoInfo> remoteVideoInfos = new ArrayList<>();
    protected VideoCallback videoCallback;

    public void setVideoCallback(VideoCallback videoCallback) {
        this.videoCallback = videoCallback;
    }

    public void setRemoteVideoInfo(List<VideoInfo> infos, boolean hasContent) {
        remoteVideoInfos.clear();
        if (infos != null) {
            remoteVideoInfos.addAll(infos);
        }
    }

    public void requestRoster() {
    }

    public void startRender() {
    }
}
