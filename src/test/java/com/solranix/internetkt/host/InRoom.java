package com.solranix.internetkt.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Range;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.solranix.kt.R;
import com.solranix.kt.constant.CourtFunConfig;
import com.solranix.kt.ui.activity.KtLive;
import com.solranix.kt.ui.activity.KtScheduleActivity;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

/**
 * A party in the hearing's room: logged in by SMS code, called in by the court (the stand-in's
 * /admin/call), the call accepted on the schedule screen, the room entered.
 */
public final class InRoom {
    private static ActivityController<KtLive> room;
    private static KtScheduleActivity schedule;

    private InRoom() {
    }

    /** config: the court's functions (CourtFunConfig's JSON) in force in the room. */
    public static KtLive enter(int courtCode, String trialPlanId, String idCard, String phone, String config) {
        KtLive screen = called(courtCode, trialPlanId, idCard, phone, config);
        Looping.until(() -> Toasts.shown(screen.getString(R.string.join_room_success)), 20);
        return screen;
    }

    /** The room as the accepted call opens it, before it has entered the video room. */
    public static KtLive called(int courtCode, String trialPlanId, String idCard, String phone, String config) {
        return called(courtCode, trialPlanId, idCard, phone, config, 1);
    }

    /** rtcType: the video service the court holds the hearing on, 1 TRTC, else the conference service. */
    public static KtLive called(int courtCode, String trialPlanId, String idCard, String phone, String config, int rtcType) {
        schedule = LoggedIn.schedule(courtCode, idCard, phone);
        CourtFunConfig.getInstance().init(config);
        frontCamera();
        // The user allows what a hearing needs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        Servers.admin("call?trialPlanId=" + trialPlanId + "&idCardNumber=" + idCard + "&rtcType=" + rtcType, "");
        Looping.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing(), 20);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Looping.until(() -> shadowOf(schedule).peekNextStartedActivity() != null, 20);
        Intent live = shadowOf(schedule).getNextStartedActivity();
        room = Robolectric.buildActivity(KtLive.class, live).setup();
        return room.get();
    }

    /** The device's front camera, as camera2 describes it: what a witness's own capture opens. */
    private static void frontCamera() {
        CameraManager cameras = RuntimeEnvironment.getApplication().getSystemService(CameraManager.class);
        try {
            if (cameras.getCameraIdList().length > 0) {
                return;
            }
        } catch (CameraAccessException e) {
            throw new IllegalStateException(e);
        }
        CameraCharacteristics front = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics described = Shadow.extract(front);
        described.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT);
        described.set(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES, new Range[] {new Range<>(15, 30), new Range<>(30, 30)});
        described.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
                StreamConfigurationMapBuilder.newBuilder().addOutputSize(ImageFormat.PRIVATE, new Size(960, 540)).build());
        shadowOf(cameras).addCamera("1", front);
    }

    /**
     * A view of the room's own layout: the panels over the video carry views of the same ids in
     * their own layouts.
     */
    public static View own(KtLive room, int id) {
        ViewGroup root = (ViewGroup) ((ViewGroup) room.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child.getId() != R.id.main_view_layout && child.getId() != R.id.over_layout && child.findViewById(id) != null) {
                return child.findViewById(id);
            }
        }
        return null;
    }

    /** The judge's client, entered in the hearing's TRTC room (the stand-in's other participant). */
    public static TRTCCloud judge(KtLive room, int roomId) {
        TRTCCloud judge = TRTCCloud.sharedInstance(room).createSubCloud();
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        params.sdkAppId = 1400188366;
        params.userId = "J01";
        params.userSig = "judge-signature";
        params.roomId = roomId;
        judge.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
        return judge;
    }

    /** The schedule screen the party came from. */
    public static KtScheduleActivity schedule() {
        return schedule;
    }

    /** The room closes as the app closes it, then the party logs out. */
    public static void leave() throws ReflectiveOperationException, InterruptedException {
        if (room != null) {
            room.destroy();
            room = null;
        }
        LoggedIn.logOut();
    }
}
