/*
 * Defines the two sides of the call screen: a Presenter that joins a meeting and a View that shows
 * what happens. HxPresenter starts the join through enterRoom and reports back through
 * onEnterRoomErr or onEnterRoomOk. During the call it forwards call state, roster, video sources,
 * conference management, kick-out, network level, video status, sharing state and stream info. It
 * moves each of these onto the UI thread before calling the View.
 */
package com.jalrovik.uisdk.solranix;

import android.app.Activity;

import com.valvirex.sdk.model.ConfMgmtState;
import com.valvirex.sdk.model.InOutMeetingInfo;
import com.valvirex.sdk.otf.NemoSDKListener;
import com.valvirex.sdk.otf.RosterWrapper;
import com.valvirex.sdk.otf.Speaker;
import com.valvirex.sdk.otf.VideoInfo;
import com.valvirex.sdk.otf.VideoStreamInfo;
import com.jalrovik.uisdk.BasePresenter;
import com.jalrovik.uisdk.BaseView;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 呼叫页面契约类
 */
public interface HxContract {

  interface View extends BaseView<Presenter> {

    void onEnterRoomErr(String errorMessage);

    void showCallConnected();

    void showCallDisconnected(String description);

    /**
     * number is what the presenter computes as getParticipantsPeopleNum() plus one, so a roster of
     * 3 people arrives as 4.
     */
    void onRosterChanged(int number, RosterWrapper wrapper);

    void onSpeakerChanged(List<Speaker> speakers);

    void onHowlingDetected(boolean active);

    void onMeetingLocked(boolean active);

    void onInOutReminder(List<InOutMeetingInfo> inOutReminder);

    void showCaptionNotification(String languagePack,
        String source,
        String translatedContent,
        String nemoId,
        String transTime,
        String speakerName,
        String languageId,
        String targetLanguageId,
        String translateType);

    void showVideoDataSourceChange(List<VideoInfo> infoList, boolean hasContent);

    Activity getCallActivity();

    void onEnterRoomOk();

    void checkIsNeedShowFloatWindow();

    void checkIsNeedBackToCallActivity();

    void checkIsNeedHideFloatHold();

    void checkIsNeedShowFloatHold();

    int[] getMainCellSize();

    void checkIsNeedUpdateLayoutInfo();

    void showConfMgmtStateChanged(ConfMgmtState confMgmtState);

    /**
     * kickoutReason arrives as text, although the SDK callback that triggers it reports the reason
     * as an int.
     */
    void showKickout(int kickoutCode, String kickoutReason);

    //当前网络等级的回调
    void showNetLevel(int level);

    void showVideoStatusChange(int videoStatus);

    void showCallOutGoing(String desc);

    void updateSharePictures(NemoSDKListener.NemoDualState state);

    void updateShareScreen(NemoSDKListener.NemoDualState state);

    void onVideoStreamInfo(VideoStreamInfo videoStreamInfo);
  }

  interface Presenter extends BasePresenter {
    /**
     * 登录并进入会议
     *
     * @param meetingParams 登录参数
     */
    void enterRoom(XyLinkeMeetingParams meetingParams);

    /**
     * Returns the live flag rather than a snapshot, so a caller holding it later sees it cleared
     * when the call disconnects.
     */
    AtomicBoolean getActiveCall();
  }

}
