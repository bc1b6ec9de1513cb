/*
 * Declares the contract between a meeting view and a presenter built on TRTC. Calls go both ways.
 * The presenter reports room entry, remote users, network quality, audio and screen-capture events
 * to the view. It also asks the view for TXCloudVideoView instances: one local view, and one per
 * remote uid and stream type. The presenter in turn exposes its TRTCCloudManager and
 * TRTCRemoteUserManager and controls camera, audio, room exit and screen capture.
 */
package com.solranix.kt.mvp.presenter.contract;

import android.os.Bundle;

import com.solranix.kt.bean.MeetingParams;
import com.solranix.kt.bean.UserStreamStatus;
import com.solranix.kt.enums.ReqType;
import com.solranix.kt.live.managers.TRTCCloudManager;
import com.solranix.kt.live.managers.TRTCRemoteUserManager;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloudDef;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class KtMettingContract {

    /**
     * Besides the ReqType-tagged success/fail, the view answers event callbacks. The two getters
     * here return views to the caller rather than receiving events.
     */
    public interface IActivity{
        void success(ReqType reqType, Object object);
        void fail(ReqType reqType,String error);

        //TRTC登录后的回调
        void onEnterRoom(boolean isSuccess);
        //TRTC 远端有用户进行加入
        void onTrtcRemoteUserEnterRoom(String uid);
        //TRTC 远端有用户退出
        void onTrtcRemoteUserLeaveRoom(String uid, int reason);
        //TRTC 网络质量
        void onTrtcNetworkQuality(TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> list);
        //获取本地Video
        TXCloudVideoView getTrtcLocalView();
        //返回远端textureView
        TXCloudVideoView getRemoteUserViewById(String uid,int trtcVideoStreamType);
        //处理麦克风淡色显示为开启状态
        void onAudioVolumeEvaluationChange(boolean isvoice);
        //获取麦克风声音的变化
        void onTrtcUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume);
        //监听麦克风是否开启
        void onUserAudioAvailable(String id,boolean available);

        //用于处理开启取消屏幕分享
        void onTrtcScreenChange(String uid,boolean available);

        //合议庭延时自动退出
        void onMeetingErr();

        //录屏监听状态
        void onScreenCaptureEventStatus(int eveentStatus);
        //录屏失败
        void onScreenCaptureError(int errorCode, String errorMsg,Bundle extraInfo);
    }

    public interface IPresenter{
        void initMeettingSdk(MeetingParams params);
        TRTCCloudManager getTRTCCloudManager();
        TRTCRemoteUserManager getTRTCRemoteUserManager();
        void switchCamera();
        void enableCamera(boolean isenable);
        void enableAudio(boolean isenable);
        void exitRoom();
        void detachView();
        void onOtherModelUseCamera();
        void onOtherModelUseCameraFinish();
        //获取TRTC Sig验证
        void getTRTCSig(String sdkAppId, String trtcSig);

        //取消分享屏幕
        void stopScreenCapture();
        //取消预览
        void stopLocalPreview();

        //处于见证人隐私会议状态
        void setWitnessPrivateStatus(boolean isOpen);
        /**
         * A field declared in an interface is implicitly public static final. This is therefore
         * one map shared by every implementer and every instance: the reference cannot be
         * reassigned, but its entries can change at any time.
         */
        Map<String, UserStreamStatus> mUserStreamStatus = new HashMap<>();
    }

}
