/*
 * Runs a multi-party video room for the hosting KtLive activity and shows each participant as a
 * tile in a grid. On creation it reads the room arguments and the activity's participant list,
 * then asks the presenter for a TRTC user signature. When the signature arrives it builds the TRTC
 * managers, starts the local camera preview into its own tile and enters the room. Room, stream
 * and screen-share callbacks keep the participant map, the online list, the grid tiles and the
 * cloud mix in step. The toolbar buttons launch file sharing, screen capture, web pages or KtLive
 * features, and onDestroy leaves the room and detaches the presenter.
 */
package com.solranix.kt.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.solranix.common.utils.ToastUtil;
import com.solranix.common.utils.XxCrashHandler;
import com.solranix.kt.R;
import com.solranix.kt.base.KtBaseFragment;
import com.solranix.kt.bean.MeetingPerson;
import com.solranix.kt.constant.Constant;
import com.solranix.kt.constant.CourtFunConfig;
import com.solranix.kt.constant.KtConstant;
import com.solranix.kt.live.ConfigHelper;
import com.solranix.kt.live.feature.AudioConfig;
import com.solranix.kt.live.feature.VideoConfig;
import com.solranix.kt.live.managers.TRTCCloudManager;
import com.solranix.kt.live.managers.TRTCCloudManagerListener;
import com.solranix.kt.live.managers.TRTCRemoteUserManager;
import com.solranix.kt.live.videolayout.GridVideoLayoutManager;
import com.solranix.kt.live.videolayout.TRTCLayoutEntity;
import com.solranix.kt.model.ZalteroPdfManager;
import com.solranix.kt.model.bean.MsgEvent;
import com.solranix.kt.model.bean.ReqDownRecord;
import com.solranix.kt.model.bean.ReqShareScreenNotify;
import com.solranix.kt.model.bean.ResSinglePlan;
import com.solranix.kt.model.bean.SigBean;
import com.solranix.kt.presenter.GridLivePresenter;
import com.solranix.kt.presenter.contract.KtSingleLiveContract;
import com.solranix.kt.ui.activity.FaceCheckActivity;
import com.solranix.kt.ui.activity.KtLive;
import com.solranix.kt.utils.CommonUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCStatistics;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * One instance is the listener for clicks, TRTC room and user events, remote view requests,
 * presenter results and grid full-screen changes. Several methods cast the context or activity to
 * KtLive, so the fragment only works inside that activity.
 */
public class GridLiveFragment extends KtBaseFragment implements View.OnClickListener, TRTCCloudManager.IView, TRTCCloudManagerListener, TRTCRemoteUserManager.IView, KtSingleLiveContract.IActivity, GridVideoLayoutManager.IVideoManagerListener {
    private final String TAG = "TAG-KtLiveFragment";
    private Context mContext;
    private RelativeLayout rlBottom;
    private RelativeLayout rlShareFile;
    private RelativeLayout rlSwitchCamera;
    private RelativeLayout rlShareScreen;
    private RelativeLayout rlEnterIM;
    private RelativeLayout rlEnterEvidence;
    private RelativeLayout rlEnterCourtBro;
    private RelativeLayout rlSignature;
    private RelativeLayout rlAnnotation;
    private ImageView ivHeadRight;
    private ImageView ivShareScreen;

    private FloatingActionButton fabScreenRotate;

    private GridLivePresenter presenter;

    private int upVideoSize;//视频分辨率
    private boolean isFixedResolution;//是否为固定分辨率模式

    private BasePopupView popupSelectFileBuilder;

    //在线人员
    private LinkedList<MeetingPerson> onLinePersons;
    /**
     * Holds every listed participant by participant ID in list order, plus temporary entries for
     * unlisted users who join. It is null when the activity gave no list. A later person with the
     * same ID replaces the earlier one.
     */
    private LinkedHashMap<String, MeetingPerson> personMaps;
    /**
     * True only when the activity supplied a non-null participant list. The callbacks check it
     * before they touch personMaps or onLinePersons, because both stay null when it is false.
     */
    private boolean isExistUserList;

    /**
     * Created in initLiteAVSDK once a valid signature arrives, so it is null before then. exitRoom
     * and the public camera and audio switches check for null first.
     */
    private TRTCCloudManager mTRTCCloudManager;
    private TRTCRemoteUserManager mTRTCRemoteUserManager;
    private TRTCCloudDef.TRTCParams mTRTCParams;

    /**
     * The grid view that owns one tile (TRTCLayoutEntity) per user. Tiles are allocated, found by
     * user ID, made full screen and recycled through it.
     */
    private GridVideoLayoutManager mTRTCVideoLayout;

    private TextView tvParty1;
    private TextView tvParty2;

    private TextView tvParty1Str;
    private TextView tvParty2Str;

    private LinearLayout llParty1, llParty2;

    /**
     * Stays null until updateViewData runs. Record download, chat, evidence and court-discipline
     * actions refuse to run without it.
     */
    private ResSinglePlan plan;
    private String trialPlanId;

    /**
     * Created when a file type is chosen in the popup and finished in onActivityResult. Its local
     * file type must be exactly "IMG" or "pdf", because the result checks compare those strings
     * with case-sensitive equals.
     */
    private MsgEvent.ShareFileMessage message;

    /**
     * Request code for the system file picker. It keeps picker results apart from the face-check
     * request, which uses 136 in onActivityResult.
     */
    private final static int SELECT_FILE_CODE = 38;

    private int mRoomId;
    private String mSelfUserId;//自己的真实id，即身份证号
    /**
     * Kept only if the participant list has no entry for the own ID. It labels the own tile when
     * screen-share status changes.
     */
    private String mSelfName = "自己";
    /**
     * Set to true or false only in onScreenCaptureEventStatus. Until the capture reports started
     * or stopped it keeps its old value, so a pending start still reads false.
     */
    private boolean isShareScreen = false;
    /**
     * Records whether the current stop was asked for by this user. The stop callback reads it to
     * decide whether a stop notice (flag 2) goes to the backend.
     */
    private boolean isInitiative = true;

    private BottomSheetBehavior<View> behavior;
    private CustomBottomSheetListener bottomSheetListener;
    ImageView ivSheetArrows;
    private TextView tvEnterRecord;

    private TextView tvLiveJudge, tvLiveTrialDate, headTitle;
    private View headLayout;

    /**
     * The bundle keys must match the ones initContent reads. The FixedResolution flag later hides
     * screen sharing and stops the encoding from following screen rotation.
     */
    public static GridLiveFragment newInstance(String trialPlanId, int roomId, String roomMaster, int upVideoSize, boolean FixedResolution) {
        GridLiveFragment ktLiveFragment = new GridLiveFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("ROOM_ID", roomId);
        bundle.putString("ROOM_MASTER", roomMaster);
        bundle.putInt("upVideoSize", upVideoSize);
        bundle.putString("trial_id", trialPlanId);
        bundle.putBoolean("FixedResolution", FixedResolution);
        ktLiveFragment.setArguments(bundle);
        return ktLiveFragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The screen is kept on for the whole time the host window shows this fragment.
        View view = inflater.inflate(R.layout.kt_fragment_grid_live, container, false);
        if (getActivity() != null) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // initContent must run before findViewById, because the grid receives mSelfUserId and the
        // share-screen button depends on isFixedResolution. initPopupView must run after it,
        // because the popup is anchored to rlShareFile.
        initContent();
        findViewById(view);
        initPopupView();
        presenter = new GridLivePresenter(getActivity(), this);
        // The loading dialog is closed in success or fail once the signature request answers.
        showLoadingDialog(getString(R.string.request_key_progress));
        presenter.getTRTCSig(userInfo.courtCode, userInfo.idCardNumber);
        return view;
    }

    /**
     * Copies the arguments and the signed-in user's ID into fields and builds the participant
     * collections. When the arguments are missing it shows a toast, finishes the activity and
     * returns, so every field keeps its default value.
     */
    private void initContent() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            if (getActivity() != null) {
                ToastUtils.showShort(R.string.toast_pass_param_error);
                ((KtLive) getActivity()).finishActivity();
            }
            return;
        }
        mContext = getActivity();
        mRoomId = arguments.getInt("ROOM_ID");
        trialPlanId = arguments.getString("trial_id");
        upVideoSize = arguments.getInt("upVideoSize");
        // The own user ID comes from the signed-in user info, not from the arguments. It is the
        // key used for personMaps, the own tile and the TRTC params.
        mSelfUserId = userInfo.idCardNumber;
        isFixedResolution = arguments.getBoolean("FixedResolution", false);

        if (getActivity() != null) {
            // The list from KtLive may be null, and then no person bookkeeping happens for the
            // rest of the session.
            List<MeetingPerson> personList = ((KtLive) getActivity()).getPersonList();
            if (personList != null) {
                onLinePersons = new LinkedList<>();
                personMaps = new LinkedHashMap<>();
                isExistUserList = true;

                // Only the own entry is marked online with its main stream on and put into
                // onLinePersons. Remote users are added there when they enter. Every participant
                // ID must be non-null, because equals is called on it.
                for (MeetingPerson meetingPerson : personList) {
                    if (meetingPerson.getParticipantID().equals(mSelfUserId)) {
                        meetingPerson.setLineStatus(1);
                        meetingPerson.setMainStreamState(true);

                        mSelfName = meetingPerson.getParticipantName();
                        onLinePersons.add(meetingPerson);
                    }

                    personMaps.put(meetingPerson.getParticipantID(), meetingPerson);
                }
                Log.e(TAG, "房间内成员列表: " + JSON.toJSONString(personList));
            } else {
                isExistUserList = false;
            }
        } else {
            isExistUserList = false;
        }
    }

    /**
     * Button visibility comes from CourtFunConfig. Only the header buttons, the rotate button and
     * the sheet arrow get click listeners here. The feature buttons get theirs in onEnterRoom, so
     * they do nothing until the room answers.
     */
    private void findViewById(View view) {
        headLayout = view.findViewById(R.id.head_layout);
        headTitle = view.findViewById(R.id.head_title);
        ImageView ivHeadLeft = view.findViewById(R.id.head_left_btn);
        headTitle.setVisibility(View.VISIBLE);
        ivHeadLeft.setVisibility(View.VISIBLE);
        ivHeadLeft.setOnClickListener(this);

        ivHeadRight = view.findViewById(R.id.head_right_img);
        ivHeadRight.setImageResource(R.mipmap.kt_ic_record_download);
        ivHeadRight.setOnClickListener(this);

        fabScreenRotate = view.findViewById(R.id.fab_screen_rotate);
        fabScreenRotate.setOnClickListener(this);

        llParty1 = view.findViewById(R.id.ll_party1);
        llParty2 = view.findViewById(R.id.ll_party2);

        tvParty1 = view.findViewById(R.id.tv_party1);
        tvParty2 = view.findViewById(R.id.tv_party2);

        tvParty1Str = view.findViewById(R.id.tv_party1_str);
        tvParty2Str = view.findViewById(R.id.tv_party2_str);

        tvLiveJudge = view.findViewById(R.id.tv_live_judge);
        tvLiveTrialDate = view.findViewById(R.id.tv_live_trial_date);

        mTRTCVideoLayout = view.findViewById(R.id.video_view_layout);
        mTRTCVideoLayout.setMySelfUserId(mSelfUserId);
        mTRTCVideoLayout.setIVideoManagerListener(this);

        rlBottom = view.findViewById(R.id.rl_bottom);
        // The bottom bar is driven by a BottomSheetBehavior. The listener only rotates the arrow
        // icon while the sheet slides.
        behavior = BottomSheetBehavior.from(rlBottom);
        bottomSheetListener = new CustomBottomSheetListener();
        behavior.addBottomSheetCallback(bottomSheetListener);
        ivSheetArrows = view.findViewById(R.id.iv_sheet_arrows);
        ivSheetArrows.setOnClickListener(this);

        rlSwitchCamera = view.findViewById(R.id.rl_switch_camera);
        rlSwitchCamera.setVisibility(CourtFunConfig.getInstance().isCutCamera() ? View.VISIBLE : View.GONE);
        rlShareFile = view.findViewById(R.id.rl_share_file);
        rlShareFile.setVisibility(CourtFunConfig.getInstance().isShareFile() ? View.VISIBLE : View.GONE);
        rlShareScreen = view.findViewById(R.id.rl_share_screen);
        ivShareScreen = view.findViewById(R.id.iv_share_screen);
        // Screen sharing is offered only when the config allows it and the fixed-resolution mode
        // is off.
        rlShareScreen.setVisibility(CourtFunConfig.getInstance().isShareScreen() && !isFixedResolution ? View.VISIBLE : View.GONE);
        rlEnterIM = view.findViewById(R.id.rl_enter_im);
        rlEnterIM.setVisibility(CourtFunConfig.getInstance().isIm() ? View.VISIBLE : View.GONE);
        rlEnterEvidence = view.findViewById(R.id.rl_enter_evidence);
        rlEnterEvidence.setVisibility(CourtFunConfig.getInstance().isEvidenceShow() ? View.VISIBLE : View.GONE);
        rlEnterCourtBro = view.findViewById(R.id.rl_court_bro);
        rlEnterCourtBro.setVisibility(CourtFunConfig.getInstance().isCourtDiscipline() ? View.VISIBLE : View.GONE);
        tvEnterRecord = view.findViewById(R.id.tv_show_record);
        tvEnterRecord.setVisibility(CourtFunConfig.getInstance().isRecordOrTxt() ? View.VISIBLE : View.GONE);
        // A participant type code of "8" hides the record entry whatever the config says.
        // signatureStatus2Button applies the same rule to the download and signature buttons.
        if ("8".equals(((KtLive) mContext).getParticipantTypeCode())) {
            tvEnterRecord.setVisibility(View.GONE);
        }
        rlSignature = view.findViewById(R.id.rl_signature);
        rlAnnotation = view.findViewById(R.id.rl_enter_annotation);
        rlAnnotation.setVisibility(CourtFunConfig.getInstance().isRecordOrPdf() ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets up the shared VideoConfig before the managers are built, so the TRTC params the manager
     * applies pick up these values. Encoding is vertical unless the resolution is fixed, and
     * upVideoSize is passed through as the encoder setting.
     */
    private void initLiteAVSDK(int sdkAppId, String sig) {
        VideoConfig videoConfig = ConfigHelper.getInstance().getVideoConfig();
        videoConfig.setVideoVertical(!isFixedResolution);
        videoConfig.setVideoFillMode(true);
        videoConfig.setEnableGSensorMode(true);
        videoConfig.setVideoEncoderParam(upVideoSize);

        // The own ID is the TRTC user ID, and the signature must have been issued for that same ID
        // and app ID.
        mTRTCParams = new TRTCCloudDef.TRTCParams(sdkAppId, mSelfUserId, sig, mRoomId, "", "");
        //视频通话主播角色: TRTCRoleAnchor（默认）；音视频通话观众角色: TRTCRoleAudience。
        mTRTCParams.role = TRTCCloudDef.TRTCRoleAnchor;

        // TRTCCloud.sharedInstance returns one process-wide cloud object, and both managers below
        // are built on it.
        TRTCCloud trtcCloud = TRTCCloud.sharedInstance(mContext);
        mTRTCCloudManager = new TRTCCloudManager(trtcCloud, mTRTCParams, 0);
        mTRTCCloudManager.setViewListener(this);
        mTRTCCloudManager.setTRTCListener(this);
        // The manager must be fully initialised before enterRoom calls startLocalAudio,
        // enableEarMonitoring and enterRoom on it.
        mTRTCCloudManager.initTRTCManager(true, true);
        mTRTCCloudManager.enableAudioHandFree(true);

        // Remote streams are subscribed through this manager. The mix settings use the own user ID
        // and the app ID, which updateCloudMixtureParams needs later.
        mTRTCRemoteUserManager = new TRTCRemoteUserManager(trtcCloud, this, false);
        mTRTCRemoteUserManager.setMixUserId(mTRTCParams.userId);
        mTRTCRemoteUserManager.setSDKAppId(sdkAppId);
        XxCrashHandler.log("结束初始化TRTCSDK initTRTCSDK ");
    }

    /**
     * PopupView初始化
     */
    private void initPopupView() {
        // Without an activity the popup is never built and popupSelectFileBuilder stays null.
        if (getActivity() == null) return;
        //选择分享文件
        String[] titles = new String[]{"图片", "PDF"};
        // The titles and icons are matched by index. Position 0 is the image choice, and any other
        // position is treated as PDF.
        int[] icons = new int[]{R.mipmap.kt_ic_select_img, R.mipmap.kt_ic_select_pdf};
        popupSelectFileBuilder = new XPopup.Builder(getActivity())
                .atView(rlShareFile)
                .asAttachList(titles, icons,
                        (position, text) -> popupSelectFileBuilder.dismissWith(() -> {
                            message = new MsgEvent.ShareFileMessage();
                            message.setLocalFileType(position == 0 ? "IMG" : "pdf");
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            // The picker is limited to openable content of the chosen MIME type.
                            // Its result comes back to onActivityResult under SELECT_FILE_CODE.
                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.setType(position == 0 ? "image/*" : "application/pdf");
                            Log.e(TAG, "筛选的文件类型: " + intent.getType());
                            intent.addCategory(Intent.CATEGORY_OPENABLE);
                            startActivityForResult(intent, SELECT_FILE_CODE);
                        }));
    }

    /**
     * The own tile is allocated and previewed before the room is entered, so the local camera is
     * on screen before remote users arrive. The loading dialog opened here is closed in
     * onEnterRoom.
     */
    private void enterRoom() {
        showLoadingDialog(getString(R.string.join_room_progress));
        VideoConfig videoConfig = ConfigHelper.getInstance().getVideoConfig();
        AudioConfig audioConfig = ConfigHelper.getInstance().getAudioConfig();

        startLocalPreview();
        videoConfig.setEnableVideo(true);
        videoConfig.setPublishVideo(true);
        mTRTCCloudManager.startLocalAudio();
        audioConfig.setEnableAudio(true);
        // Ear monitoring follows whatever value the shared AudioConfig already holds. It is not
        // forced on or off here.
        mTRTCCloudManager.enableEarMonitoring(audioConfig.isEnableEarMonitoring());
        mTRTCCloudManager.enterRoom();
    }

    /**
     * Needs the plan, because the file name is the case number plus ".pdf". The loading dialog is
     * closed when success or fail reports the REQ_DOWNLOAD_RECORD result.
     */
    private void downloadRecordFile() {
        if (plan == null) {
            ToastUtils.showShort(getString(R.string.toast_case_info_not_get));
            return;
        }
        showLoadingDialog(getString(R.string.toast_record_down_pro));
        ReqDownRecord reqDownRecord = new ReqDownRecord();
        reqDownRecord.idCardNumber = mSelfUserId;
        reqDownRecord.trialPlanId = trialPlanId;
        reqDownRecord.fileName = plan.getCaseNumber() + ".pdf";
        presenter.downloadRecordFile(reqDownRecord);
    }

    /**
     * The file-type popup is closed when the fragment is hidden, so it does not stay attached over
     * another screen.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (getActivity() != null && hidden) {
            if (popupSelectFileBuilder.isShow()) {
                popupSelectFileBuilder.dismiss();
            }
        }
    }

    /**
     * exitRoom stops and releases the TRTC managers first. heartbeatFlag is then reset to 1, which
     * undoes the value 2 set in onEnterRoom.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        exitRoom();
        if (behavior != null) {
            behavior.removeBottomSheetCallback(bottomSheetListener);
        }

        if (presenter != null) {
            presenter.detachView();
        }
        Constant.heartbeatFlag = 1;
    }

    /**
     * Two request codes are handled. 136 comes back from the face-check activity, which was
     * started after the camera preview was stopped. SELECT_FILE_CODE carries the chosen file.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 136) {
            // Any result code other than 146 restarts the camera preview. With 146 the preview
            // stays stopped.
            if (resultCode != 146) {
                //开始重新加载摄像头
                mTRTCCloudManager.startLocalPreview();
            }
        } else if (requestCode == SELECT_FILE_CODE) {
            // The checks run in this order: cancel, missing intent data, missing activity or URI,
            // file not found, then the type-specific checks. Each one stops the share at the first
            // failure.
            if (resultCode != Activity.RESULT_OK) {
                ToastUtils.showShort(getString(R.string.toast_cancel_select_file));
                return;
            }
            if (data == null) {
                ToastUtils.showShort("数据传递错误！");
                return;
            }
            Uri uri = data.getData();
            if (getActivity() == null || uri == null) return;
            //开始进行文件分享
            XxCrashHandler.log("选择分享文件的地址：" + uri.toString());
            // Marks the message as a local send before the activity shows its share UI.
            message.setShare(false);
            File file = CommonUtils.uri2File(uri);
            if (file == null) {
                ToastUtils.showShort(getString(R.string.toast_file_not_found));
                return;
            }
            // For images the file's content is checked with ImageUtils.isImage, not its file name.
            if (message.getLocalFileType().equals("IMG") && !ImageUtils.isImage(file)) {
                ToastUtils.showShort(getString(R.string.toast_select_img_error));
                return;
            }
            // PDF names are split at dots. A name without a dot is rejected, and the part after
            // the last dot must equal "pdf" ignoring case. Example: "brief.PDF" passes, "brief"
            // is rejected.
            if (message.getLocalFileType().equals("pdf")) {
                String[] fileName = file.getName().split("\\.");
                if (fileName.length == 1) {
                    ToastUtils.showShort(getString(R.string.toast_select_file_unknown_error));
                    return;
                }
                if (!"pdf".equalsIgnoreCase(fileName[fileName.length - 1])) {
                    ToastUtils.showShort(getString(R.string.toast_select_pdf_error));
                    return;
                }
            }
            // The absolute path of the file the URI points to is what KtLive receives for sharing.
            String filePath = file.getAbsolutePath();
            message.setLocalFilePath(filePath);
            ((KtLive) getActivity()).showShareFile(message);
        }
    }

    /**
     * Closes the loading dialog for every request type. A signature reply with no bean, an empty
     * signature or an app ID of zero or less is dropped silently, so the user stays on the screen
     * without entering the room.
     */
    @Override
    public void success(KtConstant.ReqType reqType, Object data) {
        closeLoadingDialog();
        if (reqType == KtConstant.ReqType.REQ_GET_TRTC_SIGN) {
            SigBean bean = (SigBean) data;
            if (bean == null || StringUtils.isEmpty(bean.getUserSig()) || bean.getAppId() <= 0)
                return;
            if (PermissionUtils.isGranted("CAMERA", "MICROPHONE")) {
                initLiteAVSDK(bean.getAppId(), bean.getUserSig());
                enterRoom();
            } else {
                // The callback initialises the SDK and enters the room whatever result the
                // permission request returns.
                PermissionUtils.permission("CAMERA", "MICROPHONE").callback((isAllGranted, permissionsGranted, permissionsDeniedForever, permissionsDenied) -> {
                    initLiteAVSDK(bean.getAppId(), bean.getUserSig());
                    enterRoom();
                }).request();
            }
        } else if (reqType == KtConstant.ReqType.REQ_DOWNLOAD_RECORD) {
            // For a record download the returned data is shown as the saved file path.
            ToastUtils.showShort(getString(R.string.toast_save_file_path, data.toString()));
        }
    }

    @Override
    public void fail(KtConstant.ReqType reqType, String msg) {
        // If the backend cannot be told about the screen share, the own capture is stopped as not
        // user-initiated. No stop notice is then sent for a share the backend never recorded.
        if (reqType == KtConstant.ReqType.REQ_SHARE_SCREEN_NOTIFY) {
            Log.e(TAG, "发送后台通知分享屏幕失败，停止屏幕分享功能！");
            ToastUtils.showShort(getString(R.string.toast_screen_share_notify_error));
            passiveCloseShareScreen(false);
        } else if (reqType == KtConstant.ReqType.REQ_DOWNLOAD_RECORD) {
            closeLoadingDialog();
            ToastUtils.showShort("笔录下载失败，请稍后重试：" + msg);
        } else if (reqType == KtConstant.ReqType.REQ_GET_TRTC_SIGN) {
            closeLoadingDialog();
            ToastUtils.showShort(msg);
            ((KtLive) mContext).finishActivity();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_sheet_arrows) {
            // Any state other than collapsed, such as expanded or mid-drag, collapses the sheet.
            // Only the collapsed state expands it.
            if (behavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            } else {
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        } else if (id == R.id.head_right_img) {//点击了下载笔录
            // The storage permission follows the same three outcomes as the other buttons. If
            // granted the action runs, if denied forever a settings dialog is shown, otherwise a
            // toast explains what is needed.
            if (PermissionUtils.isGranted("STORAGE")) {
                downloadRecordFile();
            } else {
                PermissionUtils.permission("STORAGE").callback((isAllGranted, permissionsGranted, permissionsDeniedForever, permissionsDenied) -> {
                    if (isAllGranted) {
                        downloadRecordFile();
                    } else if (permissionsDeniedForever.size() > 0) {
                        showPermissionDialog();
                    } else {
                        ToastUtils.showShort("笔录文件下载需要授予存储权限！");
                    }
                }).request();
            }
        } else if (id == R.id.rl_share_file) {//点击了发送文件
            //判断是否有文件存储权限
            if (PermissionUtils.isGranted("STORAGE")) {
                showShareFileDialog();
            } else {
                PermissionUtils.permission("STORAGE").callback((isAllGranted, permissionsGranted, permissionsDeniedForever, permissionsDenied) -> {
                    if (isAllGranted) {
                        showShareFileDialog();
                    } else if (permissionsDeniedForever.size() > 0) {
                        showPermissionDialog();
                    } else {
                        ToastUtils.showShort("分享文件需要授予存储权限！");
                    }
                }).request();
            }
        } else if (id == R.id.rl_share_screen) {//点击了分享屏幕
            // A tap while sharing stops the capture as user-initiated, so the stop callback sends
            // notice 2.
            if (isShareScreen) {//点击时，已经开启了屏幕共享
                passiveCloseShareScreen(true);
            } else {
                showLoadingDialog(getString(R.string.screen_capture_open_loading));
                // The camera preview is stopped before capture starts and comes back in the stop
                // callback. The loading dialog is closed by the status or error callback.
                isInitiative = true;
                mTRTCCloudManager.stopLocalPreview();
                TRTCCloudDef.TRTCScreenShareParams params = new TRTCCloudDef.TRTCScreenShareParams();
                // The floating window's button sends its click back to this onClick as the
                // floating_screen branch, which brings the app to the front.
                params.floatingView = View.inflate(getActivity(), R.layout.trtc_screen_capture_floating_window, null);
                params.floatingView.findViewById(R.id.floating_screen).setOnClickListener(this);
                mTRTCCloudManager.startScreenCapture(params);
            }
        } else if (id == R.id.head_left_btn) {//退庭
            quitLiveDialog();
        } else if (id == R.id.rl_switch_camera) {//切换摄像头的方向
            // The camera cannot be switched while the screen is being shared.
            if (isShareScreen) {
                ToastUtils.showShort(R.string.toast_share_screen_to_sw_camera);
                return;
            }
            //判断是有摄像头权限
            if (PermissionUtils.isGranted("CAMERA")) {
                mTRTCCloudManager.switchCamera();
            } else {
                PermissionUtils.permission("CAMERA").callback((isAllGranted, permissionsGranted, permissionsDeniedForever, permissionsDenied) -> {
                    if (isAllGranted) {
                        mTRTCCloudManager.switchCamera();
                    } else if (permissionsDeniedForever.size() > 0) {
                        showPermissionDialog();
                    } else {
                        ToastUtils.showShort("切换摄像头方向请开启摄像头权限！");
                    }
                }).request();
            }
        } else if (id == R.id.tv_show_record) {//显示记录
            if (getActivity() != null) {
                ((KtLive) getActivity()).showRecord(false, trialPlanId);
            }
        } else if (id == R.id.rl_enter_im) {//点击了聊天
            // When the plan has not loaded yet, KtLive is asked to fetch it and the tap is
            // dropped. The user has to tap again after the plan arrives.
            if (plan == null) {
                ToastUtils.showShort(getString(R.string.toast_case_info_not_get));
                if (getActivity() != null) {
                    ((KtLive) getActivity()).getSinglePlan();
                }
                return;
            }
            String partyId = "";
            String partyName = "";
            String litigationStatus = "";
            // Finds the own party by comparing ID numbers. If none matches, the party ID, name and
            // litigation status are sent as empty strings. Each party's ID number must be
            // non-null.
            List<ResSinglePlan.PartysBean> partys = plan.getPartys();
            for (ResSinglePlan.PartysBean party : partys) {
                if (party.getIDNumber().equals(mSelfUserId)) {
                    partyId = party.getPartyId();
                    partyName = party.getName();
                    litigationStatus = party.getLitigationStatus();
                    break;
                }
            }
            // Opens the shared web-function route with targetWebType 81 and the case, trial plan
            // and party fields.
            ARouter.getInstance()
                    .build("/kt/kt_web_fun")
                    .withInt("targetWebType", 81)
                    .withString("caseId", plan.getCaseId())
                    .withString("caseNumber", plan.getCaseNumber())
                    .withString("trialPlanId", plan.getTrialplanId())
                    .withString("partyId", partyId)
                    .withString("partyName", partyName)
                    .withString("litigationStatus", litigationStatus)
                    .navigation();
        } else if (id == R.id.rl_enter_evidence) {//点击了证据展示
            if (plan == null) {
                ToastUtils.showShort(getString(R.string.toast_case_info_not_get));
                if (getActivity() != null) {
                    ((KtLive) getActivity()).getSinglePlan();
                }
                return;
            }
            String partyId1 = "";
            String partyName1 = "";
            String litigationStatus1 = "";
            List<ResSinglePlan.PartysBean> partys1 = plan.getPartys();
            for (ResSinglePlan.PartysBean party1 : partys1) {
                if (party1.getIDNumber().equals(mSelfUserId)) {
                    partyId1 = party1.getPartyId();
                    partyName1 = party1.getName();
                    litigationStatus1 = party1.getLitigationStatus();
                    break;
                }
            }

            // Same own-party lookup as the chat branch, but with targetWebType 82 and the plan
            // number in place of the trial plan ID.
            ARouter.getInstance()
                    .build("/kt/kt_web_fun")
                    .withInt("targetWebType", 82)
                    .withString("caseId", plan.getCaseId())
                    .withString("caseNumber", plan.getCaseNumber())
                    .withInt("planNumber", plan.getPlanNumber())
                    .withString("partyId", partyId1)
                    .withString("partyName", partyName1)
                    .withString("litigationStatus", litigationStatus1)
                    .navigation();
        } else if (id == R.id.rl_court_bro) {//点击了法庭纪律展示
            // Unlike chat and evidence, this branch does not ask KtLive to reload a missing plan.
            if (plan == null) {
                ToastUtils.showShort(getString(R.string.toast_case_info_not_get));
                return;
            }
            ARouter.getInstance()
                    .build("/kt/kt_web_fun")
                    .withInt("targetWebType", 84)
                    .withString("caseId", plan.getCaseId())
                    .navigation();
        } else if (id == R.id.fab_screen_rotate) {
            if (getActivity() != null) {
                // Toggles between portrait and landscape from the current orientation. Any other
                // orientation value does nothing. onConfigurationChanged then adjusts the header,
                // grid lock and encoding.
                Configuration configuration = getResources().getConfiguration();
                if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        } else if (id == R.id.rl_signature) {
            if (getActivity() != null) {
                ((KtLive) getActivity()).showSig(trialPlanId);
            }
        } else if (id == R.id.rl_enter_annotation) {
            // The annotation reader opens only after ZalteroPdfManager reports success.
            if (!ZalteroPdfManager.getInstance().isSuccess()) {
                ToastUtils.showShort(R.string.toast_pdf_reader_disabled);
                return;
            }
            if (getActivity() != null) {
                ((KtLive) getActivity()).showReader2Doc();
            }
        } else if (id == R.id.floating_screen) {
            if (!AppUtils.isAppForeground()) {
                AppUtils.launchApp(AppUtils.getAppPackageName());
            }
        }
    }

    @Override
    public void onAudioVolumeEvaluationChange(boolean enable) {
        // Shows or hides the volume bar on every tile, following whether volume evaluation is on.
        if (enable) {
            mTRTCVideoLayout.showAllAudioVolumeProgressBar();
        } else {
            mTRTCVideoLayout.hideAllAudioVolumeProgressBar();
        }
    }

    /**
     * No action is taken when the local microphone is muted.
     */
    @Override
    public void onMuteLocalAudio(boolean mute) {

    }

    @Override
    public void onMuteLocalVideo(boolean mute) {
        // Updates the own tile's video state, video on when not muted. The lookup uses the TRTC
        // user ID, which is the same as mSelfUserId. Nothing changes when there is no participant
        // list.
        MeetingPerson meetingPerson = personMaps == null ? null : personMaps.get(mTRTCParams.userId);
        if (meetingPerson != null) {
            mTRTCVideoLayout.updateVideoStatus(meetingPerson.getParticipantID(), meetingPerson.getParticipantName(), !mute);
        }
    }

    @Override
    public void onSnapshotLocalView(Bitmap bitmap) {

    }

    /**
     * Attaches the feature button listeners whatever the result. A negative result still finishes
     * the activity straight after. heartbeatFlag 2 stays set until onDestroy puts it back to 1.
     */
    @Override
    public void onEnterRoom(long result) {
        closeLoadingDialog();
        XxCrashHandler.log("加入房间成功:" + mRoomId);
        Constant.heartbeatFlag = 2;
        rlShareFile.setOnClickListener(this);
        rlSwitchCamera.setOnClickListener(this);
        rlShareScreen.setOnClickListener(this);
        rlEnterIM.setOnClickListener(this);
        rlEnterEvidence.setOnClickListener(this);
        rlEnterCourtBro.setOnClickListener(this);
        rlSignature.setOnClickListener(this);
        tvEnterRecord.setOnClickListener(this);
        rlAnnotation.setOnClickListener(this);
        if (result >= 0) {
            // Once entry succeeds, the cloud mix is recalculated with the own stream.
            mTRTCRemoteUserManager.updateCloudMixtureParams();
            ToastUtils.showShort(getString(R.string.join_room_success));
        } else {
            ToastUtils.showShort(getString(R.string.join_room_fail));
            ((KtLive) mContext).finishActivity();
        }
    }

    @Override
    public void onExitRoom(int reason) {
        XxCrashHandler.log("退出房间:" + mRoomId);
    }

    @Override
    public void onError(int errCode, String errMsg, Bundle extraInfo) {
        // Every SDK error is shown, logged and ends the activity.
        ToastUtils.showShort("onError: " + errMsg + "[" + errCode + "]");
        XxCrashHandler.log("onError: " + errMsg + "[" + errCode + "]");
        ((KtLive) mContext).finishActivity();
    }

    @Override
    public void onSnapshotRemoteView(Bitmap bitmap) {

    }

    /**
     * Only online bookkeeping happens here. A tile is allocated later, when video or a sub stream
     * becomes available.
     */
    @Override
    public void onRemoteUserEnterRoom(String userId) {
        Log.e(TAG, "onRemoteUserEnterRoom: 有用户进入房间：：：" + userId);

        if (isExistUserList) {
            MeetingPerson meetingPerson = personMaps.get(userId);
            if (meetingPerson != null) {
                // A known participant gets a separate online copy, and its map entry keeps its
                // earlier line status.
                MeetingPerson meetingPerson1 = new MeetingPerson();
                meetingPerson1.setLineStatus(1);
                meetingPerson1.setParticipantID(meetingPerson.getParticipantID());
                meetingPerson1.setParticipantName(meetingPerson.getParticipantName());
                onLinePersons.add(meetingPerson1);
            } else {
                // An unlisted user gets a temporary entry with an empty name. On leave this entry
                // is removed from personMaps instead of being marked offline.
                MeetingPerson meetingPerson1 = new MeetingPerson();
                meetingPerson1.setTemporary(true);
                meetingPerson1.setLineStatus(1);
                meetingPerson1.setParticipantID(userId);
                meetingPerson1.setParticipantName("");
                personMaps.put(userId, meetingPerson1);
                onLinePersons.add(meetingPerson1);
            }
        }
    }

    /**
     * Temporary entries are dropped from personMaps, while listed participants are marked
     * offline there, and the online copy leaves onLinePersons. If the leaving user's tile was full screen, the activity is forced back to portrait
     * before the tile is recycled and the mix is refreshed.
     */
    @Override
    public void onRemoteUserLeaveRoom(String userId, int reason) {
        Log.e(TAG, "onRemoteUserLeaveRoom: 有用户退出房间：：：" + userId);

        if (isExistUserList) {
            MeetingPerson meetingPerson = personMaps.get(userId);
            if (meetingPerson != null) {
                if (meetingPerson.isTemporary()) {
                    personMaps.remove(meetingPerson.getParticipantID());
                } else {
                    meetingPerson.setLineStatus(0);
                }
            }
            // Only the first online entry with this ID is removed. The break is needed, because
            // iterating further on the LinkedList after remove would throw
            // ConcurrentModificationException.
            for (MeetingPerson online : onLinePersons) {
                if (online.getParticipantID().equals(userId)) {
                    onLinePersons.remove(online);
                    break;
                }
            }
        }

        // The user's streams are dropped before the tile is recycled, and the mix is then
        // recalculated without them.
        mTRTCRemoteUserManager.removeRemoteUser(userId);
        TRTCLayoutEntity entity = mTRTCVideoLayout.findEntity(userId);
        if (entity != null && entity.isFull && getActivity() != null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        mTRTCVideoLayout.recyclerCloudViewView(entity);
        mTRTCRemoteUserManager.updateCloudMixtureParams();
    }

    @Override
    public void onUserVideoAvailable(String userId, boolean available) {
        Log.e(TAG, "onUserVideoAvailable: 有用户改变摄像头状态: " + available + "    id = " + userId);
        onVideoChange(userId, available);
    }

    @Override
    public void onUserAudioAvailable(String userId, boolean available) {

    }

    @Override
    public void onUserSubStreamAvailable(String userId, boolean available) {
        // A sub stream is handled like a screen share. The user's tile switches to the sub stream,
        // or goes back to the main stream when it ends.
        onScreenChange(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB, available);
    }

    @Override
    public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
        Log.i(TAG, "onFirstVideoFrame: userId = " + userId + " streamType = " + streamType + " width = " + width + " height = " + height);
    }

    @Override
    public void onStatistics(TRTCStatistics statistics) {

    }

    @Override
    public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, final int totalVolume) {
        // Each volume entry is sent to the tile with the same user ID.
        for (int k = 0; k < userVolumes.size(); k++) {
            mTRTCVideoLayout.updateAudioVolume(userVolumes.get(k).userId, userVolumes.get(k).volume);
        }
    }

    @Override
    public void onNetworkQuality(TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> arrayList) {
        // The first argument is the local quality and the list holds each remote user's quality.
        // All are shown on their tiles.
        mTRTCVideoLayout.updateNetworkQuality(trtcQuality.userId, trtcQuality.quality);
        for (TRTCCloudDef.TRTCQuality quality : arrayList) {
            mTRTCVideoLayout.updateNetworkQuality(quality.userId, quality.quality);
        }
    }

    @Override
    public void onAudioEffectFinished(int effectId, int code) {
        ToastUtils.showShort("effect id = " + effectId + " 播放结束 code = " + code);
    }

    @Override
    public void onScreenCaptureEventStatus(int status) {
        // Status 0 is treated as capture started and 3 as capture stopped. Any other status only
        // closes the loading dialog.
        closeLoadingDialog();
        if (status == 0) {
            XxCrashHandler.log("屏幕分享启动成功！");
            // The own tile's video state is set to false while sharing, and the backend is told
            // with notice flag 1.
            mTRTCVideoLayout.updateScreenStatus(mSelfUserId, mSelfName, false);
            ivShareScreen.setImageResource(R.mipmap.kt_ic_share_screen_checked);
            isShareScreen = true;
            ToastUtils.showShort(getString(R.string.toast_screen_share_start));
            //发送后台通知分享
            sendShareScreenNotify(1);
        } else if (status == 3) {
            XxCrashHandler.log("屏幕分享启动停止！");
            // The TRTC params and G-sensor are applied again and the preview restarted, because
            // the camera preview was stopped when capture began.
            mTRTCCloudManager.setTRTCCloudParam();
            mTRTCCloudManager.enableGSensor(true);
            mTRTCCloudManager.startLocalPreview();
            mTRTCVideoLayout.updateScreenStatus(mSelfUserId, mSelfName, true);
            ivShareScreen.setImageResource(R.mipmap.kt_ic_share_screen_normal);
            isShareScreen = false;
            ToastUtils.showShort(getString(R.string.toast_screen_share_end));
            //主动关闭屏幕共享时通知后台
            if (isInitiative) {
                sendShareScreenNotify(2);
            }
        }
    }

    @Override
    public void onScreenCaptureError(int errCode, String errMsg, Bundle extraInfo) {
        closeLoadingDialog();
        // Only these three error codes get extra handling, and any other code just closes the
        // dialog. None of them changes isShareScreen.
        switch (errCode) {
            case -1309://不支持屏幕分享
                mTRTCCloudManager.stopScreenCapture();
                mTRTCCloudManager.startLocalPreview();
                ToastUtils.showShort(getString(R.string.toast_screen_share_no_support));
                Log.e(TAG, getString(R.string.toast_screen_share_no_support));
                break;
            case -1308://屏幕分享启动失败
                mTRTCCloudManager.stopScreenCapture();
                mTRTCCloudManager.startLocalPreview();
                ToastUtils.showShort(getString(R.string.toast_screen_share_deny));
                Log.e(TAG, getString(R.string.toast_screen_share_deny));
                break;
            case -7001://屏幕分享被中断
                mTRTCCloudManager.startLocalPreview();
                Log.e(TAG, "onError: 这是屏幕分享的什么错？！！！！");
                break;
        }
    }

    /**
     * 收到屏幕共享状态变化的消息
     */
    public void screenShareBroadcast(MsgEvent msgEvent) {
        // Handles a share-status message. A start from anyone stops the own capture without a stop
        // notice. A stop that names the own ID as sharer stops the own capture and returns before
        // any tile changes.
        MsgEvent.ScreenStatus screenStatus = msgEvent.getScreenStatus();
        Log.e(TAG, "屏幕分享协议: " + JSON.toJSONString(screenStatus));

        boolean isShare = screenStatus.getScreenShareFlag() == 1;//是否在共享
        // A video source type of 1 maps to the main stream and anything else to the sub stream.
        // sendShareScreenNotify always sends 1, so this fragment's shares arrive on the main
        // stream.
        int streamType = screenStatus.getVideoSourceType() == 1 ? TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG : TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB;
        //防止对方共享屏幕的时候，自己在共享屏幕
        if (isShare) {
            passiveCloseShareScreen(false);
        } else {
            // The share ID of a stop message must be non-null.
            if (screenStatus.getShareId().equals(mSelfUserId)) {
                passiveCloseShareScreen(false);
                return;
            }
        }

        MeetingPerson person = personMaps == null ? null : personMaps.get(screenStatus.getParticipantID());
        if (person != null) {
            //判断是否是人员进行共享屏幕还是第三方进行共享屏幕
            if (!screenStatus.getParticipantID().equals(screenStatus.getShareId())) {
                MeetingPerson meetingPerson = personMaps.get(screenStatus.getShareId());
                if (meetingPerson != null) {
                    meetingPerson.setParticipantName(person.getParticipantName() + "的屏幕共享");
                }
            }

            ToastUtil.showShort(getActivity(), "收到 " + person.getParticipantName() + (isShare ? " 开启" : " 关闭") + "共享屏幕消息");
        }
        // Runs for every message, whether or not the sender is in personMaps.
        onScreenChange(screenStatus.getShareId(), streamType, isShare);
    }

    @Override
    public TXCloudVideoView getRemoteUserViewById(String userId, int streamType) {
        // Returns the existing tile whatever its stream type. streamType only matters when a new
        // tile has to be allocated.
        TRTCLayoutEntity entity = mTRTCVideoLayout.findEntity(userId);
        if (entity == null) {
            //若未找到该用户信息则分配新的view
            entity = mTRTCVideoLayout.allocCloudVideoView(userId, streamType);
        }
        return entity.layout.getVideoView();
    }

    @Override
    public void onRemoteViewStatusUpdate(String userId, boolean isVisible) {
        // With a participant list, only known users are updated, using their stored names. Without
        // one, every user is updated with an empty name.
        if (isExistUserList) {
            MeetingPerson meetingPerson = personMaps.get(userId);
            if (meetingPerson != null) {
                mTRTCVideoLayout.updateVideoStatus(meetingPerson.getParticipantID(), meetingPerson.getParticipantName(), isVisible);
            }
        } else {
            mTRTCVideoLayout.updateVideoStatus(userId, "", isVisible);
        }
    }

    @Override
    public void isGridVideoFull(boolean isFull) {
        // In full-screen grid mode the bottom bar is hidden and the rotate button shown. Leaving
        // full screen reverses both.
        if (isFull) {
            rlBottom.setVisibility(View.GONE);
            fabScreenRotate.setVisibility(View.VISIBLE);
        } else {
            rlBottom.setVisibility(View.VISIBLE);
            fabScreenRotate.setVisibility(View.GONE);
        }
    }

    /**
     * The flag is 1 when sharing starts and 2 when it stops. The own ID is both the user and the
     * share ID, and a failure comes back through fail with REQ_SHARE_SCREEN_NOTIFY.
     */
    private void sendShareScreenNotify(int sharing) {
        ReqShareScreenNotify reqShareScreenNotify = new ReqShareScreenNotify();
        reqShareScreenNotify.idCardNumber = mSelfUserId;
        reqShareScreenNotify.cellNumber = userInfo.cellNumber;
        reqShareScreenNotify.courtCode = userInfo.courtCode;
        reqShareScreenNotify.shareId = mSelfUserId;
        reqShareScreenNotify.screenShareFlag = sharing;
        reqShareScreenNotify.trialPlanId = trialPlanId;
        reqShareScreenNotify.videoSourceType = 1;
        presenter.sendShareScreenNotify(reqShareScreenNotify);
    }

    /**
     * Does nothing with TRTC if the signature never arrived. Otherwise the preview is stopped and
     * the own tile recycled before the room is left and the managers destroyed.
     */
    private void exitRoom() {
        if (mTRTCCloudManager != null) {
            mTRTCCloudManager.stopLocalPreview();
            mTRTCVideoLayout.recyclerCloudViewView(mTRTCVideoLayout.findEntity(mTRTCParams.userId));
            ConfigHelper.getInstance().getAudioConfig().setRecording(false);
            mTRTCCloudManager.exitRoom();
            mTRTCCloudManager.destroy();
        }
        if (mTRTCRemoteUserManager != null) {
            mTRTCRemoteUserManager.destroy();
        }
    }

    /**
     * 启动本地摄像头预览
     */
    private void startLocalPreview() {
        // The own tile always uses the main stream. Its label comes from personMaps when an entry
        // exists there.
        TRTCLayoutEntity entity = mTRTCVideoLayout.allocCloudVideoView(mTRTCParams.userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
        MeetingPerson meetingPerson = personMaps == null ? null : personMaps.get(mTRTCParams.userId);
        if (meetingPerson != null) {
            entity.setSubName(meetingPerson.getParticipantName());
        }
        mTRTCCloudManager.setLocalPreviewView(entity.layout.getVideoView());
        mTRTCCloudManager.startLocalPreview();
    }

    /**
     * 打开或关闭自己的摄像头
     *
     * @param isVideoOpenState 自己摄像头是否打开
     */
    public void switchLocalPreview(boolean isVideoOpenState) {
        if (mTRTCCloudManager != null) {
            if (isVideoOpenState) {
                if (PermissionUtils.isGranted("CAMERA")) {
                    mTRTCCloudManager.muteLocalVideo(false);
                    ToastUtils.showShort(R.string.toast_kt_camera_open);
                } else {
                    ToastUtils.showShort("摄像头不可用，当事人未开启相机权限！");
                }
            } else {
                mTRTCCloudManager.muteLocalVideo(true);
                ToastUtils.showShort(R.string.toast_kt_camera_close);
            }
        }
    }

    /**
     * 改变发言状态
     *
     * @param isAudioOpenState 是否是打开麦克风的状态
     */
    public void changeAudio(boolean isAudioOpenState) {
        if (mTRTCCloudManager != null) {
            AudioConfig audioConfig = ConfigHelper.getInstance().getAudioConfig();
            // Turning the microphone on needs the MICROPHONE permission. Turning it off never
            // checks permission.
            if (isAudioOpenState) {
                if (!PermissionUtils.isGranted("MICROPHONE")) {
                    ToastUtils.showShort("麦克风不可用，当事人未开启麦克风权限！");
                    return;
                }
            }
            audioConfig.setEnableAudio(isAudioOpenState);
            mTRTCCloudManager.muteLocalAudio(!isAudioOpenState);
            // The toast reads back the config value that was just set, so it matches
            // isAudioOpenState.
            ToastUtils.showShort(audioConfig.isEnableAudio() ? R.string.able_speak : R.string.disable_speak);
        }
    }

    /**
     * 屏幕共享的状态改变
     *
     * @param userId     对方ID
     * @param streamType 流状态类型 baseStream
     * @param isVisible  是否是可用状态
     */
    private void onScreenChange(String userId, int streamType, boolean isVisible) {
        // Shows or hides a user's screen share, reusing the user's tile and switching its stream
        // type. Example: a tile on the main stream gets a sub-stream share, so the main stream is
        // unsubscribed, the tile is set to sub and subscribed again into the same view. When the
        // share stops, the tile goes back to the main stream.
        TRTCLayoutEntity entity = mTRTCVideoLayout.findEntity(userId);
        if (isVisible) {
            if (entity == null) {
                //如果是第一次共享，则应该有entity为null
                entity = mTRTCVideoLayout.allocCloudVideoView(userId, streamType);
                // If no tile can be allocated, the method returns before the online list and mix
                // are updated.
                if (entity == null) {
                    return;
                }
            } else if (entity.streamType != streamType) {
                //如果屏幕共享的流与当前流不一致则需要切换流
                mTRTCRemoteUserManager.remoteUserVideoUnavailable(entity.userId, entity.streamType);
                entity.streamType = streamType;
            }

            mTRTCRemoteUserManager.remoteUserVideoAvailable(entity.userId, entity.streamType, entity.layout.getVideoView());
            if (isExistUserList) {
                MeetingPerson meetingPerson = personMaps.get(entity.userId);
                if (meetingPerson != null) {
                    entity.setSubName(meetingPerson.getParticipantName());
                }
            }

            // A visible share is always shown full screen, and a tile that is already full is left
            // as it is.
            if (!entity.isFull) {
                mTRTCVideoLayout.makeFullVideoView(entity);
            }
        } else {
            if (entity != null) {
                //当停止屏幕共享时，如果是辅流，则将其切换到大流
                if (streamType == TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB) {
                    mTRTCRemoteUserManager.remoteUserVideoUnavailable(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB);
                    entity.streamType = TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG;
                    // The main stream is subscribed again only while the tile is visible. A hidden
                    // tile is left without a subscription.
                    if (entity.layout.isVisibility()) {
                        mTRTCRemoteUserManager.remoteUserVideoAvailable(entity.userId, entity.streamType,
                                entity.layout.getVideoView());
                    }
                }

                //如果当前大画面是用户的屏幕共享，则切换回原来的模式
                if (entity.isFull && getActivity() != null) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    mTRTCVideoLayout.makeFullVideoView(entity);
                }
            }
        }
        updateUserStreamType(userId, streamType, isVisible);
        mTRTCRemoteUserManager.updateCloudMixtureParams();
    }

    /**
     * 有用户摄像头状态改变时
     *
     * @param userId  对方ID
     * @param isVideo 是否可用
     */
    private void onVideoChange(String userId, boolean isVideo) {
        // A tile is allocated when video first becomes available, but subscription happens only
        // while it is visible. When video is lost the main stream is unsubscribed and the tile
        // stays in place.
        TRTCLayoutEntity entity = mTRTCVideoLayout.findEntity(userId);
        if (isVideo) {
            if (entity == null) {
                entity = mTRTCVideoLayout.allocCloudVideoView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
                if (entity == null) {
                    return;
                }
            }
            if (entity.layout.isVisibility()) {
                mTRTCRemoteUserManager.remoteUserVideoAvailable(entity.userId, entity.streamType, entity.layout.getVideoView());
            }
        } else {
            if (entity != null) {
                mTRTCRemoteUserManager.remoteUserVideoUnavailable(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
            }
        }
        if (isExistUserList) {
            MeetingPerson meetingPerson = personMaps.get(userId);
            if (meetingPerson != null) {
                mTRTCVideoLayout.updateVideoStatus(meetingPerson.getParticipantID(), meetingPerson.getParticipantName(), isVideo);
            }
        } else {
            // Without a participant list, the user ID doubles as the displayed name.
            mTRTCVideoLayout.updateVideoStatus(userId, userId, isVideo);
        }

        updateUserStreamType(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, isVideo);
        mTRTCRemoteUserManager.updateCloudMixtureParams();
    }

    public void changeScreenOri(int orientation) {
        // In fixed-resolution mode the encoding orientation is never changed. Otherwise portrait
        // gives vertical encoding, and the params are applied again on the live manager.
        if (!isFixedResolution) {
            ConfigHelper.getInstance().getVideoConfig().setVideoVertical(orientation == Configuration.ORIENTATION_PORTRAIT);
            mTRTCCloudManager.setTRTCCloudParam();
        }
    }

    /**
     * 修改在线成员列表中的摄像头状态
     *
     * @param userId     对方ID
     * @param streamType 流状态类型 baseStream
     * @param available  是否是可用状态
     */
    private void updateUserStreamType(String userId, int streamType, boolean available) {
        // Only the first online entry with the ID changes. Stream types other than main and sub
        // are ignored.
        if (onLinePersons == null) return;
        for (MeetingPerson member : onLinePersons) {
            if (!member.getParticipantID().equals(userId)) {
                continue;
            }
            if (streamType == TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG) {
                //主流
                member.setMainStreamState(available);
            } else if (streamType == TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB) {
                //辅流
                member.setAssistStreamState(available);
            }
            break;
        }
        Log.e(TAG, "刷新了成员列表");
    }

    /**
     * 根据签名状态切换笔录下载和签名按钮
     */
    public void signatureStatus2Button(boolean isSigning) {
        // A participant type code of "8" never shows the download or signature buttons. While
        // signing, download is hidden and signature follows the active-sign config. Otherwise
        // signature is hidden and download follows the record-down config.
        boolean isJudge = "8".equals(((KtLive) mContext).getParticipantTypeCode());
        if (isSigning) {
            ivHeadRight.setVisibility(View.GONE);
            rlSignature.setVisibility(!CourtFunConfig.getInstance().isActiveSign() || isJudge ? View.GONE : View.VISIBLE);
        } else {
            ivHeadRight.setVisibility(!CourtFunConfig.getInstance().isRecordDown() || isJudge ? View.GONE : View.VISIBLE);
            rlSignature.setVisibility(View.GONE);
        }
    }

    /**
     * 关闭自己的屏幕共享
     */
    public void passiveCloseShareScreen(boolean isInitiative) {
        // Does nothing when no capture is running. The initiative flag is stored before stopping,
        // so the stop callback can decide whether to send notice 2.
        if (isShareScreen) {
            showLoadingDialog(getString(R.string.screen_capture_close_loading));
            this.isInitiative = isInitiative;
            mTRTCCloudManager.stopScreenCapture();
            Log.e(TAG, (isInitiative ? "主动" : "被动") + "关闭自己的屏幕共享");
        }
    }

    /**
     * 开启人证比对界面
     */
    public void startFaceCheckActivity() {
        // The camera preview is stopped before face check starts. onActivityResult restarts it for
        // request 136 unless the result code is 146.
        if (spUtil.getCourtInfo().isEnableFaceLogin()) {
            mTRTCCloudManager.stopLocalPreview();
            Intent intent = new Intent(getActivity(), FaceCheckActivity.class);
            intent.putExtra("paramTrialPlanId", trialPlanId);
            startActivityForResult(intent, 136);
        } else {
            ToastUtils.showShort(getString(R.string.toast_no_face_service, spUtil.getCourtName()));
        }
    }

    public void updateViewData(ResSinglePlan plan) {
        this.plan = plan;
        // The trial plan ID from the arguments is replaced by the plan's own ID.
        trialPlanId = plan.getTrialplanId();
        headTitle.setText(plan.getCaseNumber());
        tvLiveTrialDate.setText(plan.getStartDate());
        tvLiveJudge.setText(plan.getJudgeChiefName());
        Map<String, StringBuilder> partysList = plan.getPartysList();
        int count = 0;
        // Only the first two entries of the party map are shown, in the map's iteration order.
        // Example: three entries fill rows 1 and 2, then the loop stops at count 2. With fewer
        // entries the unused rows keep their previous visibility.
        for (Map.Entry<String, StringBuilder> entry : partysList.entrySet()) {
            if (count == 0) {
                llParty1.setVisibility(View.VISIBLE);
                tvParty1.setText(String.format("%s：", entry.getKey()));
                tvParty1Str.setText(entry.getValue().toString());
            }
            if (count == 1) {
                llParty2.setVisibility(View.VISIBLE);
                tvParty2.setText(String.format("%s：", entry.getKey()));
                tvParty2Str.setText(entry.getValue().toString());
            }
            count++;
            if (count == 2) {
                break;
            }
        }
    }

    /**
     * 中途退出
     */
    public void quitLiveDialog() {
        if (getActivity() == null) return;
        // Returns without showing the quit dialog when cancelPermissionDialog reports true.
        if (cancelPermissionDialog()) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(getString(R.string.party_quit__video))
                .setNegativeButton(R.string.confirm, (dialog, which) -> {
                    if (getActivity() != null) ((KtLive) getActivity()).finishActivity();
                }).setPositiveButton(getString(R.string.cancel), (dialog, which) -> {

        }).setCancelable(false).show();
    }

    /**
     * 分享文件
     */
    private void showShareFileDialog() {
        // While sharing, confirming stops the capture as user-initiated and opens the file popup
        // at once, before the stop callback arrives.
        if (isShareScreen) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage(getString(R.string.dialog_msg_share_file_or_screen))
                    .setNegativeButton(R.string.confirm, (dialog, which) -> {
                        passiveCloseShareScreen(true);
                        if (popupSelectFileBuilder != null) {
                            popupSelectFileBuilder.show();
                        }
                    }).setPositiveButton(getString(R.string.cancel), (dialog, which) -> {

            }).setCancelable(false).show();
        } else {
            if (popupSelectFileBuilder != null) {
                popupSelectFileBuilder.show();
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the header and locks the grid, portrait does the reverse, and both then
        // update the encoding orientation.
        int orientation = newConfig.orientation;
        if (getActivity() != null) {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                headLayout.setVisibility(View.GONE);
                mTRTCVideoLayout.setLockScreen(true);
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                headLayout.setVisibility(View.VISIBLE);
                mTRTCVideoLayout.setLockScreen(false);
            }
            changeScreenOri(orientation);
        }
    }

    class CustomBottomSheetListener extends BottomSheetBehavior.BottomSheetCallback {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {

        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            if (ivSheetArrows != null) {
                // The arrow angle follows the slide offset. Offset 0 (collapsed) gives 0°, 0.5
                // gives 90° and 1 (expanded) gives 180°. Offsets below zero give negative angles.
                ivSheetArrows.setRotation(180 * slideOffset);
            }
        }
    }

    /**
     * No action is taken on this or the remaining cross-room, link-mic, custom command and SEI
     * callbacks.
     */
    @Override
    public void onStartLinkMic() {

    }

    @Override
    public void onConnectOtherRoom(String userID, int errCode, String errMsg) {

    }

    @Override
    public void onDisConnectOtherRoom(int errCode, String errMsg) {

    }

    @Override
    public void onRecvCustomCmdMsg(String userId, int cmdID, int seq, byte[] message) {

    }

    @Override
    public void onRecvSEIMsg(String userId, byte[] message) {

    }
}
