/*
 * Stand-in for the video conference SDK's UI kit (com.jalrovik.uisdk, the vendor's module, not
 * served here; its engine is a stand-in too): the call screen's state.
 */
package com.jalrovik.uisdk.viewmodel;

import androidx.lifecycle.ViewModel;

import com.jalrovik.uisdk.view.VideoCell;

public class MeetingViewModel extends ViewModel {
    private int currentPageIndex;
    private VideoCell fullVideoCell;
    private int layoutCount;

    public void setCurrentPageIndex(int currentPageIndex) {
        this.currentPageIndex = currentPageIndex;
    }

    public void setFullVideoCell(VideoCell fullVideoCell) {
        this.fullVideoCell = fullVideoCell;
    }

    public void setLayoutCount(int layoutCount) {
        this.layoutCount = layoutCount;
    }
}
