/*
 * Runs the live court-hearing screen: a video meeting fragment fills the main area, and one
 * overlay fragment at a time (notes, record, signature, file share, testimony, annotation, case
 * info or screen share) can sit over it. onCreate reads the launch extras, builds the overlay
 * fragments and chooses the meeting fragment by rtcType, then asks the presenter for the trial
 * plan, the record and optionally the annotation config; results come back through onSucceed and
 * onFailed. Broadcast actions registered in initFilter drive most runtime changes, and several of
 * them go through dealDataFromWebSocketMsg, which is put off until onRestart when the app is in
 * the background. A KtViewModel holds the toolbar, mic, camera, download and screen-share state,
 * and LiveData observers copy it into the bottom bar. caseId is handed to a background
 * HandlerThread through a lock, so navigation to the evidence list waits until the plan has
 * loaded.
 */
package com.solranix.kt.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bosphere.filelogger.FL;
import com.solranix.common.utils.FileDownLoadUtil;
import com.solranix.common.utils.ZalteroUtils;
import com.solranix.common.utils.StringUtils;
import com.solranix.common.utils.ToastUtil;
import com.solranix.common.utils.XxCrashHandler;
import com.solranix.kt.R;
import com.solranix.kt.base.KtBaseActivity;
import com.solranix.kt.base.KtBaseFragment;
import com.solranix.kt.bean.EventRefreshMsg;
import com.solranix.kt.bean.MeetingPerson;
import com.solranix.kt.bean.MsgControlAndio;
import com.solranix.kt.bean.MsgControlCamera;
import com.solranix.kt.bean.MsgControlMosaic;
import com.solranix.kt.bean.MsgNoteConfirm;
import com.solranix.kt.bean.MsgNotifyPartyCerti;
import com.solranix.kt.bean.MsgPartyCallIn;
import com.solranix.kt.bean.MsgPushShield;
import com.solranix.kt.bean.MsgScreenStatus;
import com.solranix.kt.bean.MsgShareFile;
import com.solranix.kt.bean.MsgSignNotify;
import com.solranix.kt.bean.MsgTrialPlanChangeNotify;
import com.solranix.kt.bean.ReqCertainRecord;
import com.solranix.kt.bean.ReqChangeDeviceStatus;
import com.solranix.kt.bean.ReqRecord;
import com.solranix.kt.bean.ReqRefuseSign;
import com.solranix.kt.bean.ReqShareScreenNotify;
import com.solranix.kt.bean.ReqSinglePlan;
import com.solranix.kt.bean.ReqTrialPlanParticipantInfo;
import com.solranix.kt.bean.ReqViewStageConfigInfo;
import com.solranix.kt.bean.ResRecord;
import com.solranix.kt.bean.ResSinglePlan;
import com.solranix.kt.bean.ResTrialPlanParticipantInfo;
import com.solranix.kt.bean.ResViewStageConfigInfo;
import com.solranix.kt.bean.WritFileBean;
import com.solranix.kt.constant.CourtFunConfig;
import com.solranix.kt.constant.SingleBean;
import com.solranix.kt.databinding.ActivityKtLiveBinding;
import com.solranix.kt.enums.ReqType;
import com.solranix.kt.mvp.http.RetrofitHelper;
import com.solranix.kt.mvp.presenter.KtLivePresenter;
import com.solranix.kt.mvp.presenter.contract.KtLiveContract;
import com.solranix.kt.service.HeartbeatService;
import com.solranix.kt.ui.fragment.CaseInfoFragment;
import com.solranix.kt.ui.fragment.KtCaSignFragment;
import com.solranix.kt.ui.fragment.KtNoteFragment;
import com.solranix.kt.ui.fragment.KtRecordFragment;
import com.solranix.kt.ui.fragment.KtScreenShareFragment;
import com.solranix.kt.ui.fragment.KtShareFileFragment;
import com.solranix.kt.ui.fragment.KtSignatureFragment;
import com.solranix.kt.ui.fragment.ReadDocFragment;
import com.solranix.kt.ui.fragment.TestimonyFragment;
import com.solranix.kt.ui.fragment.TrtcLiveFragment;
import com.solranix.kt.ui.fragment.JalroVikFragment;
import com.solranix.kt.ui.fragment.base.BaseLiveFragment;
import com.solranix.kt.ui.fragment.listener.OnScreenShareListener;
import com.solranix.kt.utils.CommonUtils;
import com.solranix.kt.viewmodel.KtViewModel;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the presenter's view, receiving request results in onSucceed and onFailed. It is also
 * the one click listener for the header back button, the camera switch and the bottom-bar entries,
 * and onClick routes those clicks by view id.
 */
public class KtLive extends KtBaseActivity implements KtLiveContract.IActivity, View.OnClickListener {

    /**
     * Extra keys written by startLiveActivity and read back by initContent; the two methods must
     * use the same keys or the values fall back to the defaults in initContent.
     */
    public static final String ROOM_MASTER = "ROOM_MASTER";
    public static final String ROOM_MASTER_LIST = "ROOM_MASTER_LIST";
    public static final String ROOM_ID = "ROOM_ID";
    public static final String RTC_TYPE = "rtc_type";         // 小鱼易连（jalroVik）或腾讯会议
    public static final String TRIAL_ID = "trial_id";
    public static final String UP_VIDEO_SIZE = "upVideoSize";
    public static final String FIXED_RESOLUTION = "FixedResolution";
    public static final String IS_WITNESS = "isWitness";
    public static final String NOTIFY_SHARE_START_ACTION = "NOTIFY_SHARE_START_ACTION";
    public static final String NOTIFY_SHARE_STOP_ACTION = "NOTIFY_SHARE_STOP_ACTION";
    public static final String PARTICIPANT_TYPE_NAME = "participantTypeName";   // 当前人员在该庭审中的人员类型汉字（如 旁听人员，当事人等）
    public static final String PARTICIPANT_TYPE_CODE = "participantTypeCode";   // 当前人员在该庭审中的人员类型代码 （如 旁听人员，当事人等）
    /**
     * Static, so it outlives any single instance; initContent overwrites it from TRIAL_ID on every
     * create, and the requests, fragments and routes built in this class read it.
     */
    public static String trialPlanId = null;
    /**
     * The two confirmation dialogs are built on the first notice and then only re-shown, so their
     * message and the bean captured by their button lambdas stay those of the first notice.
     */
    private AlertDialog signatureDialog;          //签名提醒
    private AlertDialog recordDialog;             //笔录提醒
    private AlertDialog tipDialog;
    /**
     * Parsed from the JSON extra and may be null; participant updates append to it, and
     * initPersonPartys overwrites each member's type name from the plan's party list.
     */
    private List<MeetingPerson> personList;
    private String mMasterId;                           //主持人ID
    private String roomID;                           //房间ID
    private Context mContext;
    private FragmentManager fragmentManager;
    private ActivityKtLiveBinding viewBing;
    private KtNoteFragment ktNoteDialogFragment;
    private KtSignatureFragment signatureFragment;
    private KtCaSignFragment caSignFragment;
    private KtShareFileFragment shareFileFragment;
    private TestimonyFragment testimonyFragment;
    private KtRecordFragment recordFragment;
    private ReadDocFragment readDocFragment;
    private BaseLiveFragment liveFragment;          //腾讯视频或小鱼易联的ui界面
    private CaseInfoFragment caseInfoFragment;
    /**
     * The overlay fragment now shown, or null while the overlay is hidden; a KtScreenShareFragment
     * here marks an active screen share, which hideFragment will not hide and beforeShowFragment
     * stops first.
     */
    private Fragment currentFragment;               //当前的fragement
    /**
     * Set by the noteSignStartNotify and signNotify messages; showSig reads its signWay to choose
     * between the image signature and the CA signature fragment.
     */
    private MsgSignNotify signNotify;

    /**
     * Read from the "useIntranetConfig" extra and passed on only to JalroVikFragment.
     */
    public boolean useIntranetConfig = false;   //内外网是否切换：默认外网环境，对应useIntranetConfig=false
    public boolean pdf_edit_status = false;         //标识pdf是否处于编辑状态
    private KtLivePresenter ktLivePresenter;
    private boolean fixedResolution = false;       //是否固定分辨率
    /**
     * Set by pushShield; while true, onClick lets through only the record, case-info and back
     * buttons.
     */
    private boolean isForbiddenStatus = false;        //是否处于禁用状态（总开关关闭，禁止发言等）
    /**
     * Request code that pairs the file picker started from showFilePopView with its branch in
     * onActivityResult.
     */
    private static final int SELECT_FILE_CODE = 0x26;//用于打开文件程序的标识

    /**
     * Built once with its option list fixed at build time, then reset to null after a local-file
     * choice so the next opening rebuilds it.
     */
    private BasePopupView popupSelectFileBuilder;
    private int micStatusTemp;
    private int videoStatusTemp;
    private MsgScreenStatus shareScreenMsg = null;

    private Handler caseIdHandler;                          //用于处理获取caseId的handler
    private HandlerThread caseIdThread;                     //用于处理获取caseId的handlerThread
    /**
     * A task on caseIdThread waits on this lock while caseId is empty, and onSucceed for the plan
     * request sets caseId and calls notifyAll. isCaseIdLocked records that a waiter exists, so
     * notifyAll is only issued when a task is actually waiting.
     */
    private final Object caseIdLock = new Object();          //用于caseId的锁
    private boolean isCaseIdLocked = false;                 //用于caseId是否被锁住

    private KtViewModel ktViewModel;
    /**
     * 1 selects TrtcLiveFragment. Any other value selects JalroVikFragment.
     */
    private int rtcType = 1;                           //1 腾讯会议，其它 小鱼易连
    /**
     * Defaults to 360 in initContent when the extra is missing, and is passed only to
     * TrtcLiveFragment.
     */
    private int upVideoSize;
    /**
     * Set only by initLiveFragment, and only when it creates a new meeting fragment; participant
     * code "8" counts as a witness.
     */
    private boolean isWitness = false;              //默认不是证人
    private String participantTypeName;
    private String participantTypeCode;

    /**
     * An empty string means the plan has not loaded yet; the evidence handlers test for it before
     * they wait on caseIdLock.
     */
    private String caseId = "";
    private String caseNumber = "";
    private int planNumber = 0;
    /**
     * Keyed by party ID number and filled from the plan response; initPersonPartys looks persons
     * up here by participant ID to relabel them.
     */
    private final HashMap<String, ResSinglePlan.PartysBean> partiesMap = new HashMap<>();

    /**
     * Holds only the latest message that arrived while the app was in the background; a later
     * message replaces it, and onRestart replays it and clears it.
     */
    private Intent intentFromWbMsg = null;          //当 App位于后台的时候，接收到消息时将该消息对应的intent保存到这里

    /**
     * Packs the launch data into extras and starts this screen for a result with request code
     * 1000. The context is cast to Activity, so the caller must be one. The person list travels as
     * a JSON string. The result is RESULT_CANCELED from finishActivity, or RESULT_OK with a "bean"
     * extra when partyCalledIn asks the caller to re-enter.
     */
    public static void startLiveActivity(Context activity1, String trialId, String roomID, String roomMaster,
                                         String participantTypeName, String participantTypeCode,
                                         int upVideoSize, boolean fixedResolution, List<MeetingPerson> personList, int rtcType, boolean useIntranetConfig) {
        Intent intent = new Intent(activity1, KtLive.class);
        intent.putExtra(ROOM_ID, roomID);
        intent.putExtra(TRIAL_ID, trialId);
        intent.putExtra(UP_VIDEO_SIZE, upVideoSize);
        intent.putExtra(ROOM_MASTER, roomMaster);
        intent.putExtra(FIXED_RESOLUTION, fixedResolution);//used to indicate whether fixed resolution
        intent.putExtra(ROOM_MASTER_LIST, JSON.toJSONString(personList));

        intent.putExtra(PARTICIPANT_TYPE_NAME, participantTypeName);
        intent.putExtra(PARTICIPANT_TYPE_CODE, participantTypeCode);

        intent.putExtra(RTC_TYPE, rtcType);  //rtcType
        // A literal key rather than a constant; initContent reads the same literal.
        intent.putExtra("useIntranetConfig", useIntranetConfig);
        ((Activity) activity1).startActivityForResult(intent, 1000);
    }

    /**
     * Must run before initView, initFragment and initLiveFragment, since they read
     * fixedResolution, trialPlanId, rtcType and the participant fields set here. Missing extras
     * fall back to 360 for the video size, true for fixedResolution, 1 for rtcType and false for
     * the network switch.
     */
    private void initContent() {
        Intent intent = getIntent();
        mMasterId = intent.getStringExtra(ROOM_MASTER);
        personList = JSON.parseArray(intent.getStringExtra(ROOM_MASTER_LIST), MeetingPerson.class);
        roomID = intent.getStringExtra(ROOM_ID);
        trialPlanId = intent.getStringExtra(TRIAL_ID);
        useIntranetConfig = intent.getBooleanExtra("useIntranetConfig", false);
        upVideoSize = intent.getIntExtra(UP_VIDEO_SIZE, 360);
        fixedResolution = intent.getBooleanExtra(FIXED_RESOLUTION, true);
        participantTypeName = intent.getStringExtra(PARTICIPANT_TYPE_NAME);
        participantTypeCode = intent.getStringExtra(PARTICIPANT_TYPE_CODE);
        rtcType = intent.getIntExtra(RTC_TYPE, 1);                  //默认是腾讯会议类型
    }

    /**
     * Sets window flags, rebinds a restored meeting fragment, registers receivers, starts the
     * caseId thread, builds views and fragments, and then fires the plan, annotation-config and
     * record requests whose answers arrive in onSucceed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        Window window = getWindow();
        // Lets the hearing show over the lock screen, wake the display, and keep it on for as long
        // as this window is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  //设置常亮
        // After a process restore, the meeting fragment saved under "curLiveFragment" is taken
        // back, so initLiveFragment reuses it instead of creating a second one. The cleared
        // zalteroInit flag forces the PDF library to initialise again.
        if (savedInstanceState != null) {
            FragmentManager manager = getSupportFragmentManager();
            liveFragment = (BaseLiveFragment) manager.getFragment(savedInstanceState, "curLiveFragment");
            ZalteroUtils.zalteroInit = false;
            ZalteroUtils.initZaltero(this);
        }
        viewBing = ActivityKtLiveBinding.inflate(getLayoutInflater());
        setContentView(viewBing.getRoot());
        HeartbeatService.heartbeatFlag = 1;
        // Registered as not exported, so only broadcasts sent from inside this app reach it;
        // onDestroy unregisters it together with receiver.
        ContextCompat.registerReceiver(this, fileShareStartBroadcast, new IntentFilter(NOTIFY_SHARE_START_ACTION),
                ContextCompat.RECEIVER_NOT_EXPORTED);

        // Started before initView so the evidence click handlers have a looper to post their
        // waiting task to.
        caseIdThread = new HandlerThread("caseIdThread");
        caseIdThread.start();
        caseIdHandler = new Handler(caseIdThread.getLooper());
        initContent();                              // 初始化内容
        initView();                                 // 初始化view
        initLiveData();                             // 初始化livedata
        initFilter();                                  // 初始化在该页面中需要监听的广播
        initFragment();                             // 初始化fragment
        initLiveFragment();
        getSinglePlan();
        // The annotation colour is only requested when the record-annotation feature is on, so
        // without it the colour in SingleBean is never set from the server.
        if (CourtFunConfig.getInstance().isRecordAnnotation()) {         //判断是否有批注功能
            getConfigInfo();
        }
        // getSinglePlan has already created the presenter, so this request reuses it.
        requestRecord();                            // 获取笔录数据
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        FragmentManager manager = getSupportFragmentManager();
        // Saves the meeting fragment under the key that onCreate reads back, so a restored
        // activity does not create a second meeting fragment.
        manager.putFragment(outState, "curLiveFragment", liveFragment);
    }

    /**
     * 初始化livedata数据
     */
    private void initLiveData() {
        // The view model is scoped to this activity, so fragments that fetch the same KtViewModel
        // share these LiveData values; each observer below copies one value into the bottom bar or
        // the overlay.
        ktViewModel = new ViewModelProvider(this).get(KtViewModel.class);
        ktViewModel.getScreenShareState().observe(this, isSharing -> {
            if (isSharing) {
                viewBing.rlBottom.ivShareScreen.setImageResource(R.mipmap.kt_ic_share_screen_checked);
                // A true share state shows the screen-share fragment in landscape (orientation 2);
                // a false state hides it again through hideShareFragment.
                beforeShowFragment(screenShareFragment, "screenShare", 2);

            } else {
                viewBing.rlBottom.ivShareScreen.setImageResource(R.mipmap.kt_ic_share_screen_normal);
                hideShareFragment();
            }
        });
        // The bottom bar, the camera switch and the header are shown or hidden together;
        // showFragment sets this to false, and hideFragment and hideShareFragment set it back to
        // true.
        ktViewModel.getShowToolBar().observe(this, show -> {
            if (show) {
                viewBing.rlBottom.getRoot().setVisibility(View.VISIBLE);
                viewBing.switchCamera.setVisibility(View.VISIBLE);
                viewBing.headLayout.getRoot().setVisibility(View.VISIBLE);
            } else {
                viewBing.rlBottom.getRoot().setVisibility(View.GONE);
                viewBing.switchCamera.setVisibility(View.GONE);
                viewBing.headLayout.getRoot().setVisibility(View.GONE);
            }
        });
        ktViewModel.getEnableDownload().observe(this, isDown -> {
            if (isDown) {
                viewBing.rlBottom.rlNoteDown.setVisibility(View.VISIBLE);
            } else {
                viewBing.rlBottom.rlNoteDown.setVisibility(View.GONE);
            }
        });
        ktViewModel.getEnableCarmera().observe(this, isEnable -> {
            if (isEnable) {
                viewBing.rlBottom.ivCamera.setImageResource(R.mipmap.kt_camera_open);
                viewBing.rlBottom.tvCamera.setText("关闭视频");
            } else {
                viewBing.rlBottom.ivCamera.setImageResource(R.mipmap.kt_camera_close);
                viewBing.rlBottom.tvCamera.setText("开启视频");
            }
        });
        ktViewModel.getEnbleMic().observe(this, isEnable -> {
            if (isEnable) {
                viewBing.rlBottom.ivMic.setImageResource(R.mipmap.kt_mic_open);
                viewBing.rlBottom.tvMc.setText("静音");
            } else {
                viewBing.rlBottom.ivMic.setImageResource(R.mipmap.kt_mic_close);
                viewBing.rlBottom.tvMc.setText("解除静音");
            }
        });
    }

    /**
     * Reloads the court feature flags from stored preferences on every resume, so flag changes
     * saved while paused take effect here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        FL.e(TAG, "ktLive onResume，courtConfig：" + spUtil.getCourtConfig(), new Object[0]);
        if (!spUtil.getCourtConfig().isEmpty()) {
            CourtFunConfig.getInstance().init(spUtil.getCourtConfig());
        }
        // liveFragment exists from onCreate on; before the meeting room has been entered, nothing
        // else is done here.
        if (!liveFragment.isEnterRoom()) {
            return;
        }
        // Landscape is only forced when no overlay fragment covers the video, because overlays
        // such as the record, annotation or file views may have asked for portrait.
        if (viewBing.overLayout.getVisibility() != View.VISIBLE) {         //视频上方无覆盖，可以直接将屏幕变成横屏
            FL.e(TAG, "onResume 视频上方无覆盖，可以直接将屏幕变成横屏", new Object[0]);
            liveFragment.changeScreenOri(2);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Replays a message that the receiver put aside while the app was in the background: it closes
     * the loading dialog shown then, handles the saved intent once, and clears it.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (intentFromWbMsg != null) {
            FL.e(TAG, "处于后台时，收到了协议，保留下来了，现在执行", new Object[0]);
            closeLoadingDialog();
            dealDataFromWebSocketMsg(intentFromWbMsg);
            intentFromWbMsg = null;
        }
    }

    /**
     * 绑定view
     */
    private void initView() {
        // Bottom-bar entries are shown according to the court feature flags. Screen sharing is
        // hidden whenever fixedResolution is true, and the record entry is hidden for participant
        // code "8".
        viewBing.headLayout.headTitle.setVisibility(View.VISIBLE);
        viewBing.headLayout.headLeftBtn.setVisibility(View.VISIBLE);
        viewBing.headLayout.headLeftBtn.setOnClickListener(this);

        viewBing.rlBottom.rlShareFile.setVisibility(CourtFunConfig.getInstance().isShareFile() ? View.VISIBLE : View.GONE);
        viewBing.rlBottom.rlShareScreen.setVisibility(CourtFunConfig.getInstance().isShareScreen() && !fixedResolution ? View.VISIBLE : View.GONE);
        viewBing.rlBottom.rlEnterIm.setVisibility(CourtFunConfig.getInstance().isIm() ? View.VISIBLE : View.GONE);
        viewBing.rlBottom.rlEnterEvidence.setVisibility(CourtFunConfig.getInstance().isChangeEvidence() ? View.VISIBLE : View.GONE);
        viewBing.rlBottom.rlCourtBro.setVisibility(CourtFunConfig.getInstance().isCourtDiscipline() ? View.VISIBLE : View.GONE);
        viewBing.rlBottom.rlEnterRecord.setVisibility(CourtFunConfig.getInstance().isShowNote() ? View.VISIBLE : View.GONE);
        // mContext is this activity, so the cast only reaches the getter on the same instance.
        if ("8".equals(((KtLive) mContext).getParticipantTypeCode()))
            viewBing.rlBottom.rlEnterRecord.setVisibility(View.GONE);                               //证人不显示笔录按钮
        viewBing.rlBottom.rlEnterAnnotation.setVisibility(CourtFunConfig.getInstance().isNoteComment() ? View.VISIBLE : View.GONE);
        viewBing.rlBottom.rlEvidence.setVisibility(CourtFunConfig.getInstance().isEvidenceCommit() ? View.VISIBLE : View.GONE);

        viewBing.rlBottom.rlMic.setOnClickListener(this);
        viewBing.rlBottom.rlCamera.setOnClickListener(this);
        viewBing.rlBottom.rlCaseInfo.setOnClickListener(this);
        viewBing.rlBottom.rlShareFile.setOnClickListener(this);
        viewBing.rlBottom.rlShareScreen.setOnClickListener(this);
        viewBing.rlBottom.rlEnterIm.setOnClickListener(this);
        viewBing.rlBottom.rlEnterEvidence.setOnClickListener(this);
        viewBing.rlBottom.rlCourtBro.setOnClickListener(this);
        viewBing.rlBottom.rlSignature.setOnClickListener(this);
        viewBing.rlBottom.rlEnterRecord.setOnClickListener(this);
        viewBing.rlBottom.rlEnterAnnotation.setOnClickListener(this);
        viewBing.rlBottom.rlNoteDown.setOnClickListener(this);
        viewBing.rlBottom.rlNoteDown.setVisibility(CourtFunConfig.getInstance().isNoteDown() ? View.VISIBLE : View.GONE);
        viewBing.switchCamera.setVisibility(CourtFunConfig.getInstance().isChangeCamera() ? View.VISIBLE : View.GONE);
        viewBing.switchCamera.setOnClickListener(this);

        // Evidence-list entry: the loading dialog appears only while caseId is still empty, and
        // the wait itself runs on caseIdThread so the UI thread is never blocked.
        viewBing.rlBottom.rlEvidence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // caseId还没有获取到时，提示用户等待
                if (caseId.isEmpty()) {
                    showLoadingDialog("");
                }
                // 将任务提交到后台线程，以caseId为锁
                caseIdHandler.post(() -> {
                    // 获取锁
                    synchronized (caseIdLock) {
                        // 如果caseId为空，则等待caseId获取
                        if (caseId.isEmpty()) {
                            try {
                                isCaseIdLocked = true;
                                // Released by notifyAll in onSucceed once the plan request sets
                                // caseId. If onDestroy interrupts the thread instead, the
                                // exception is logged and the task carries on to the isDestroyed
                                // check.
                                caseIdLock.wait();  // 等待caseId获取
                            } catch (InterruptedException e) {
                                FL.e(TAG, "caseIdLock InterruptedException" + e.getMessage(), new Object[0]);
                            }
                        }

                        // caseId获取后关闭对话框
                        closeLoadingDialog();

                        // 启动材料列表页面
                        if (!isDestroyed()) {
                            ARouter.getInstance().build("/ui/evidence_list")
                                    .withString("trialPlanId", trialPlanId)
                                    .withString("caseId", caseId)
                                    .withString("caseNumber", caseNumber)
                                    .withInt("fromPage", 2)
                                    .withCharSequenceArrayList("meetingIdCard", getMeetingIdCard())
                                    .navigation(mContext);
                        }

                    }
                });

            }
        });


    }

    /**
     * Shown through the screen-share LiveData observer rather than by a button directly; its
     * callback stops an active share.
     */
    private KtScreenShareFragment screenShareFragment;

    /**
     * 初始化fragment
     */
    private void initFragment() {
        fragmentManager = getSupportFragmentManager();
        caseInfoFragment = findStackFragment(CaseInfoFragment.class);
        if (null == caseInfoFragment) {
            caseInfoFragment = CaseInfoFragment.newInstance();
        }
        caseInfoFragment.setIFgDialogCallBack(this::hideFragment);
        ktNoteDialogFragment = findStackFragment(KtNoteFragment.class);
        if (null == ktNoteDialogFragment) {
            ktNoteDialogFragment = KtNoteFragment.newInstance(trialPlanId);
        }
        ktNoteDialogFragment.setIFgDialogCallBack(this::hideFragment);
        recordFragment = findStackFragment(KtRecordFragment.class);
        if (null == recordFragment) {
            recordFragment = KtRecordFragment.newInstance(trialPlanId);
        }
        signatureFragment = findStackFragment(KtSignatureFragment.class);
        if (null == signatureFragment) {
            signatureFragment = KtSignatureFragment.newInstance(trialPlanId);
        }
        shareFileFragment = findStackFragment(KtShareFileFragment.class);
        if (shareFileFragment == null) {
            shareFileFragment = KtShareFileFragment.newInstance(trialPlanId);
        }
        // Closing the file-share view also returns the screen to landscape before the overlay is
        // hidden.
        shareFileFragment.setIFgDialogCallBack(() -> {
            switchScreenOrientation(2);
            hideFragment();
        });

        readDocFragment = findStackFragment(ReadDocFragment.class);
        if (null == readDocFragment) {
            readDocFragment = ReadDocFragment.newInstance(trialPlanId);
        }

        testimonyFragment = findStackFragment(TestimonyFragment.class);
        if (null == testimonyFragment) {
            testimonyFragment = TestimonyFragment.newInstance(trialPlanId);
        }
        caSignFragment = findStackFragment(KtCaSignFragment.class);
        if (null == caSignFragment) {
            caSignFragment = KtCaSignFragment.newInstance(trialPlanId);
        }

        screenShareFragment = findStackFragment(KtScreenShareFragment.class);
        if (screenShareFragment == null) {
            screenShareFragment = new KtScreenShareFragment();
        }
        // The stop request is only sent while the view model still reports sharing; after the
        // stop, closeLoading removes the loading overlay.
        screenShareFragment.setCallBack(() -> {
            if (Boolean.TRUE.equals(ktViewModel.getScreenShareState().getValue())) {
                liveFragment.stopScreenShare(true, KtLive.this::closeLoading);
            }
        });
    }

    /**
     * 初始化广播监听
     */
    private void initFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("startTrialplan");      // 开庭
        filter.addAction("partyCalledOut");      // 退出会议
        filter.addAction("controlAudio");         // 启用和禁用麦克风
        filter.addAction("controlCamera");        // 启用和禁用摄像头
        filter.addAction("stopTrialplan");           // 收到这个广播的时候，当前人员直接退出就可以了

        filter.addAction("noteConfirmNotify");        //笔录通知法庭书记员发起的
        filter.addAction("noteSignStartNotify");       // 笔录签字
        filter.addAction("noteSignStopNotify");      // 笔录签字结束
        filter.addAction("setScreenShareStatus");      // 共享屏幕

        filter.addAction("receiveShareFileNotify");
        filter.addAction("com.solranix.action.SCREEN_CHANGED");        // 收到屏幕方向发生变化的广播
        filter.addAction("notifyPartyCertification");            //通知当事人进行人脸识别
        filter.addAction("signNotify");  //通知签名
        filter.addAction("screenOperateNofity");     //屏幕操作通知
        filter.addAction("partyCalledIn");          //修改上庭协议
        filter.addAction("controlMosaic");          //打开或关闭证人马赛克协议
        filter.addAction("notifyTrialPlanChangeMessage");          //参与人信息变更协议的广播接收
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * 处理接受到的通知
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            Log.e(TAG, "onReceive: " + action);
            if (action.equals("com.solranix.action.SCREEN_CHANGED")) {     //收到了屏幕方向发生变化的广播
                FL.e(TAG, "屏幕方向发生变化", new Object[0]);			//暂时不处理这条广播
                // The extra is read but the value is discarded, and the broadcast ends here.
                intent.getIntExtra("orientation", 1);  //默认为竖屏
                return;
            }
            switch (action) {
                case "startTrialplan":                  //开庭时重新获取笔录
                    requestRecord();
                    break;
                case "partyCalledOut":
                case "stopTrialplan": {     // 处理退出会议的广播
                    // Being called out first returns the screen to portrait and sends the
                    // share-stop broadcast, then closes this screen; stopTrialplan only closes it.
                    if (action.equals("partyCalledOut")) {
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);  //垂直
                        }
                        sendBroadcast(new Intent(NOTIFY_SHARE_STOP_ACTION));// 接收到退出协议，发送关闭共享的广播
                        FL.e(TAG, "收到呼出协议", new Object[0]);
                        finishActivity();
                        ToastUtils.showShort(R.string.get_out_trial);
                    } else {
                        FL.e(TAG, "stopTrialplan finishActivity", new Object[0]);
                        finishActivity();
                    }
                    break;
                }
                case "controlAudio": {      // 启用和禁用麦克风
                    MsgControlAndio msgControlAndio = (MsgControlAndio) intent.getSerializableExtra("bean");
                    // A flag of 1 enables and any other value disables; the view model is updated
                    // as well so the mic icon and label match the new state.
                    liveFragment.enableAudio(msgControlAndio.getControlAudioFlag() == 1);
                    ktViewModel.getEnbleMic().setValue(msgControlAndio.getControlAudioFlag() == 1);
                    ToastUtils.showShort(msgControlAndio.getControlAudioFlag() == 1 ? R.string.able_speak : R.string.disable_speak);
                    break;
                }
                case "controlCamera": {     // 启用和禁用摄像头
                    MsgControlCamera msgControlCamera = (MsgControlCamera) intent.getSerializableExtra("bean");
                    // Same rule as audio: camera flag 1 turns the local preview on and any other
                    // value turns it off, with the camera icon kept in step.
                    liveFragment.enbleLocalPreview(msgControlCamera.getControlCameraFlag() == 1);
                    ktViewModel.getEnableCarmera().setValue(msgControlCamera.getControlCameraFlag() == 1);
                    ToastUtils.showShort(msgControlCamera.getControlCameraFlag() == 1
                            ? R.string.toast_kt_camera_open : R.string.toast_kt_camera_close);
                    break;
                }
                case "controlMosaic": { // 打开或关闭证人马赛克
                    MsgControlMosaic bean1 = (MsgControlMosaic) intent.getSerializableExtra("bean");
                    FL.e(TAG, "收到打开或关闭证人马赛克的协议", new Object[0]);
                    // Mosaic messages only affect witnesses, and a missing bean is ignored; flag
                    // "1" turns privacy processing on and any other value turns it off, each with
                    // a tip dialog.
                    if (bean1 != null && isWitness) {
                        FL.e(TAG, "controlMosaicFlag：" + bean1.controlMosaicFlag, new Object[0]);
                        if ("1".equals(bean1.controlMosaicFlag)) {
                            liveFragment.setWitnessPrivateStatus(true);
                            showTipDialog("法官已 打开 对您作为证人的隐私保护，我们对您的声音和视频画面已进行处理");
                        } else {
                            liveFragment.setWitnessPrivateStatus(false);
                            showTipDialog("法官已 关闭 对您作为证人的隐私保护，我们对您的声音和视频画面已取消处理");
                        }
                    }
                    break;
                }
                case "notifyTrialPlanChangeMessage": {    //参与人信息变更协议的广播接收
                    MsgTrialPlanChangeNotify bean = (MsgTrialPlanChangeNotify) intent.getSerializableExtra("bean");
                    // Asks for the participant lists of the plans named in the message,
                    // identifying the current user; onSucceed merges the list that matches
                    // trialPlanId into personList.
                    ReqTrialPlanParticipantInfo req = new ReqTrialPlanParticipantInfo();
                    req.cellNumber = userInfo.cellNumber;
                    req.idCardNumber = userInfo.idCardNumber;
                    req.courtCode = spUtil.getCourtCode();
                    if (bean != null) {
                        req.setTrialPlanIds(bean.getTrialPlanIds());
                    }
                    ktLivePresenter.getTrialPlanParticipantInfo(req);

                    break;
                }
                // In the background the intent is kept for onRestart behind a loading dialog, and
                // only the latest such intent survives. In the foreground the message is handled
                // straight away.
                default: {
                    if (!isAppOnForeground()) {
                        FL.e(TAG, "收到消息时，应用位于后台", new Object[0]);
                        showLoadingDialog("");
                        intentFromWbMsg = intent;
                        startActivity(new Intent(context, KtLive.class));
                    } else {
                        startActivity(new Intent(context, KtLive.class));
                        dealDataFromWebSocketMsg(intent);
                        intentFromWbMsg = null;      //每次处理完后置空
                    }
                }
            }

        }
    };

    /**
     * 对从webSocket中或者其他地方传递过来的参数进行处理
     *
     * @param intent 接收的
     */
    private void dealDataFromWebSocketMsg(Intent intent) {
        String action = intent.getAction();
        switch (action) {
            case "noteConfirmNotify":                          //提交笔录通知
                //法庭书记员提交了笔录通知
                MsgNoteConfirm msgNoteConfirm = (MsgNoteConfirm) intent.getSerializableExtra("bean");
                // A note-confirm notice is dropped while the signature view is open, so the
                // signing flow is not interrupted.
                if (signatureFragment.isVisible()) {
                    return;
                }
                //如果笔录已经提交了，并且重复提交了，此时也要接收这个通知
                if (recordFragment.isVisible() && recordFragment.isConfirmStatus()) {
                    recordFragment.requestRecord();
                    ToastUtils.showShort(R.string.again_note_confirm_refresh);
                    return;
                }
                showOpenRecordDialog(getString(R.string.access_record), msgNoteConfirm);
                break;
            case "noteSignStartNotify":                //通知查阅笔录，提交笔录签字，
                signNotify = (MsgSignNotify) intent.getSerializableExtra("bean");
                // signWay 1 selects the image signature fragment and any other value selects the
                // CA signature fragment. An already visible fragment gets onHiddenChanged(false)
                // to refresh it instead of a new prompt.
                if (signNotify.getSignWay() == 1) {         //老的图片笔录签字
                    if (!signatureFragment.isVisible()) {
                        showOpenSignatureDialog(getString(R.string.access_signature), signNotify);
                    } else {
                        signatureFragment.onHiddenChanged(false);
                    }
                } else {                                    //新的CA签字
                    if (!caSignFragment.isVisible()) {
                        showOpenSignatureDialog(getString(R.string.access_signature), signNotify);
                    } else {
                        caSignFragment.onHiddenChanged(false);
                    }
                }
                updateSignatureUI(1);
                break;
            // Ends signing: clears and closes the image signature pad if it is open, hides the
            // signature button, and for non-witnesses with note download enabled shows the
            // download entry.
            case "noteSignStopNotify":
                if (signatureFragment.isVisible()) {
                    signatureFragment.signaturePadClear();
                    hideFragment();
                }
                updateSignatureUI(2);
                if (CourtFunConfig.getInstance().isNoteDown() && !"8".equals(participantTypeCode)) {
                    ToastUtils.showShort("签名结束，可通过庭审界面右下角笔录下载按钮下载文件！");
                    ktViewModel.getEnableDownload().setValue(true);
                }
                break;
            // Closes any overlay, passes the status to the meeting fragment, and sets the share
            // state to false, which also makes the observer hide the screen-share view; the screen
            // then goes to landscape.
            case "setScreenShareStatus":                                  //收到共享屏幕的协议
                FL.e(TAG, "111111111: 分享协议来了", new Object[0]);
                final MsgScreenStatus msg2 = (MsgScreenStatus) intent.getSerializableExtra("bean");
                hideFragment();
                liveFragment.onScreenShareBroadcast(msg2);
                ktViewModel.getScreenShareState().setValue(false);
                switchScreenOrientation(2);
                break;
            case "receiveShareFileNotify":
                // 法官分享文件
                MsgShareFile msgShareFile = (MsgShareFile) intent.getSerializableExtra("bean");
                // The stored list of received files is cleared before the visibility check, so
                // even a message ignored because signature or record is open still clears it.
                SingleBean.getInstance().getOnReceivedFdfList().clear();                //把保存在fragment中的文件数据都清空掉
                if (signatureFragment.isVisible() || recordFragment.isVisible()) {
                    // 直接忽略文件分享的消息
                    return;
                }

                // shareSwitch 1 starts a share; any other value, or a missing bean, is treated as
                // the end of sharing.
                if (null != msgShareFile && msgShareFile.getShareSwitch() == 1) {
                    // 收到了文件共享的协议，需要检查屏幕共享是否停止了，需要手动调用执行
                    FL.e(TAG, "有人文件共享了，应该停止渲染刚刚可能存在的屏幕共享人员", new Object[0]);
                    // 处理屏幕共享结束
                    if (liveFragment.getShareId() != null) {
                        MsgScreenStatus status = liveFragment.lastScreenStatus;
                        status.setScreenShareFlag(2);
                        liveFragment.onScreenShareBroadcast(status);
                    }
                    // Only the first file's type is checked, and the match is case sensitive:
                    // "jpg", "jpeg", "png" and "pdf" pass, while for example "PDF" or "docx" gets
                    // the unsupported toast and nothing opens.
                    if (msgShareFile.getFileInfoLists() != null && msgShareFile.getFileInfoLists().size() > 0) {
                        MsgShareFile.ShareFile tempShareFile = msgShareFile.getFileInfoLists().get(0);
                        if ("jpg".equals(tempShareFile.getFileType()) || "jpeg".equals(tempShareFile.getFileType()) ||
                                "png".equals(tempShareFile.getFileType()) || "pdf".equals(tempShareFile.getFileType())) {
                            //支持这几种文件格式的打开
                        } else {
                            ToastUtil.showShort(this, "暂不支持" + tempShareFile.getFileType() + "格式文件打开");
                            return;
                        }
                    }
                    showShareFile(msgShareFile);
                    ToastUtil.showShort(this, "收到文件共享消息！");
                } else {
                    // 文件共享结束了通知
                    if (shareFileFragment.isVisible()) {
                        hideFragment();
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                    ToastUtil.showShort(this, "收到关闭文件分享消息！");
                    sendBroadcast(new Intent(NOTIFY_SHARE_STOP_ACTION));
                }
                break;
            case "notifyPartyCertification":
                MsgNotifyPartyCerti bean = (MsgNotifyPartyCerti) intent.getSerializableExtra("bean");
                spUtil.setRealName(bean.getRealName());
                // The real name is stored for every certification notice, but only type "1"
                // releases the camera to the face-check screen, and only when a meeting fragment
                // exists.
                if (bean.getCertificationType().equals("1")) {
                    // 实名认证，跳转到人脸识别页面
                    if (null != liveFragment) {
                        liveFragment.onOtherModelUseCamera();               //释放camera
                        startFaceCheckActivity();
                    }
                }
                break;
            case "signNotify":                            //签名通知
                signNotify = (MsgSignNotify) intent.getSerializableExtra("bean");
                // Notices for another plan are ignored. operateType "2" stops signing for every
                // signature type; any other value starts it, and each pdf entry in the file list
                // is passed to showTestimony in order.
                if (trialPlanId.equals(signNotify.getTrialPlanId())) {
                    if ("2".equals(signNotify.getOperateType())) {             //收到停止指令，不论是什么签名类型，统一处理
                        // Only business type 0 changes the signature button and can enable record
                        // download; other business types just open or close the testimony view.
                        if (signNotify.getSignBusinessType() == 0) {
                            updateSignatureUI(2);
                        }
                        if (testimonyFragment.isVisible() || signatureFragment.isVisible()) {
                            hideFragment();
                            Log.e(TAG, "证词展示被动关闭！！！！");
                            if (CourtFunConfig.getInstance().isNoteDown() && !"8".equals(participantTypeCode)
                                    && signNotify.getSignBusinessType() == 0) {
                                ToastUtils.showShort("签名结束，可通过庭审界面右下角笔录下载按钮下载文件！");
                                ktViewModel.getEnableDownload().setValue(true);
                            }
                        }
                        switchScreenOrientation(2);
                    } else {
                        if (signNotify.getSignBusinessType() == 0) {
                            updateSignatureUI(1);
                        }
                        for (WritFileBean lt : signNotify.getFile()) {
                            if ("pdf".equalsIgnoreCase(lt.getFileType())) {
                                showTestimony(lt.getFileUrl());             //pdf文件时，自动打开
                            }
                        }
                    }
                }
                break;
            case "screenOperateNofity":  // 屏幕操作通知
                // When a screen share is showing, it is stopped first and the shield is applied in
                // the stop callback; otherwise it is applied at once. screenSwitch 1 forbids, any
                // other value releases.
                if (liveFragment.getIsShareScreen() && currentFragment instanceof KtScreenShareFragment) {      // 当正在投屏时，需要先停止投屏
                    FL.e(TAG, "被屏蔽时，当前正在共享屏幕，需要先停止共享屏幕", new Object[0]);
                    liveFragment.stopScreenShare(false, () -> {
                        MsgPushShield msg = (MsgPushShield) intent.getSerializableExtra("bean");
                        pushShield(msg.getScreenSwitch() == 1);
                        closeLoading();
                    });
                } else {
                    MsgPushShield msg = (MsgPushShield) intent.getSerializableExtra("bean");
                    pushShield(msg.getScreenSwitch() == 1);
                    closeLoading();
                }
                break;
            case "partyCalledIn":
                //修改上庭协议的判断
                MsgPartyCallIn msgPartyCallIn = (MsgPartyCallIn) intent.getSerializableExtra("bean");
                String partRoomID = spUtil.getRoomInfo().getRoomId();
                int courCode = spUtil.getCourtInfo().getCourtCode();
                int cloudAccountType = spUtil.getRoomInfo().getCloudAccountType();
                // Nothing is done when the room id and cloud account type match the stored room
                // and the court is either missing from the message or equal to the stored one. For
                // example, stored court 1200 with message court "1200" breaks here, while "1300"
                // returns the bean with RESULT_OK and closes so the caller re-enters.
                if (msgPartyCallIn.getRoomID().equals(partRoomID) && msgPartyCallIn.getCloudAccountType() == cloudAccountType) {
                    if (msgPartyCallIn.getCourtInfo() == null || String.valueOf(courCode).equals(msgPartyCallIn.getCourtInfo().courtCode)) {
                        break;
                    }
                }
                Intent partyCalledIn = new Intent();
                partyCalledIn.putExtra("bean", msgPartyCallIn);
                setResult(Activity.RESULT_OK, partyCalledIn);
                FL.e(TAG, "庭内 法院代码更换或会议号更换或会议类型更换，需要重新进入会议", new Object[0]);
                finish();
                break;
            default:

        }
    }

    /**
     * This and the next two request builders create the presenter if it is missing, so whichever
     * runs first sets it up. refuseSignRequest, refuseRecord, sendShareScreenNotify and
     * changeDevideStatus do not create it and rely on onCreate having already called
     * getSinglePlan.
     */
    public void requestRecord() {
        ReqRecord req = new ReqRecord();
        req.trialPlanId = trialPlanId;
        req.idCardNumber = userInfo.idCardNumber;
        req.cellNumber = userInfo.cellNumber;
        req.courtCode = spUtil.getCourtCode();
        if (ktLivePresenter == null) {
            ktLivePresenter = new KtLivePresenter(ctx, this);
        }
        ktLivePresenter.getRecord(req);
    }

    /**
     * 获取当前庭审排期信息
     */
    public void getSinglePlan() {
        if (ktLivePresenter == null) {
            ktLivePresenter = new KtLivePresenter(ctx, this);
        }
        ReqSinglePlan req = new ReqSinglePlan();
        req.cellNumber = userInfo.cellNumber;
        req.idCardNumber = userInfo.idCardNumber;
        req.courtCode = spUtil.getCourtCode();
        req.timestamp = userInfo.timestamp;
        req.trialPlanId = trialPlanId;
        // The answer arrives as REQ_SINGLE_TRIAL in onSucceed, which fills caseId, caseNumber,
        // planNumber and the party map, and releases any evidence task waiting on caseIdLock.
        ktLivePresenter.getSingeTrialPlan(req);
    }

    /**
     * 获取批注颜色相关信息
     */
    public void getConfigInfo() {
        if (ktLivePresenter == null) {
            ktLivePresenter = new KtLivePresenter(ctx, this);
        }
        ReqViewStageConfigInfo req = new ReqViewStageConfigInfo();
        req.cellNumber = userInfo.cellNumber;
        req.idCardNumber = userInfo.idCardNumber;
        req.courtCode = spUtil.getCourtCode();
        req.trialPlanId = trialPlanId;
        req.viewStage = 4;
        ktLivePresenter.getViewStageConfigInfo(req);
    }

    /**
     * 请求拒绝签名
     */
    public void refuseSignRequest(String trialPlanId) {
        ReqRefuseSign req = new ReqRefuseSign();
        req.idNumber = userInfo.idCardNumber;
        req.cellNumber = spUtil.getCellNumber();
        req.courtCode = spUtil.getCourtCode();
        req.trialPlanId = trialPlanId;
        ktLivePresenter.refuseSignImg(req);
    }

    /**
     * 拒绝确认笔录
     */
    public void refuseRecord(String trialPlanId) {
        ReqCertainRecord req = new ReqCertainRecord();
        req.trialPlanId = trialPlanId;
        req.flag = 2;
        req.courtCode = spUtil.getCourtCode();
        req.cellNumber = spUtil.getCellNumber();
        req.idNumber = userInfo.idCardNumber;
        ktLivePresenter.certainRecord(req);
    }

    /**
     * 初始化视频会议的fragment        rtcType为1时使用腾讯会议，否则使用小鱼易联
     */
    public void initLiveFragment() {
        FL.e(TAG, "isRecordAnnotation：" + CourtFunConfig.getInstance().isRecordAnnotation(), new Object[0]);
        FL.e(TAG, "isWitnessMosaic：" + CourtFunConfig.getInstance().isWitnessMosaic(), new Object[0]);

        if (liveFragment == null) {
            isWitness = "8".equals(participantTypeCode);
            String userName;
            // 腾讯、小鱼易连或其它
            if (rtcType == 1) {
                // 腾讯
                liveFragment = TrtcLiveFragment.newInstance(trialPlanId, Integer.parseInt(roomID), spUtil.getIdCarNum(), upVideoSize, fixedResolution, isWitness);
            } else {
                // 小鱼易连等
                showLoading();
                userName = getCurUserName();
                liveFragment = JalroVikFragment.newInstance(trialPlanId, roomID, spUtil.getIdCarNum(), userName, useIntranetConfig, isWitness);
            }
            // Witnesses are told about privacy processing only when the court enables witness
            // mosaic.
            if (isWitness && CourtFunConfig.getInstance().isWitnessMosaic()) {
                showTipDialog("您作为证人，我们将会对您的声音和视频画面进行处理，保护您的隐私～");

            }
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.main_view_layout, liveFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * One dialog is reused: if it is showing it is dismissed and shown again with the new text, so
     * the latest message is the one on screen.
     */
    public void showTipDialog(String str) {
        if (tipDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setPositiveButton("确认", (dialogInterface, i) -> {

            }).setCancelable(true);
            tipDialog = builder.create();
        } else {
            if (tipDialog.isShowing()) {
                tipDialog.dismiss();
            }
        }

        tipDialog.setMessage(str);
        tipDialog.show();
    }


    /**
     * Joins type name and party name with a colon when the type name is present, for example "A"
     * and "B" give "A:B"; otherwise only the party name is returned.
     */
    public String getCurUserName() {
        String userName = "";
        if (StringUtils.isNotEmpty(participantTypeName)) {
            userName = participantTypeName + ":" + spUtil.getPartyName();
        } else {
            userName = spUtil.getPartyName();
        }
        return userName;
    }

    /**
     * A full-screen view in the layout, separate from the loading dialog that showLoadingDialog
     * and closeLoadingDialog manage.
     */
    public void showLoading() {
        viewBing.flLoading.setVisibility(View.VISIBLE);
    }

    public void closeLoading() {
        viewBing.flLoading.setVisibility(View.GONE);
    }


    // 展示签名 在界面正中间
    public void showSig(String trialPlanId) {
        //如果已经弹出了签名弹窗就不在执行
        if (!signatureFragment.isVisible()) {
            if (signNotify.getSignWay() == 2) {
                caSignFragment.setData(signNotify);
                beforeShowFragment(caSignFragment, "caSignFragment", 2);
            } else {
                beforeShowFragment(signatureFragment, "signatureFragment", 2);
            }
        }
    }


    /**
     * 展示笔录数据
     */
    public void showNoteDialog(String trialPlanId) {
        if (!ktNoteDialogFragment.isVisible()) {
            beforeShowFragment(ktNoteDialogFragment, "ktNoteDialogFragment", -1);
        }
    }

    /**
     * 展示笔录对话框
     */
    public void showRecord(boolean confirmStatus, String trialPlanId) {
        if (!recordFragment.isVisible()) {
            recordFragment.setTrialPlanId(trialPlanId);
            recordFragment.setConfirmStatus(confirmStatus);
            beforeShowFragment(recordFragment, "recordFragment", 1);
        }
    }

    /**
     * 展示批注界面
     */
    public void showReader2Doc() {
        if (!readDocFragment.isVisible()) {
            setPdf_edit_status(true);
            beforeShowFragment(readDocFragment, "readDocFragment", 1);
        }
    }

    /**
     * 分享文件
     */
    public void showShareFile(MsgShareFile messageBean) {
        if ("pdf".equals(messageBean.getLocalFileType())) {
            FL.e(TAG, "local showShareFile pdf", new Object[0]);
            //这是本地pdf文件
            if (CourtFunConfig.getInstance().isRecordAnnotation()) {  //批注功能是否打开
                ARouter.getInstance()
                        .build("/ui/pdf_reader")
                        .withString("fileUri", messageBean.getLocalFilePath())
                        .withString("fileName", "文件预览")
                        .withBoolean("download", messageBean.isShare())
                        .withBoolean("isShare", !messageBean.isShare())
                        .withString("trialPlanId", trialPlanId)
                        .withString("caseNumber", caseNumber)
                        .withInt("planNumber", planNumber)
                        .withCharSequenceArrayList("meetingIdCard", getMeetingIdCard())
                        .withInt("fromPage", 2)
                        .withBoolean("isKtLive", true)
                        .navigation();
                return;
            }
        }
        if (messageBean.getFileInfoLists() != null && messageBean.getFileInfoLists().size() > 0) {
            if ("pdf".equals(messageBean.getFileInfoLists().get(0).getFileType())) {
                if (CourtFunConfig.getInstance().isRecordAnnotation()) {
                    if (currentFragment != null && currentFragment instanceof KtScreenShareFragment) {
                        //用来处理共享平板屏幕过程中收到pdf分享的问题
                        FL.e(TAG, "接收文件共享时，当前正在共享屏幕，需要先停止共享屏幕", new Object[0]);
                        liveFragment.stopScreenShare(false, () -> {
                            closeLoading();
                            MsgShareFile.ShareFile tmpFile = messageBean.getFileInfoLists().get(0);
                            ARouter.getInstance()
                                    .build("/ui/pdf_reader")
                                    .withString("fileUri", RetrofitHelper.getBaseUrl() + tmpFile.getFileURI())
                                    .withString("fileName", "文件预览")
                                    .withBoolean("download", true)                  //是否显示下载图标
                                    .withBoolean("isShare", false)                  //是否本地文件
                                    .withBoolean("canAnnot", true)                  //是否可以写笔记
                                    .withString("trialPlanId", trialPlanId)
                                    .withString("caseNumber", caseNumber)
                                    .withInt("planNumber", planNumber)
                                    .withCharSequenceArrayList("meetingIdCard", getMeetingIdCard())
                                    .withInt("fromPage", 2)
                                    .withBoolean("isKtLive", true)
                                    .navigation();
                        });
                    } else {
                        MsgShareFile.ShareFile tmpFile = messageBean.getFileInfoLists().get(0);
                        ARouter.getInstance()
                                .build("/ui/pdf_reader")
                                .withString("fileUri", RetrofitHelper.getBaseUrl() + tmpFile.getFileURI())
                                .withString("fileName", "文件预览")
                                .withBoolean("download", true)
                                .withBoolean("isShare", false)
                                .withBoolean("canAnnot", true)
                                .withString("trialPlanId", trialPlanId)
                                .withString("caseNumber", caseNumber)
                                .withInt("planNumber", planNumber)
                                .withCharSequenceArrayList("meetingIdCard", getMeetingIdCard())
                                .withInt("fromPage", 2)
                                .withBoolean("isKtLive", true)
                                .navigation();
                        // After handing the pdf to the reader route, an open file-share view is
                        // closed and the screen goes back to landscape.
                        if (shareFileFragment.isVisible()) {
                            hideFragment();
                            switchScreenOrientation(2);
                        }
                        return;
                    }
                    return;
                }
            }
        }
        // The message is set before the visibility check, so a view that is already open gets the
        // new file as well.
        shareFileFragment.setMessage(messageBean);
        if (!shareFileFragment.isVisible()) {
            beforeShowFragment(shareFileFragment, "shareFileFragment", 1);
        }
    }

    /**
     * A testimony view that is already open keeps its place and only reloads with the new URL;
     * otherwise it opens in portrait.
     */
    public void showTestimony(String pdfFileUrl) {
        testimonyFragment.setPdfFileUrl(pdfFileUrl);
        if (testimonyFragment.isVisible()) {             //证词展示pdf时，如果已经打开，就重新请求数据
            testimonyFragment.requestTestimony();
        } else {
            beforeShowFragment(testimonyFragment, "testimonyFragment", 1);
        }
    }

    /**
     * 弹出本次庭审信息的界面
     */
    private void showCaseInfoFragmentDialog() {
        if (!caseInfoFragment.isVisible()) {
            beforeShowFragment(caseInfoFragment, "caseInfoFragment", -1);
        }
    }

    /**
     * 收回共享屏幕界面
     */
    private void hideShareFragment() {
        if (currentFragment instanceof KtScreenShareFragment) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.hide(currentFragment);
            transaction.commitAllowingStateLoss();
            currentFragment = null;
            viewBing.overLayout.setVisibility(View.GONE);
            ktViewModel.getShowToolBar().setValue(true);
        }
    }

    /**
     * The toolbar is shown again even when no overlay was open; while a screen share is current
     * the method returns early, leaving the overlay and toolbar as they are.
     */
    public void hideFragment() {
        if (null != currentFragment) {
            if (currentFragment instanceof KtScreenShareFragment) {                // 共享桌面时，不走关闭流程
                return;
            }
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.hide(currentFragment);
            transaction.commitAllowingStateLoss();
            currentFragment = null;
            viewBing.overLayout.setVisibility(View.GONE);
        }
        ktViewModel.getShowToolBar().setValue(true);
    }

    /**
     * ori -1 keeps the orientation, 1 is portrait and 2 is landscape. An active screen share is
     * stopped first and the fragment is shown from the stop callback, which also removes the
     * loading overlay.
     */
    private void beforeShowFragment(Fragment fragment, String tag, int ori) {
        if (currentFragment instanceof KtScreenShareFragment) {         // 正在共享屏幕
            FL.e(TAG, "开启其他fragment时，当前正在共享屏幕，需要先停止共享屏幕", new Object[0]);
            liveFragment.stopScreenShare(false, () -> {
                showFragment(fragment, tag);
                if (ori != -1)
                    switchScreenOrientation(ori);
                closeLoading();
            });
        } else {
            showFragment(fragment, tag);
            if (ori != -1) {
                switchScreenOrientation(ori);
            }
        }
    }

    /**
     * 展示fragment
     */
    private void showFragment(Fragment fragment, String tag) {
        viewBing.overLayout.setVisibility(View.VISIBLE);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (!fragment.isAdded() && getSupportFragmentManager().findFragmentByTag(tag) == null) {
            transaction.add(R.id.over_layout, fragment, tag);
        }
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        currentFragment = fragment;
        transaction.show(currentFragment);
        transaction.commitAllowingStateLoss();
        getSupportFragmentManager().executePendingTransactions();
        ktViewModel.getShowToolBar().setValue(false);
    }

    /**
     * 切换屏幕方向
     *
     * @param orientation 2 横屏   1 竖屏
     */
    public void switchScreenOrientation(int orientation) {
        //如果当前屏幕方向与修改的一样，不处理
        if (this.getResources().getConfiguration().orientation == orientation) {
            return;
        }
        //如果改成竖屏
        if (orientation == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);        //竖屏

        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);        //改成横屏
        }
    }

    public String getParticipantTypeCode() {
        return participantTypeCode;
    }

    /**
     * Returns RESULT_CANCELED, which the caller of startLiveActivity receives with request code
     * 1000.
     */
    public void finishActivity() {
        HeartbeatService.heartbeatFlag = 1;
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    /**
     * Every success first closes the loading dialog, then branches on the request type.
     */
    @Override
    public void onSucceed(ReqType reqType, Object object) {
        closeLoadingDialog();
        if (reqType == ReqType.REQ_SINGLE_TRIAL) {
            Log.e(TAG, "onSucceed: ResSinglePlan--err");
            final ResSinglePlan tempObj = (ResSinglePlan) object;
            // A null plan means the case could not be found, and the screen closes.
            if (tempObj == null) {                  //获取不到案件时，做提示处理
                ToastUtils.showShort(getString(R.string.get_single_case_error));
                FL.e(TAG, "案件不存在，退出会议", new Object[0]);
                finishActivity();
                return;
            }

            // caseId is written before the lock is taken, and the waiting task reads it under the
            // same lock after notifyAll, so it sees the new value.
            caseId = tempObj.getCaseId();
            synchronized (caseIdLock) {
                if (isCaseIdLocked) {
                    caseIdLock.notifyAll();  // 通知awaiting线程
                    isCaseIdLocked = false;
                }
            }
            caseNumber = tempObj.getCaseNumber();
            viewBing.headLayout.headTitle.setText(tempObj.getCaseNumber());
            Log.e(TAG, "onSucceed: ResSinglePlan--ok");
            ktViewModel.getCurTrialPlan().setValue(tempObj);
            shareFileFragment.setParameter(tempObj.getCaseNumber(), tempObj.getPlanNumber());
            planNumber = tempObj.getPlanNumber();

            // Maps each party by ID number, then relabels the persons, who are matched by
            // participant ID.
            for (ResSinglePlan.PartysBean bean : tempObj.getPartys()) {
                partiesMap.put(bean.getIDNumber(), bean);
            }
            initPersonPartys();
        } else if (reqType == ReqType.REQ_RECORD) {                             // 获取笔录
            ResRecord resRecord = (ResRecord) object;
            // Each carriage return becomes a CRLF pair, for example "a\rb" becomes "a\r\nb",
            // before the note is posted to observers.
            resRecord.note = resRecord.note.replace("\r", "\r\n");
            ktViewModel.getNoteData().setValue(resRecord);
        } else if (reqType == ReqType.REQ_SUBMIT_BJCA) {
            ToastUtils.showShort("签名提交成功");
        } else if (reqType == ReqType.REQ_DOWNLOAD_RECORD) {
            ToastUtils.showLong(getString(R.string.toast_save_file_path, object.toString()));
        } else if (reqType == ReqType.REQ_SHARE_SCREEN_NOTIFY) {
        } else if (reqType == ReqType.REQ_VIEW_STAGE_CONFIG_INFO) {
            ResViewStageConfigInfo bean = (ResViewStageConfigInfo) object;
            // The colour is kept in the SingleBean singleton, where the annotation views can read
            // it later.
            SingleBean.getInstance().setAnnotationColor(bean.getCommentConfig().getColor());          //可定义画笔颜色
        } else if (reqType == ReqType.REQ_TRIAL_PLAN_PARTICIPANT_INFO) {
            ResTrialPlanParticipantInfo bean = (ResTrialPlanParticipantInfo) object;
            // Only the entry for the current plan is merged; persons that personList does not
            // already contain are appended, and the labels are refreshed.
            bean.getTrialPlanPartyList().forEach(data -> {
                if (data.getTrialPlanId().equals(trialPlanId)) {
                    ArrayList<MeetingPerson> tempList = data.getParticipants();
                    for (int i = 0; i < tempList.size(); i++) {
                        MeetingPerson person = tempList.get(i);
                        if (!personList.contains(person)) {
                            personList.add(person);
                        }
                        initPersonPartys();
                    }
                }
            });
        }
    }

    /**
     * Overwrites each person's type name with the litigation status of the party that has the same
     * ID; only TrtcLiveFragment receives the refreshed list.
     */
    private void initPersonPartys() {
        if (personList == null) {
            return;
        }
        for (MeetingPerson person : personList) {
            ResSinglePlan.PartysBean party = partiesMap.get(person.getParticipantID());
            if (party != null) {
                person.setParticipantTypeName(party.getLitigationStatus());
            }
        }
        if (liveFragment instanceof TrtcLiveFragment) {
            ((TrtcLiveFragment) liveFragment).refreshPersonMaps(personList);
        }
    }

    /**
     * Failure messages that look like protocol-length, timeout or connection errors get a generic
     * network toast; anything else is shown as raw text before the per-type handling.
     */
    @Override
    public void onFailed(ReqType reqType, Object object) {
        if (object.toString().contains("protocol length does not satisfy")
                || object.toString().contains("SocketTimeoutException")
                || object.toString().contains("Connection")) {
            ToastUtils.showShort(getString(R.string.net_server_exception));
        } else {
            ToastUtils.showShort(object.toString());
        }
        if (reqType == ReqType.REQ_RECORD) {
            // A placeholder record with returnCode -1 is posted, so observers of the note data
            // learn that loading failed.
            ResRecord resRecord = new ResRecord();
            resRecord.returnCode = -1;
            ktViewModel.getNoteData().setValue(resRecord);
        } else if (reqType == ReqType.REQ_SUBMIT_BJCA) {
            ToastUtils.showShort("签名提交失败");
        } else if (reqType == ReqType.REQ_SHARE_SCREEN_NOTIFY) {
            Log.e(TAG, "发送后台通知分享屏幕失败，停止屏幕分享功能！");
            ToastUtils.showShort(getString(R.string.toast_screen_share_notify_error));    //该接口请求错误时，停止屏幕分享
            // When the server cannot be told about the share, the screen share itself is stopped
            // and the loading overlay is removed afterwards.
            liveFragment.stopScreenShare(false, new OnScreenShareListener() {
                @Override
                public void afterStop() {
                    closeLoading();
                }
            });
        } else if (reqType == ReqType.REQ_DOWNLOAD_RECORD) {
            closeLoadingDialog();
            ToastUtils.showShort("笔录下载失败，请稍后重试：" + object);
        } else if (reqType == ReqType.REQ_TRIAL_PLAN_PARTICIPANT_INFO) {
            closeLoadingDialog();
            FL.e(TAG, "后台请求会议人员更新失败，请稍后重试:" + object, new Object[0]);
        }
    }

    /**
     * 销毁activity
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        HeartbeatService.heartbeatFlag = 1;
        if (null != ktLivePresenter) {
            ktLivePresenter.detachView();
        }
        HeartbeatService.heartbeatFlag = 1;
        XxCrashHandler.log(TAG, "KtLive 界面执行了onDestroy方法");
        if (signatureDialog != null) {
            signatureDialog.cancel();
            signatureDialog = null;
        }
        if (recordDialog != null) {
            recordDialog.cancel();
            recordDialog = null;
        }
        unregisterReceiver(fileShareStartBroadcast);                 // 文件分享开始广播
        unregisterReceiver(receiver);                               // 庭审协议广播
        // 发送法庭列表更新
        EventRefreshMsg msg = new EventRefreshMsg();
        msg.refreshFlag = true;
        EventBus.getDefault().post(msg);
        // 线程释放资源
        if (caseIdThread != null) {
            // The interrupt wakes any task still waiting on caseIdLock, which then skips
            // navigation because the activity is destroyed; queued tasks that have not started are
            // removed.
            caseIdThread.interrupt();
            if (caseIdHandler != null) {
                caseIdHandler.removeCallbacksAndMessages(null);
            }
        }


    }

    /**
     * The status bar is hidden in landscape and shown in portrait.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {   // 横屏
            BarUtils.setStatusBarVisibility(this, false);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {  //竖屏
            BarUtils.setStatusBarVisibility(this, true);
        }
    }

    /**
     * Relabels the persons before returning them, so callers see the latest litigation status.
     */
    public List<MeetingPerson> getPersonList() {
        initPersonPartys();
        return personList;
    }

    /**
     * 提交笔录对话框
     *
     * @param toastMessage toastMessage
     */
    public void showOpenRecordDialog(String toastMessage, MsgNoteConfirm msgNoteConfirm) {
        if (recordDialog == null) {
            recordDialog = new AlertDialog.Builder(this)
                    .setMessage(toastMessage)
                    .setPositiveButton(getString(R.string.confirm), (dialog, which) -> showRecord(true, msgNoteConfirm.getTrialPlanId()))
                    .setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
                        refuseRecord(msgNoteConfirm.getTrialPlanId());
                        ToastUtil.showShort(this, getString(R.string.refuse_court_record));
                    }).setCancelable(false).show();
        } else if (!recordDialog.isShowing()) {
            recordDialog.show();
        }
    }

    /**
     * 签名通知对话框
     *
     * @param toastMessage toastMessage
     */
    public void showOpenSignatureDialog(String toastMessage, MsgSignNotify msgSignNotify) {
        if (signatureDialog == null) {
            signatureDialog = new AlertDialog.Builder(this)
                    .setMessage(toastMessage)
                    .setPositiveButton(getString(R.string.confirm), (dialog, which) -> showSig(msgSignNotify.getTrialPlanId()))
                    .setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
                        refuseSignRequest(msgSignNotify.getTrialPlanId());
                        ToastUtil.showShort(this, getString(R.string.refuse_signatures));
                    }).setCancelable(false).show();
        } else if (!signatureDialog.isShowing()) {
            signatureDialog.show();
        }
    }


    /**
     * Back asks the topmost open overlay, checked in this order, to close through its own quit
     * flow, and otherwise does nothing here. The volume keys adjust the call volume, and because
     * true is returned for every other key the default handling is not run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (shareFileFragment != null && shareFileFragment.isVisible()) {
                shareFileFragment.quitShareFileDialog();
                return false;
            }
            if (recordFragment != null && recordFragment.isVisible()) {
                recordFragment.quitRecordDialog();
                return false;
            }
            if (signatureFragment != null && signatureFragment.isVisible()) {
                signatureFragment.quitSignatureShowDialog();
                return false;
            }
            if (caSignFragment != null && caSignFragment.isVisible()) {
                caSignFragment.quitSignatureShowDialog();
                return false;
            }
            if (readDocFragment != null && readDocFragment.isVisible()) {           //返回到列表
                readDocFragment.onBackKeyDown(keyCode, event);
                return false;
            }
            if (testimonyFragment != null && testimonyFragment.isVisible()) {
                testimonyFragment.quitTestimonyDialog();
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            setVolume(true);
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            setVolume(false);
        }

        return true;
    }

    /**
     * Adjusts the voice-call stream, which carries the meeting audio, and shows the system volume
     * panel.
     */
    public void setVolume(boolean enable) {
        AudioManager manager = (AudioManager) getSystemService(AUDIO_SERVICE);
        int dirY = enable ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER;
        manager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, dirY,
                AudioManager.FLAG_SHOW_UI);
    }

    /**
     * Walks the fragments from newest to oldest and matches on the exact class name, so a subclass
     * of the requested class is not returned; the unchecked cast relies on that match.
     */
    public <T extends KtBaseFragment> T findStackFragment(Class<T> clazz) {
        List<Fragment> fragments = fragmentManager.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof KtBaseFragment) {
                if (fragment.getClass().getName().equals(clazz.getName())) {
                    return (T) fragment;
                }
            }
        }
        return null;
    }

    public void setPdf_edit_status(boolean status) {
        pdf_edit_status = status;
    }

    /**
     * 选择文件类型
     */
    final void showFilePopView() {

        if (popupSelectFileBuilder == null) {
            popupSelectFileBuilder = new XPopup.Builder(this)
                    .hasStatusBar(false)
                    .hasNavigationBar(false)
                    .atView(viewBing.rlBottom.rlShareFile)
                    .asAttachList(CourtFunConfig.getInstance().isEvidenceCommit() ? new String[]{"本地文件", "已传材料"} : new String[]{"本地文件"}
                            , null, (position, text) -> {
                        //选择文件类型，0：本地文件，1：已传材料
                        popupSelectFileBuilder.dismissWith(() -> {
                            if (position == 0) {
                                // 选择本地文件
                                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                // The combined type string is not a standard MIME type; the filter
                                // that restricts the picker to images and pdfs comes from
                                // EXTRA_MIME_TYPES.
                                intent.setType("image/*;application/pdf");

                                //指定MIME类型是图片和PDF文档
                                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "application/pdf"});
                                Log.e(TAG, "筛选的文件类型: " + intent.getType());
                                intent.addCategory(Intent.CATEGORY_OPENABLE);
                                // onActivityResult removes this loading overlay on every result
                                // for this request code.
                                showLoading();
                                startActivityForResult(intent, SELECT_FILE_CODE);
                                popupSelectFileBuilder = null;
                            } else {
                                //已传材料
                                // 如果用户在调卷代码还没返回时调用打开调卷文件的页面，就不调用路由，
                                // 保证逻辑线性，等待调卷数据返回，再处理
                                if (caseId.isEmpty()) {
                                    showLoadingDialog("");
                                }
                                // 将任务提交到后台线程
                                caseIdHandler.post(() -> {
                                    // 获取锁
                                    synchronized (caseIdLock) {
                                        // 如果caseId为空，则等待caseId获取
                                        if (caseId.isEmpty()) {
                                            try {
                                                isCaseIdLocked = true;
                                                caseIdLock.wait();  // 等待caseId获取
                                            } catch (InterruptedException e) {
                                                FL.e(TAG, "caseIdLock InterruptedException" + e.getMessage(), new Object[0]);
                                            }
                                        }

                                        // caseId获取后关闭对话框
                                        closeLoadingDialog();

                                        ARouter.getInstance()
                                                .build("/ui/evidence_list")
                                                .withString("trialPlanId", trialPlanId)
                                                .withString("caseId", caseId)
                                                .withString("caseNumber", caseNumber)
                                                .withInt("fromPage", 2)
                                                .withCharSequenceArrayList("meetingIdCard", getMeetingIdCard())
                                                .navigation(mContext);
                                    }
                                });

                            }

                        });

                    });
        }
        popupSelectFileBuilder.show();
    }

    /**
     * Collects the participant IDs of everyone except the current user, skipping null IDs, for
     * example [A, self, null, B] gives [A, B]; the result is a CharSequence list because that is
     * what the route extra takes.
     */
    private ArrayList<CharSequence> getMeetingIdCard() {
        ArrayList<String> temp = new ArrayList<>();
        List<MeetingPerson> tempList = getPersonList();
        if (tempList == null) {
            return new ArrayList<CharSequence>();
        }
        for (MeetingPerson person : tempList) {
            if (person.getParticipantID() != null) {
                if (person.getParticipantID().equals(spUtil.getIdCarNum())) {
                    continue;
                }
                temp.add(person.getParticipantID());
            }
        }
        ArrayList<CharSequence> temp2 = new ArrayList<>();
        temp2.addAll(temp);
        return temp2;
    }

    /**
     * 分享文件弹框
     */
    private void showShareFileDialog() {
        if (ktViewModel.getScreenShareState().getValue()) {
            new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.dialog_msg_share_file_or_screen))//分享文件要结束屏幕分享，是否继续？
                    .setNegativeButton(R.string.confirm, (dialog, which) -> liveFragment.stopScreenShare(true, new OnScreenShareListener() {
                        @Override
                        public void afterStop() {
                            closeLoading();

                            // stopScreenShare时的回调函数
                            viewBing.rlBottom.ivShareScreen.setImageResource(R.mipmap.kt_ic_share_screen_normal);
                            //结束屏幕分享后，选择文件分享
                            showFilePopView();
                        }
                    }))
                    .setPositiveButton(getString(R.string.cancel), (dialog, which) -> {
                    }).setCancelable(false).show();
        } else {
            showFilePopView();
        }
    }

    /**
     * Checks the utilcode "STORAGE" permission group; a permanent denial leads to
     * showPermissionDialog, and a plain denial only shows a toast.
     */
    private void handleBottomShareFileClick() {
        if (PermissionUtils.isGranted("STORAGE")) {
            showShareFileDialog();
        } else {
            PermissionUtils.permission("STORAGE")
                    .callback((isAllGranted, granted, deniedForever, denied) -> {
                        if (isAllGranted) {
                            showShareFileDialog();
                        } else if (deniedForever.size() > 0) {
                            showPermissionDialog();
                        } else {
                            ToastUtils.showShort("分享文件需要授予存储权限！");
                        }
                    }).request();
        }
    }

    /**
     * Needs the plan in the view model; if it is missing, it re-requests the plan and stops. The
     * current user's party is found by ID number, and the fields stay empty strings when the user
     * is not a party.
     */
    private void handleImClick(){
        String partyId;
        String partyName;
        String litigationStatus;
        if(ktViewModel.getCurTrialPlan().getValue() == null){
            ToastUtils.showShort(getString(R.string.toast_case_info_not_get));
            getSinglePlan();
            return;
        }
        partyId = "";
        partyName = "";
        litigationStatus = "";
        for (ResSinglePlan.PartysBean bean : ktViewModel.getCurTrialPlan().getValue().getPartys()) {
            if (bean.getIDNumber().equals(userInfo.idCardNumber)) {
                partyId = bean.getPartyId();
                partyName = bean.getName();
                litigationStatus = bean.getLitigationStatus();
                break;
            }
        }
        ARouter.getInstance().build("/kt/kt_web_fun")
                .withInt("targetWebType", 81)
                .withString("caseId", ktViewModel.getCurTrialPlan().getValue().getCaseId())
                .withString("caseNumber", ktViewModel.getCurTrialPlan().getValue().getCaseNumber())
                .withString("trialPlanId", ktViewModel.getCurTrialPlan().getValue().getTrialplanId())
                .withString("partyId", partyId)
                .withString("partyName", partyName)
                .withString("litigationStatus", litigationStatus)
                .navigation();
    }
    /**
     * Same lookup as handleImClick, but the route carries planNumber instead of the plan id.
     */
    private void handleEnterEvidence(){
        String partyId;
        String partyName;
        String litigationStatus;
        if(ktViewModel.getCurTrialPlan().getValue() == null){
            ToastUtils.showShort(getString(R.string.toast_case_info_not_get));
            getSinglePlan();
            return;
        }
        partyId = "";
        partyName = "";
        litigationStatus = "";
        for (ResSinglePlan.PartysBean bean : ktViewModel.getCurTrialPlan().getValue().getPartys()) {
            if (bean.getIDNumber().equals(userInfo.idCardNumber)) {
                partyId = bean.getPartyId();
                partyName = bean.getName();
                litigationStatus = bean.getLitigationStatus();
                break;
            }
        }
        ARouter.getInstance()
                .build("/kt/kt_web_fun")
                .withInt("targetWebType", 82)
                .withString("caseId", ktViewModel.getCurTrialPlan().getValue().getCaseId())
                .withString("caseNumber", ktViewModel.getCurTrialPlan().getValue().getCaseNumber())
                .withInt("planNumber", ktViewModel.getCurTrialPlan().getValue().getPlanNumber())
                .withString("partyId", partyId)
                .withString("partyName", partyName)
                .withString("litigationStatus", litigationStatus)
                .navigation();
    }
    /**
     * Same permission flow as file sharing, ending in downloadRecordFile.
     */
    private void handleNoteDownClick(){
        if (PermissionUtils.isGranted("STORAGE")) {
            downloadRecordFile();
        } else {
            PermissionUtils.permission("STORAGE")
                    .callback((isAllGranted, granted, deniedForever, denied) -> {
                        if (isAllGranted) {
                            downloadRecordFile();
                        } else if (deniedForever.size() > 0) {
                            showPermissionDialog();
                        } else {
                            ToastUtils.showShort("笔录文件下载需要授予存储权限！");
                        }
                    }).request();
        }
    }
    /**
     * The server is told the new state first: deviceType 1 is the mic, and switch 2 is sent when
     * the mic is on now, 1 when it is off. For example, with the mic on the request sends 2, the
     * view model flips to false, and the audio is disabled.
     */
    private void handleMicClick(){
        changeDevideStatus(1, ktViewModel.getEnbleMic().getValue() ? 2 : 1);
        ktViewModel.getEnbleMic().setValue(!ktViewModel.getEnbleMic().getValue());
        liveFragment.enableAudio(ktViewModel.getEnbleMic().getValue());
    }
    /**
     * Same pattern as the mic with deviceType 2, but refused during screen sharing.
     */
    private void handCameraClick(){
        if (ktViewModel.getScreenShareState().getValue()) {            // 屏幕分享过程中不允许开关摄像头
            ToastUtils.showShort("屏幕分享过程中禁止开关摄像头");
        } else {
            changeDevideStatus(2, ktViewModel.getEnableCarmera().getValue() ? 2 : 1);
            ktViewModel.getEnableCarmera().setValue(!ktViewModel.getEnableCarmera().getValue());
            liveFragment.enbleLocalPreview(ktViewModel.getEnableCarmera().getValue());   // 启用和禁用摄像头
        }
    }


    /**
     * While forbidden, only the record, case-info and back buttons work. Other ids go to their
     * handlers, and the rotate button only turns portrait into landscape.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (isForbiddenStatus && id != R.id.rl_enter_record && id != R.id.rl_case_info && id != R.id.head_left_btn) {             // 禁用状态下仅允许笔录、案件信息和返回
            ToastUtils.showShort("当前按键禁用状态，请等待法官操作");
            return;
        }
        if (id == R.id.rl_share_file) {
            handleBottomShareFileClick();
        } else if (id == R.id.rl_share_screen) {                    // 共享屏幕
            if (ktViewModel.getScreenShareState().getValue()) {
                liveFragment.stopScreenShare(true, null);
            } else {
                liveFragment.startScreenShare();
            }
        } else if (id == R.id.head_left_btn) {        //左上角的返回按钮
            onBackAction();
        } else if (id == R.id.switch_camera) {//切换前后置摄像头
            if (ktViewModel.getScreenShareState().getValue()) {
                ToastUtils.showShort("屏幕分享过程中禁止切换摄像头");
                return;
            }
            liveFragment.switchCamera();
        } else if (id == R.id.rl_enter_record) {    //法庭笔录
            showNoteDialog(trialPlanId);
        }else if (id == R.id.rl_enter_im) {
            handleImClick();
        }else if (id == R.id.rl_enter_evidence) {
            handleEnterEvidence();
        }
        else if (id == R.id.rl_court_bro) {
            if(ktViewModel.getCurTrialPlan().getValue() == null || ktViewModel.getCurTrialPlan().getValue().getCaseId() == null){
                ToastUtils.showShort(getString(R.string.toast_case_info_not_get));
                return;
            }
            ARouter.getInstance()
                    .build("/kt/kt_web_fun")
                    .withInt("targetWebType", 84)
                    .withString("caseId", ktViewModel.getCurTrialPlan().getValue().getCaseId())
                    .navigation();
        }
        else if (id == R.id.fab_screen_rotate) {    // 旋转屏幕
            Configuration newConfig = this.getResources().getConfiguration(); //获取设置的配置信息
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {   // 横屏
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {  // 竖屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else if (id == R.id.rl_signature) {   //展示签名
            showSig(trialPlanId);
        } else if (id == R.id.rl_enter_annotation) {        //pdf批注
            if (!ZalteroUtils.zalteroInit) {
                ToastUtils.showShort(R.string.toast_pdf_reader_disabled);
                return;
            }
            showReader2Doc();
        } else if (id == R.id.floating_screen) {  // 从悬浮窗切换到app界面
            if (!AppUtils.isAppForeground()) {
                AppUtils.launchApp(AppUtils.getAppPackageName());
            }
        } else if (id == R.id.rl_case_info) {
            if (caseInfoFragment == null) {
                caseInfoFragment = CaseInfoFragment.newInstance();
            }
            showCaseInfoFragmentDialog();       //展示本次案件会议的信息，可以跳转
        } else if (id == R.id.rl_note_down) {    //笔录下载按钮
            handleNoteDownClick();
        } else if (id == R.id.rl_camera) {         //开启或关闭摄像头
            handCameraClick();
        } else if (id == R.id.rl_mic) {            //开启或关闭话筒
            handleMicClick();
        }
    }


    /**
     * Request 136 is the face check: the camera comes back on unless the result code is 146 or the
     * user is a witness, and the meeting fragment is always told the camera is free again.
     * SELECT_FILE_CODE turns the picked URI into a file and shares it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 136) {              // 人脸识别返回
            if (resultCode != 146 && !isWitness) {
                liveFragment.enbleLocalPreview(true);                   //打开摄像头
            }
            liveFragment.onOtherModelUseCameraFinish();
        } else if (requestCode == SELECT_FILE_CODE) { // 共享文件选择
            closeLoading();
            //如果按了回退键或出现异常，就不执行下面内容
            if (resultCode != RESULT_OK) {
                ToastUtils.showShort(getString(R.string.toast_cancel_select_file));
                return;
            }
            if (data == null) {
                ToastUtils.showShort("数据传递错误！");
                return;
            }

            Uri uri = data.getData();
            if (uri == null) {
                return;
            }

            XxCrashHandler.log(TAG, "选择分享文件的地址：" + uri.toString());
            // Marked as not shared, so in showShareFile a local pdf opens in the reader with
            // download off and isShare on.
            MsgShareFile messageBean = new MsgShareFile("");
            messageBean.setShare(false);
            File file;
            // From Android Q onward a different conversion helper is used for the content URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                file = CommonUtils.uriToFileApiQ(uri, mContext);
            } else {
                file = CommonUtils.uri2File(uri);
            }
            if (file == null) {
                ToastUtils.showShort(getString(R.string.toast_file_not_found));
                return;
            }
            FL.e(TAG, "文件名称：" + file.getName(), new Object[0]);
            // Images are tagged "IMG". Other files are judged by the part after the first dot, for
            // example "doc.pdf" splits into ["doc", "pdf"] and passes, while "scan" has no dot and
            // gets the unknown-type toast.
            if (ImageUtils.isImage(file)) {
                messageBean.setLocalFileType("IMG");
            } else {
                String fileName = file.getName();
                String[] types = fileName.split("\\.");
                if (types.length == 1) {                //识别不到文件后缀名
                    ToastUtils.showShort(getString(R.string.toast_select_file_unknown_error));
                    return;
                }
                String type = types[1];
                if ("pdf".equalsIgnoreCase(type)) {
                    messageBean.setLocalFileType("pdf");                     //这里限制从本地选择的只能是pdf文件
                } else {
                    FL.e(TAG, "选择文件时 type为:" + type + "types为：" + Arrays.toString(types), new Object[0]);
                    ToastUtils.showShort(getString(R.string.toast_select_pdf_error));
                    return;
                }
            }
            messageBean.setLocalFilePath(file.getAbsolutePath());
            showShareFile(messageBean);
        }
    }

    /**
     * 更新法庭界面的UI
     *
     * @param operateType 1 开始签名  2 结束签名
     */
    public void updateSignatureUI(int operateType) {
        boolean isWitness = "8".equals(((KtLive) mContext).getParticipantTypeCode());
        if (operateType == 1) {
            viewBing.rlBottom.rlSignature.setVisibility(CourtFunConfig.getInstance().isActiveSign() && !(isWitness) ? View.VISIBLE : View.GONE);

        } else {
            viewBing.rlBottom.rlSignature.setVisibility(View.GONE);
        }
    }

    /**
     * Expects the plan in the view model to be loaded, since both the local file name and the
     * saved path come from its case number.
     */
    private void downloadRecordFile() {
        String path = FileDownLoadUtil.getFilePath(this) + ktViewModel.getCurTrialPlan().getValue().getCaseNumber() + ".pdf";

        ARouter
                .getInstance()
                .build("/file/pdfview")
                .withString("url", RetrofitHelper.getBaseUrl() + "/etms/uploadFile/downloadTrialNoteFile" +
                        "?" + "trialPlanId=" + trialPlanId +
                        "&" + "idCardNumber=" + userInfo.idCardNumber)
                .withString("fileName", ktViewModel.getCurTrialPlan().getValue().getCaseNumber() + ".pdf")
                .withString("localPath", path)
                .withBoolean("isLocal", false)
                .navigation();
    }

    /**
     * 发送屏幕分享通知给服务器
     */
    public void sendShareScreenNotify(int type) {
        ReqShareScreenNotify req = new ReqShareScreenNotify();
        req.idCardNumber = userInfo.idCardNumber;
        req.cellNumber = userInfo.cellNumber;
        req.courtCode = userInfo.courtCode;
        req.shareId = userInfo.idCardNumber;
        req.screenShareFlag = type;
        req.trialPlanId = trialPlanId;
        req.videoSourceType = 1;
        ktLivePresenter.sendShareScreenNotify(req);
    }

    /**
     * 启动人脸识别界面
     */
    public void startFaceCheckActivity() {
        if (CourtFunConfig.getInstance().isFaceLogin()) {
            if (!isWitness) {
                liveFragment.enbleLocalPreview(false);                   //关闭摄像头
            }
            Intent intent = new Intent(mContext, FaceCheckActivity.class);
            intent.putExtra("paramTrialPlanId", trialPlanId);
            startActivityForResult(intent, 136);
        } else {
            ToastUtils.showShort(getString(R.string.toast_no_face_service, spUtil.getCourtName()));
        }
    }

    /**
     * 关闭会议按钮
     */
    public void onBackAction() {
        cancelPermissionDialog();
        new AlertDialog.Builder(mContext)
                .setMessage(getString(R.string.party_quit__video))
                .setNegativeButton(R.string.confirm, (dialog, which) -> {
                    FL.e(TAG, "点击左上角退出", new Object[0]);
                    finishActivity();
                })
                .setPositiveButton(getString(R.string.cancel), (dialog, which) -> {
                }).setCancelable(false).show();
    }

    /**
     * deviceType 1 is the mic and 2 is the camera, as the two click handlers use it; the switch
     * value and the plan id go to the server.
     */
    private void changeDevideStatus(int deviceType, int deviceSwitch) {
        ReqChangeDeviceStatus param = new ReqChangeDeviceStatus();
        param.deviceSwitch = deviceSwitch;
        param.deviceType = deviceType;
        param.idCardNumber = spUtil.getIdCarNum();
        param.cellNumber = spUtil.getCellNumber();
        param.courtCode = spUtil.getCourtCode();
        param.trialPlanId = trialPlanId;
        ktLivePresenter.sendDeviceStatus(param);
    }


    /**
     * Immersive sticky mode and the hidden navigation bar are set again each time the window
     * regains focus.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // 隐藏主动显示的虚拟按键
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            );
        }
    }

    /**
     * Closes any file share first. status true turns camera and mic off, hides the toolbar and
     * shows the black overlay; false turns camera and mic on rather than restoring their earlier
     * states. In both cases it closes overlays, dialogs and the file popup, and tells the meeting
     * fragment.
     */
    public void pushShield(boolean status) {
        if (shareFileFragment.isVisible()) {
            hideFragment();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            ToastUtil.showShort(this, "收到关闭文件分享消息！");
            sendBroadcast(new Intent(NOTIFY_SHARE_STOP_ACTION));
        }
        if (status) {
            // 禁用摄像头和麦克风
            ktViewModel.getEnableCarmera().setValue(false);
            liveFragment.enbleLocalPreview(false);
            ktViewModel.getEnbleMic().setValue(false);
            liveFragment.enableAudio(false);
        } else {
            ktViewModel.getEnableCarmera().setValue(true);
            liveFragment.enbleLocalPreview(true);
            ktViewModel.getEnbleMic().setValue(true);
            liveFragment.enableAudio(true);
        }
        isForbiddenStatus = status;
        ktViewModel.getShowToolBar().setValue(!status);
        hideFragment();        //所有fragment都隐藏掉
        viewBing.flForbidden.setVisibility(status ? View.VISIBLE : View.GONE);      //全屏黑幕
        cancelPermissionDialog();
        if (popupSelectFileBuilder != null) {
            popupSelectFileBuilder.dismiss();
        }
        liveFragment.forbiddenOperation(status);
    }

    //共享文件开始时的广播处理：停止渲染正在进行的屏幕共享
    private final BroadcastReceiver fileShareStartBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (liveFragment.getShareId() != null) {
                MsgScreenStatus status = liveFragment.lastScreenStatus;
                status.setScreenShareFlag(2);
                liveFragment.onScreenShareBroadcast(status);
            }
        }
    };
}
