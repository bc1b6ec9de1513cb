/*
 * Stand-in for the video conference SDK's UI kit (com.jalrovik.uisdk, the vendor's module, not
 * served here; its engine is a stand-in too): the page with the speaker large.
 */
package com.jalrovik.uisdk;

import android.content.res.Configuration;

public class SpeakerVideoFragment extends VideoFragment {

    public boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
