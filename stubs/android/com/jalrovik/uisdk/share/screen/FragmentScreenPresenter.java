/*
 * Stand-in for the video conference SDK's UI kit (com.jalrovik.uisdk, the vendor's module, not
 * served here; its engine is a stand-in too): sharing this device's screen into the call.
 * Without the conference engine nothing is sent; it keeps whether a share is on.
 */
package com.jalrovik.uisdk.share.screen;

import android.content.Intent;

import androidx.fragment.app.Fragment;

public class FragmentScreenPresenter {
    private final Fragment fragment;
    private boolean sharingScreen;

    public FragmentScreenPresenter(Fragment fragment) {
        this.fragment = fragment;
    }

    public boolean isSharingScreen() {
        return sharingScreen;
    }

    public void setSharingScreen(boolean sharingScreen) {
        this.sharingScreen = sharingScreen;
    }

    public void startShare() {
    }

    public void gotPermissionStartShare() {
    }

    public void onResult(int requestCode, int resultCode, Intent data) {
    }

    public void uploadShareData() {
    }

    public void stopShare() {
        sharingScreen = false;
    }
}
