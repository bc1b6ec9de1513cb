/*
 * Stand-in for the video conference SDK's UI kit (com.jalrovik.uisdk, the vendor's module, not
 * served here; its engine is a stand-in too): the call's video pages: the speaker page
 * first, and what the pages show (this party's video, the roster, the shared content).
 */
package com.jalrovik.uisdk.view;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.jalrovik.uisdk.SpeakerVideoFragment;
import com.jalrovik.uisdk.VideoFragment;
import com.valvirex.sdk.otf.RosterWrapper;
import com.valvirex.sdk.otf.VideoInfo;

import java.util.ArrayList;
import java.util.List;

public class VideoPagerAdapter extends FragmentPagerAdapter {
    private final List<VideoFragment> pages = new ArrayList<>();
    private VideoFragment.VideoCallback videoCallback;
    private int currentIndex;
    private VideoInfo localVideoInfo;
    private VideoCell localVideoCell;
    private boolean localVideoMute;
    private boolean localMicMute;
    private boolean showingAnnotation;
    private int totalMeetingMember;
    private RosterWrapper rosterInfo;
    private String chairmanUri;
    private long contentPid;

    public VideoPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        pages.add(new SpeakerVideoFragment());
    }

    public void setVideoCallback(VideoFragment.VideoCallback videoCallback) {
        this.videoCallback = videoCallback;
        for (VideoFragment page : pages) {
            page.setVideoCallback(videoCallback);
        }
    }

    @Override
    public VideoFragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public void setLocalVideoInfo(VideoInfo localVideoInfo) {
        this.localVideoInfo = localVideoInfo;
    }

    public VideoCell getLocalVideoCell() {
        return localVideoCell;
    }

    public void setLocalVideoMute(boolean mute) {
        localVideoMute = mute;
    }

    public void setLocalMicMute(boolean mute) {
        localMicMute = mute;
    }

    public int getPageLockedPid(int pageIndex) {
        return 0;
    }

    public void setShowingAnnotation(boolean showing) {
        showingAnnotation = showing;
    }

    public boolean isAnnotationEnabled() {
        return contentPid > 0;
    }

    public boolean isMarkingContent() {
        return showingAnnotation;
    }

    public long getContentPid() {
        return contentPid;
    }

    public String getChairmanUri() {
        return chairmanUri;
    }

    public void setTotalMeetingMember(int total) {
        totalMeetingMember = total;
    }

    public void setRosterInfo(RosterWrapper rosterInfo) {
        this.rosterInfo = rosterInfo;
    }

    public void updateAnnotationSize(int width, int height, int originalWidth, int originalHeight) {
    }
}
