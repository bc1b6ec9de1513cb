/*
 * Declares the calls a host makes on a video fragment. They cover audio and local-preview
 * switches, camera switching, starting and stopping screen sharing, screen-status broadcasts, room
 * and sharing state, orientation changes and an operation lock.
 */
package com.solranix.kt.ui.fragment;

import com.solranix.kt.bean.MsgScreenStatus;
import com.solranix.kt.ui.fragment.listener.OnScreenShareListener;

public interface IVideoFragment {

    void enableAudio(boolean enable);

    void enbleLocalPreview(boolean enable);

    void startScreenShare();

    void stopScreenShare(boolean fromRemote, OnScreenShareListener onScreenShareListener);

    boolean getIsShareScreen();

    void switchCamera();

    void onScreenShareBroadcast(MsgScreenStatus msgScreenStatus);

    boolean isEnterRoom();

    String getShareId();

    void changeScreenOri(int surfaceRotation);

    void forbiddenOperation(boolean enable);
}
