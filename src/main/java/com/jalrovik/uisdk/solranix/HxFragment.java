/*
 * Hosts a video call screen: on view creation it builds a paged video adapter, creates a presenter
 * and asks it to enter the room, and the presenter then drives the UI through the HxContract.View
 * callbacks. Remote layout lists, roster updates and share-state changes are pushed into the
 * VideoPagerAdapter and two fragment-scoped view models. A page listener keeps the adapter's
 * current index, the view model and the picture-in-picture button in step with the visible page.
 * Call events go to the host through XliinkCallBack, and the presenter's active-call flag, set
 * once the call connects, decides whether onStart reacquires the camera and whether onDestroy
 * hangs up.
 */
package com.jalrovik.uisdk.solranix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.log.L;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.valvirex.module.call.data.RemoteUri;
import com.valvirex.sdk.model.ConfMgmtState;
import com.valvirex.sdk.model.InOutMeetingInfo;
import com.valvirex.sdk.otf.NemoSDK;
import com.valvirex.sdk.otf.NemoSDKListener;
import com.valvirex.sdk.otf.RosterWrapper;
import com.valvirex.sdk.otf.Speaker;
import com.valvirex.sdk.otf.VideoInfo;
import com.valvirex.sdk.otf.VideoStreamInfo;
import com.valvirex.util.JsonUtil;
import com.jalrovik.uisdk.R;
import com.jalrovik.uisdk.SpeakerVideoFragment;
import com.jalrovik.uisdk.VideoFragment;
import com.jalrovik.uisdk.annotation.MarkToolbar;
import com.jalrovik.uisdk.annotation.ShareContentView;
import com.jalrovik.uisdk.bean.ErrorCode;
import com.jalrovik.uisdk.share.ShareState;
import com.jalrovik.uisdk.share.picture.CirclePageIndicator;
import com.jalrovik.uisdk.share.screen.FragmentScreenPresenter;
import com.jalrovik.uisdk.utils.ActivityUtils;
import com.jalrovik.uisdk.utils.AppExecutors;
import com.jalrovik.uisdk.view.FeccBar;
import com.jalrovik.uisdk.view.VideoCell;
import com.jalrovik.uisdk.view.VideoPagerAdapter;
import com.jalrovik.uisdk.view.ViewPagerNoSlide;
import com.jalrovik.uisdk.viewmodel.MeetingViewModel;
import com.jalrovik.uisdk.viewmodel.MenuBarViewModel;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class HxFragment extends Fragment implements VideoFragment.VideoCallback, HxContract.View {

    private static final String TAG = "HxFragment";

    /**
     * Bundle key under which newInstance stores the serialized meeting parameters and onCreate
     * reads them back.
     */
    private static final String PARAMS_BEAN = "param_bean";
    /**
     * Last remote layout list received as a partial update while page 0 or 1 was current;
     * onPageSelected replays it into either of those pages when it becomes visible.
     */
    private List<VideoInfo> firstPagerVideoInfo;

    /**
     * Keeps the adapter, the meeting view model and the picture-in-picture button in sync with the
     * page the user is on.
     */
    public class MyVideoPagerListener extends ViewPager.SimpleOnPageChangeListener {

        /**
         * Ensures the initial page is reported only once, on the first settled scroll callback.
         */
        boolean first = true;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            L.i(TAG, "onPageScrolled:: " + first);
            // ViewPager does not report its starting page through onPageSelected, so the first
            // scroll event with zero offset stands in for selecting page 0.
            if (first && positionOffset == 0 && positionOffsetPixels == 0) {
                onPageSelected(0);
                first = false;
            }
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            // The adapter index must be updated first, because the picture-in-picture check below
            // and updateLockLayout read it back.
            videoPagerAdapter.setCurrentIndex(position);
            meetingViewModel.setCurrentPageIndex(position);

            VideoFragment fragment = videoPagerAdapter.getItem(position);
            // Pages 0 and 1 share the cached partial-update list; other pages keep whatever they
            // already hold.
            if (position == 0 || position == 1) {
                fragment.setRemoteVideoInfo(firstPagerVideoInfo, false);
            }
            fragment.requestRoster();
            fragment.startRender();
            boolean pipEnable = false;
            if (position == 0) {
                // Page 0 must be a SpeakerVideoFragment, or this cast throws.
                boolean isLandscape = ((SpeakerVideoFragment) fragment).isLandscape();
                // Picture-in-picture is enabled only for the speaker page in landscape with at
                // least one remote stream; an empty or null remote list keeps it disabled.
                if (isLandscape && mRemoteVideoInfos != null && mRemoteVideoInfos.size() > 0
                        && videoPagerAdapter.getCurrentIndex() == 0) {
                    pipEnable = true;
                }
            }
            menuBarViewModel.setPipButtonEnabled(pipEnable);

            updateLockLayout();
        }
    }

    /**
     * Replaced in onCreate when arguments are present; the default instance is used when the
     * fragment is created without newInstance.
     */
    private XyLinkeMeetingParams roomParam = new XyLinkeMeetingParams();
    private HxContract.Presenter hxPresenter;
    private XliinkCallBack viewListener;
    private MeetingViewModel meetingViewModel;
    private MenuBarViewModel menuBarViewModel;

    /**
     * Host-side listener; this fragment reports room entry, connection, kick-out, share status,
     * call end and taps through it.
     */
    public interface XliinkCallBack {
        void onCallConnected();
        void onEnterRoom(boolean success, String message);
        void onKickOut(int code, String reason);
        void onScreenStatus(int status);
        void killActivity(String message);
        void singleClick();
    }

    private View progressBar;
    private CirclePageIndicator videoPagerIndicator;
    private ViewPagerNoSlide videoPager;
    private ShareContentView shareContentView;
    private MyVideoPagerListener myVideoPagerListener;
    private ImageView ivNetworkState;

    /**
     * Current sharing mode; doesLockScreen treats WHITEBOARD as a reason to lock the pager.
     */
    private ShareState shareState = ShareState.NONE;

    private FragmentScreenPresenter screenPresenter;
    private View shareScreenView;
    private ErrorCode errorCode;
    private RosterWrapper rosterWrapper;

    private VideoInfo fullVideoInfo;
    private VideoInfo localVideoInfo;
    private List<VideoInfo> mRemoteVideoInfos;
    private VideoPagerAdapter videoPagerAdapter;
    /**
     * Tracks which camera is active so switchCamera can toggle it; starts as front.
     */
    private boolean isFrontCam = true;
    private boolean curFlipStatus = true;

    private FeccBar feccBar;
    /**
     * Set in onAttach so that showCallConnected knows whether resources are reachable to read the
     * screen orientation.
     */
    private boolean isFragmentAttached = false;
    /**
     * Set once showCallConnected has handled orientation, so onAttach does not apply it a second
     * time.
     */
    private boolean isOrientationInit = false;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            ShareStatus.START_SHARE,
            ShareStatus.END_SHARE
    })
    public @interface ShareStatus {
        int START_SHARE = 1;
        int END_SHARE = 2;
    }

    /*
     * 功能描述：是否禁用本地视图
     *
     * @param enabled
     */
    public void enbleLocalPreview(boolean enabled){
        // The SDK takes a mute flag, so the enabled value is inverted before being passed and
        // again for the adapter's local cell.
        NemoSDK.getInstance().setVideoMute(!enabled);
        renderFrame(enabled);
    }

    /*
     * 功能描述：渲染本地画面
     * @param enabled
     */
    public void renderFrame(boolean enabled) {
        // Only changes the local cell's muted rendering in the adapter; the SDK video mute is left
        // as it is.
        videoPagerAdapter.setLocalVideoMute(!enabled);
    }

    /**
     * 功能描述：是否禁用本地音频 </>
     *
     * @param enabled
     */
    public void enableAudio(boolean enabled) {
            // Uses the same inverted flag as the video calls; the SDK microphone and the adapter's
            // local mic indicator are updated together so they stay consistent.
            NemoSDK.getInstance().enableMic(!enabled,true);
            videoPagerAdapter.setLocalMicMute(!enabled);

    }

    /**
     * 功能描述：摄像头切换
     */
    public void switchCamera() {
        // Toggles before calling the SDK, so the first call after creation passes 0 and the next
        // passes 1.
        isFrontCam = !isFrontCam;
        NemoSDK.getInstance().switchCamera(isFrontCam ? 1 : 0);
    }

    /*
        功能：设置镜像只对本地视频有效
        对端视频没有此方法
        ：Set mirror method is only valid for local video, and the remote video does not have this method.
        */
    public void setLocalFlip(boolean isFlip){
        // If no local cell exists yet, the request is dropped and curFlipStatus keeps its previous
        // value.
        if (videoPagerAdapter.getLocalVideoCell() != null){
            curFlipStatus = isFlip;
            videoPagerAdapter.getLocalVideoCell().flipVideo(isFlip);
        }
    }

    public static HxFragment newInstance(XyLinkeMeetingParams roomParam) {
        // The parameter object must be non-null, since toString is called on it before it is
        // stored.
        Log.e(TAG, "HxFragment newInstance: " + roomParam.toString());
        HxFragment fragment = new HxFragment();
        Bundle args = new Bundle();
        // Storing the parameters as arguments lets the framework restore them when it recreates
        // the fragment.
        args.putSerializable(PARAMS_BEAN, roomParam);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Replaces the default parameter instance; if the bundle has no entry under the key,
            // the result is null and toString throws.
            roomParam = (XyLinkeMeetingParams) getArguments().getSerializable(PARAMS_BEAN);
            Log.e(TAG, "roomParam" + roomParam.toString());
        }
        // Starts the asynchronous error-table load early so it is likely ready before a call can
        // end.
        loadErrorCode();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_solranix, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must exist before the presenter is created, because presenter callbacks write into
        // the adapter and pager set up here.
        initView(view);
        initData();
        hxPresenter = new HxPresenter(getContext(), this);
        screenPresenter = new FragmentScreenPresenter(this);
        // Entering the room comes last; its results arrive through onEnterRoomOk or
        // onEnterRoomErr.
        hxPresenter.enterRoom(roomParam);
    }

    public void setViewListener(XliinkCallBack viewListener) {
        this.viewListener = viewListener;
    }

    public boolean isSharingScreen() {
        // Reports false until a screen presenter exists.
        if (screenPresenter == null) {
            return false;
        }
        return screenPresenter.isSharingScreen();
    }

    public void startShare() {
        if (screenPresenter == null) {
            // Created lazily here as well, so sharing can start even before onViewCreated has
            // built the presenter.
            screenPresenter = new FragmentScreenPresenter(this);
        }
        screenPresenter.startShare();
    }
    public void stopShare() {
        Log.e("测试小鱼共享屏幕","dualStreamStop");
        // Only asks the SDK to stop the dual stream; screenPresenter's sharing flag is cleared
        // only when updateShareScreen later sees the idle state.
        NemoSDK.getInstance().dualStreamStop(0);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Relies on hxPresenter from onViewCreated; during an active call the camera is released
        // and requested again so capture resumes after the fragment becomes visible.
        if(hxPresenter.getActiveCall().get()){
            NemoSDK.getInstance().releaseCamera();
            NemoSDK.getInstance().requestCamera();
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code for the screen-capture result; the data is forwarded only when the user
        // accepted.
        if (1234 == requestCode) {
            Log.e(TAG, "share-onActivityResult: share");
            if (resultCode == Activity.RESULT_OK) {
                if (screenPresenter != null) {
                    screenPresenter.onResult(requestCode, resultCode, data);
                }
            } else {
                Toast.makeText(getContext(), getString(R.string.str_share_cancel), Toast.LENGTH_LONG).show();
            }

        } else if(1235 == requestCode){
            // Settings.canDrawOverlays requires API 23 or later.
            if (Settings.canDrawOverlays(getActivity())) {
                if (screenPresenter != null) {
                    screenPresenter.gotPermissionStartShare();
                }
            } else {
                Toast.makeText(getContext(), getString(R.string.str_permission_overlay), Toast.LENGTH_SHORT).show();
            }
        }


    }

    /**
     * 功能描述：初始化控件 </br>
     *
     * @param root
     */
    private void initView(View root) {
        progressBar = root.findViewById(R.id.loading);
        videoPagerIndicator = root.findViewById(R.id.pager_indicator_video);
        shareContentView = root.findViewById(R.id.call_share_scv);

        videoPager = root.findViewById(R.id.video_pager);

        // Child fragment manager ties the page fragments' lifecycle to this fragment.
        videoPagerAdapter = new VideoPagerAdapter(getChildFragmentManager());

        videoPagerAdapter.setVideoCallback(this);
        videoPager.setAdapter(videoPagerAdapter);
        // Keeps up to three pages on each side of the current one alive, so their render state
        // survives swiping.
        videoPager.setOffscreenPageLimit(3);

        videoPagerIndicator.setViewPager(videoPager);
        myVideoPagerListener = new MyVideoPagerListener();
        // The listener is registered through the indicator, which is bound to the pager just
        // above.
        videoPagerIndicator.setOnPageChangeListener(myVideoPagerListener);

        initShareContentView();
    }

    /**
     * 功能描述：初始化本地数据 </br>
     *
     */
    private void initData() {
        // Both view models are scoped to this fragment, so they are shared with nothing outside it
        // and are cleared with it.
        meetingViewModel = new ViewModelProvider(this,
                new ViewModelProvider.NewInstanceFactory()).get(MeetingViewModel.class);
        menuBarViewModel = new ViewModelProvider(this,
                new ViewModelProvider.NewInstanceFactory()).get(MenuBarViewModel.class);
    }

    /**
     * 功能描述：初始化共享页面 </br>
     */
    private void initShareContentView() {
        // getView is already valid here because initView runs from onViewCreated with the inflated
        // root.
        shareScreenView = getView().findViewById(R.id.share_screen);
        Log.e(TAG, "initShareContentView: " + (shareContentView == null));
    }

    @Override
    public void onDestroy() {
        // Hangup happens only after the call connected; the SDK listener is detached first so no
        // callback reaches a destroyed fragment.
        if(hxPresenter.getActiveCall().get()) {
            NemoSDK.getInstance().setNemoSDKListener(null);
            NemoSDK.getInstance().hangup();
        }
        // Layout, camera and microphone are released on every destroy, whether or not a call was
        // active.
        NemoSDK.getInstance().releaseLayout();
        NemoSDK.getInstance().releaseCamera();
        NemoSDK.getInstance().releaseAudioMic();

        super.onDestroy();
    }


    @Override
    public boolean onVideoCellSingleTapConfirmed(VideoCell videoCell) {
        singleClick();
        // Returning false leaves the tap unconsumed for the cell's own handling.
        return false;
    }

    private void singleClick() {
        // No null check: the host must call setViewListener before any tap or share-state change
        // reaches this fragment.
        viewListener.singleClick();
    }

    @Override
    public void onLockLayoutChanged(int pid, int lockType) {
        updateLockLayout();
        // The pid value is passed to getItem as a page position, and that page then refreshes its
        // roster.
        videoPagerAdapter.getItem(pid).requestRoster();
    }
    private void updateLockLayout() {
        // Reads the adapter's current page and its locked participant; currently the result is
        // only logged.
        int pageIndex = videoPagerAdapter.getCurrentIndex();
        int lockedPid = videoPagerAdapter.getPageLockedPid(pageIndex);
        L.i(TAG, "updateLockLayout page: " + pageIndex + ", locked pid: " + lockedPid);
    }

    @Override
    public void onFullScreenChanged(VideoCell videoCell) {
        meetingViewModel.setFullVideoCell(videoCell);
        // A null cell means full screen was left, so the stored full-screen info is cleared as
        // well.
        fullVideoInfo = videoCell != null ? videoCell.getLayoutInfo() : null;
        updateFeccStatus();
        checkUiState();
    }

    @Override
    public void onContentChanged(long sharePid, long displayId) {
        // Branches on whether the shared content view is on screen; the existing notes describe
        // the two states.
        if (shareContentView.getVisibility() == View.VISIBLE) {
            //第一种状态，当前正在观看共享的内容，如果只是贡献者变化或者共享流停止，只需要更新贡献者或者关闭共享页面
            shareContentView.setMarkbarVisiable(View.GONE);
        } else {
            //第二种状态，当前正观看主会场
            videoPagerAdapter.setShowingAnnotation(false);

        }
    }

    @Override
    public void onVideoCellGroupClicked(View v) {

        singleClick();

    }

    @Override
    public void onWhiteboardClicked() {
        singleClick();
    }

    @Override
    public void onMarkbarExpand(MarkToolbar markToolbar, boolean expand) {
        // The pager swipe flag follows the expand flag directly.
        if (expand) {
            // disable swipe to avoid interference of marker
            videoPager.setScanScroll(false);
        } else {
            videoPager.setScanScroll(true);
        }

        if (expand) {
            // Jumps to page 0 without animation while marking so the annotated content stays on
            // screen.
            videoPager.setCurrentItem(0, false);
        }

        singleClick();
    }
    /**
     * Recomputes annotation and picture-in-picture button state from the adapter, for example
     * after full-screen changes.
     */
    private void checkUiState() {
        int currentIndex = videoPagerAdapter.getCurrentIndex();
        if (currentIndex != 0) {
            // don't show annotation
            menuBarViewModel.setAnnotationButtonVisible(false);
        } else {
            // Image sharing takes precedence; otherwise a content pid above zero shows the button,
            // enabled only if the adapter allows annotation. Example: page 0, no image share,
            // content pid 5, annotation off gives a visible but disabled button.
            if (menuBarViewModel.isImageSharing()) {
                menuBarViewModel.setAnnotationButtonVisible(true);
                menuBarViewModel.setAnnotationButtonEnabled(true);
            } else if (videoPagerAdapter.getContentPid() > 0) {
                menuBarViewModel.setAnnotationButtonVisible(true);
                menuBarViewModel.setAnnotationButtonEnabled(videoPagerAdapter.isAnnotationEnabled());
            } else {
                menuBarViewModel.setAnnotationButtonVisible(false);
            }
        }
        // Same picture-in-picture rule as onPageSelected; page 0 must again be a
        // SpeakerVideoFragment.
        boolean landscape = ((SpeakerVideoFragment) videoPagerAdapter.getItem(0)).isLandscape();
        boolean remoteVideoInfoNotEmpty = mRemoteVideoInfos != null && mRemoteVideoInfos.size() > 0;
        boolean inSpeakerPage = videoPagerAdapter.getCurrentIndex() == 0;
        boolean enable = landscape && remoteVideoInfoNotEmpty && inSpeakerPage;
        menuBarViewModel.setPipButtonEnabled(enable);
    }

    @Override
    public void setPresenter(HxContract.Presenter presenter) {
        // Lets a presenter replace the one created in onViewCreated.
        hxPresenter = presenter;
    }

    private void doesLockScreen() {
        // Locks paging when a chairman other than this user is set (own URI is the user id plus
        // "@SOFT", so user 1001 matches "1001@SOFT"), during whiteboard sharing, while content or
        // the share view is being marked, or when the adapter has a single page.
        if ((!TextUtils.isEmpty(videoPagerAdapter.getChairmanUri()) &&
                !videoPagerAdapter.getChairmanUri().equals(NemoSDK.getInstance().getUserId() + "@SOFT")) ||
                shareState == ShareState.WHITEBOARD ||
                videoPagerAdapter.isMarkingContent() ||
                shareContentView.isMarking() ||
                videoPagerAdapter.getCount() == 1) {
            //画面联动
            if (videoPagerAdapter.getCurrentIndex() != 0) {
                // Locking always returns to page 0 before swipe is disabled and the indicator
                // hidden.
                videoPager.setCurrentItem(0);
            }
            videoPager.setScanScroll(false);
            videoPagerIndicator.setVisibility(View.GONE);
            L.i(TAG, "doesLockScreen: true");
        } else {
            // Unlocked state re-enables swipe and shows the indicator, overriding the visibility
            // onRosterChanged just set.
            videoPager.setScanScroll(true);
            videoPagerIndicator.setVisibility(View.VISIBLE);
            L.i(TAG, "doesLockScreen: false");
        }
    }

    /**
     * Builds the local participant's layout entry from the SDK identity and also caches it in
     * localVideoInfo.
     */
    private VideoInfo buildLocalLayoutInfo() {
        VideoInfo videoInfo = new VideoInfo();
        videoInfo.setLayoutVideoState("kLayoutStateReceived");
        videoInfo.setDataSourceID(NemoSDK.getLocalVideoStreamID());
        videoInfo.setVideoMuteReason("MuteByUser");
        videoInfo.setRemoteName(NemoSDK.getInstance().getUserName());
        // The user id is narrowed to int by a cast here.
        videoInfo.setParticipantId((int) NemoSDK.getInstance().getUserId());
        videoInfo.setRemoteID(RemoteUri.generateUri(String.valueOf(NemoSDK.getInstance().getUserId()), "SOFT"));
        localVideoInfo = videoInfo;
        return videoInfo;
    }

    /**
     * 从assets中加载errorcode.json文件并解析
     */
    private void loadErrorCode() {
        // Runs on the disk executor; requireActivity throws if the fragment is detached, and that
        // exception is caught below.
        AppExecutors.getInstance().diskIO().execute(() -> {
            try {
                AssetManager assetManager = requireActivity().getAssets();
                // try-with-resources closes the asset stream even when reading or parsing fails.
                try (final InputStream stream = assetManager.open("errorcode.json")) {
                byte[] buf = new byte[1024];
                int len;
                // collect raw bytes so multi-byte characters are not split at buffer boundaries
                ByteArrayOutputStream builder = new ByteArrayOutputStream();
                while ((len = stream.read(buf)) != -1) {
                    builder.write(buf, 0, len);
                }
                // ByteArrayOutputStream.toString decodes with the platform default charset.
                String jsonContent = builder.toString();
                if (com.jalrovik.uisdk.utils.TextUtils.isEmpty(jsonContent)) {
                    // An empty file leaves errorCode null, which showCallDisconnected treats as no
                    // table.
                    return;
                }

                // Written from the background thread; until this completes, errorCode stays null
                // and disconnect messages are skipped.
                errorCode = JsonUtil.toObject(jsonContent, ErrorCode.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

    }

    /**
     * 功能描述：控制共享状态 </br>
     *
     * @param shareStart 当前操作是不是设置共享或者贡献者为我们本身
     * @param shareType
     */
    private void resetShareStates(boolean shareStart, ShareState shareType) {
        // Updates shareState and notifies the host; viewListener must already be set, since it is
        // not null-checked here.
        if (shareStart) {
            shareState = shareType;
            viewListener.onScreenStatus(ShareStatus.START_SHARE);
        } else {
            shareState = ShareState.NONE;
            viewListener.onScreenStatus(ShareStatus.END_SHARE);
        }
    }

    @Override
    public void onEnterRoomErr(String errMsg) {
        // Reports the failure to the host, if one is registered.
        if (viewListener!= null)
            viewListener.onEnterRoom(false,errMsg);
    }

    @Override
    public void onEnterRoomOk() {
        Log.e(TAG,"进入房间成功");
        if (viewListener != null)
            viewListener.onEnterRoom(true,"");
    }

    @Override
    public void showCallDisconnected(String reason) {
        String errorMessage = null;

        // The reason string doubles as the key into the Chinese message map; the reason
        // "STATE:200", a missing table or an empty map skips the lookup.
        if (!"STATE:200".equals(reason) && errorCode != null && !errorCode.getZh_CN().isEmpty()) {
            errorMessage = (String) errorCode.getZh_CN().get(reason);
        }
        // A toast is shown only when a non-empty message was found; the host is notified either
        // way.
        if (com.jalrovik.uisdk.utils.TextUtils.isNotEmpty(errorMessage)) {
            Toast.makeText(requireActivity(), errorMessage, Toast.LENGTH_LONG).show();
        }
        if (viewListener != null) {
            viewListener.killActivity(reason);
        }
    }
    @Override
    public Activity getCallActivity() {
        return getActivity();
    }

    @Override
    public void showCallConnected() {
        // The local cell is attached before devices are enabled so the adapter has a target for
        // the mute states set below.
        videoPagerAdapter.setLocalVideoInfo(buildLocalLayoutInfo());
        // Orientation needs resources, so it is applied only when attached; otherwise onAttach
        // applies it.
        if (isFragmentAttached) {
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                NemoSDK.getInstance().setOrientation(3);
            }
            isOrientationInit = true;
        }
        if(!roomParam.isWitness) {    // 围观模式下，不显示本地视/视频的图像，被选看后才会显示对应的图像
            NemoSDK.getInstance().requestCamera();
        }

        // Each device flag is set on both the adapter and the SDK, leaving local video and mic
        // unmuted after connecting.
        videoPagerAdapter.setLocalVideoMute(false);
        NemoSDK.getInstance().setVideoMute(false);
        NemoSDK.getInstance().enableMic(false,true);
        videoPagerAdapter.setLocalMicMute(false);
        // Virtual background, electronic badge and the two face-detect types are reset to off at
        // each connection.
        NemoSDK.getInstance().setVirtualBgMode(0,null,0,0);
        NemoSDK.getInstance().enableElectronicBadge(false);
        NemoSDK.getInstance().enabledFaceDetectType(0,false);
        NemoSDK.getInstance().enabledFaceDetectType(2,false);
        // Marks the call active so onStart reacquires the camera and onDestroy hangs up.
        hxPresenter.getActiveCall().set(true);
        if (viewListener != null){
            viewListener.onCallConnected();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        isFragmentAttached = true;
        // 'onCallConnected' was triggered before 'onAttach'
        // so try to init orientation here
        if (!isOrientationInit) {
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                NemoSDK.getInstance().setOrientation(3);
            }
        }
    }
    @Override
    public void showVideoDataSourceChange(List<VideoInfo> videoInfos, boolean isFullUpdate) {
        // On API 23 and later, a full layout update while the app is in the background brings the
        // call task to the front, unless this fragment is sharing its screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && isFullUpdate && !ActivityUtils.isAppForeground(getCallActivity())) {
            if (screenPresenter == null || !screenPresenter.isSharingScreen()) {
                ActivityUtils.moveTaskToFront(getCallActivity());
            }

        }
        L.i(TAG, "showVideoDataSourceChange currentPagerIndex: " + videoPagerAdapter.getCurrentIndex());
        // videoInfos must be non-null, since its size is read here and again below.
        L.i(TAG, "showVideoDataSourceChange videoInfos size: " + videoInfos.size());
        mRemoteVideoInfos = videoInfos;
        // Only partial updates seen on pages 0 or 1 refresh the cache that onPageSelected replays.
        if (videoPagerAdapter.getCurrentIndex() == 0 || videoPagerAdapter.getCurrentIndex() == 1) {
            if (!isFullUpdate) {
                firstPagerVideoInfo = videoInfos;
            }
        }
        // The list is delivered only to the current page's fragment; other pages get data when
        // selected.
        videoPagerAdapter.getItem(videoPagerAdapter.getCurrentIndex()).setRemoteVideoInfo(videoInfos, isFullUpdate);
        updateLockLayout();
        meetingViewModel.setLayoutCount(mRemoteVideoInfos.size());
    }

    @Override
    public void showNetLevel(int level) {

        // Without a network icon view the level is ignored.
        if(ivNetworkState == null){
            return;
        }

        // Levels 1 to 4 each pick a drawable; any other value leaves the icon unchanged.
        switch (level) {
            case 1:
                ivNetworkState.setImageResource(R.drawable.network_state_one);
                break;
            case 2:
                ivNetworkState.setImageResource(R.drawable.network_state_two);
                break;
            case 3:
                ivNetworkState.setImageResource(R.drawable.network_state_three);
                break;
            case 4:
                ivNetworkState.setImageResource(R.drawable.network_state_four);
                break;
        }
    }
    @Override
    public void showCallOutGoing(String callNumber) {

    }

    @Override
    public void showKickout(int reason,String detail){
        Log.e(TAG,"小鱼接口 onKickOut，code：" + reason + "，reason:" + detail);

        if (viewListener!= null)
            viewListener.onKickOut(reason,detail);
    }

    @Override
    public void showCaptionNotification(String broadcastId,
                                         String translationId,
                                         String srcLanguage,
                                         String dstLanguage,
                                         String translation,
                                         String dstLanguageUC,
                                         String srcLanguageUC,
                                         String content,
                                         String nodeId) {

    }

    /**
     * 功能描述：提示视频状态变化 </br>
     *
     * @param mode
     */
    @Override
    public void showVideoStatusChange(int mode) {
        // Modes 0 to 5 each map to one string resource; any other value shows no toast.
        if (mode == 0) {
            Toast.makeText(getContext(), getString(R.string.video_status_normal), Toast.LENGTH_SHORT).show();
        } else if (mode == 1) {
            Toast.makeText(getContext(), getString(R.string.video_status_as_low_local_bw), Toast.LENGTH_SHORT).show();
        } else if (mode == 2) {
            Toast.makeText(getContext(), getString(R.string.video_status_as_low_local_hardware), Toast.LENGTH_SHORT).show();
        } else if (mode == 3) {
            Toast.makeText(getContext(), getString(R.string.video_status_as_low_local_remote), Toast.LENGTH_SHORT).show();
        } else if (mode == 4) {
            Toast.makeText(getContext(), getString(R.string.video_status_network_error), Toast.LENGTH_SHORT).show();
        } else if (mode == 5) {
            Toast.makeText(getContext(), getString(R.string.video_status_local_wifi_issue), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 功能描述：更新共享屏幕页面 </br>
     *
     * @param dualState
     */
    @Override
    public void updateShareScreen(NemoSDKListener.NemoDualState dualState) {
        Log.d(TAG, "share updateShareScreen: " + dualState);
        // The idle state ends the share: the host is told END_SHARE, and a running local screen
        // share is stopped and the orientation reset.
        if (dualState == NemoSDKListener.NemoDualState.NEMO_DUAL_STAT_IDLE) {
            Log.d(TAG, "share updateShareScreen: NEMO_DUAL_STAT_IDLE");
            resetShareStates(false, ShareState.SCREEN);
            if (screenPresenter != null && screenPresenter.isSharingScreen()) {
                L.i(TAG, "updateShareScreen stop");
                screenPresenter.stopShare();
                NemoSDK.getInstance().setOrientation(3);
            }
        } else if (dualState == NemoSDKListener.NemoDualState.NEMO_DUAL_STATE_RECEIVING) {
            Log.d(TAG, "share updateShareScreen: NEMO_DUAL_STATE_RECEIVING");
            resetShareStates(true, ShareState.SCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (screenPresenter != null) {
                    screenPresenter.setSharingScreen(true);
                    screenPresenter.uploadShareData();
                }
            }
        } else {
            // Any other dual state only shows a tip.
            Toast.makeText(getContext(), getString(R.string.str_share_tip), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 功能描述：更新共享图片页面 </br>
     *
     * @param dualState
     */
    @Override
    public void updateSharePictures(NemoSDKListener.NemoDualState dualState) {

    }

    @Override
    public void showConfMgmtStateChanged(ConfMgmtState state) {

    }

    @Override
    public void onRosterChanged(int numOfTotalParticipants, RosterWrapper rosterWrapper) {
        // Kept for later use; the adapter receives the same roster and the participant count.
        this.rosterWrapper = rosterWrapper;

        videoPagerAdapter.setTotalMeetingMember(numOfTotalParticipants);
        videoPagerAdapter.setRosterInfo(rosterWrapper);
        videoPagerIndicator.notifyDataSetChanged();

        //会议少于2人，不显示页码指示
        videoPagerIndicator.setVisibility(numOfTotalParticipants == 1 ? View.GONE : View.VISIBLE);

        VideoFragment videoFragment = videoPagerAdapter.getItem(videoPagerAdapter.getCurrentIndex());
        // Only the visible page refreshes its roster; other pages do so when selected.
        videoFragment.requestRoster();

        // Runs last so the lock decision sees the roster just stored in the adapter.
        doesLockScreen();
    }

    @Override
    public void onInOutReminder(List<InOutMeetingInfo> list) {

    }

    @Override
    public void onSpeakerChanged(List<Speaker> list) {

    }

    @Override
    public void onVideoStreamInfo(VideoStreamInfo videoStreamInfo) {
        L.i(TAG, "handleVideoStreamInfo, participantId:" + videoStreamInfo.getParticipantId() +
                ",contentPid:" + videoPagerAdapter.getContentPid());
        // Only the stream of the content sender resizes the annotation layer, using both its
        // displayed and original dimensions.
        if (videoPagerAdapter.getContentPid() == videoStreamInfo.getParticipantId()) {
            videoPagerAdapter.updateAnnotationSize(videoStreamInfo.getWidth(), videoStreamInfo.getHeight(),
                    videoStreamInfo.getOriginalWidth(), videoStreamInfo.getOriginalHeight());
        }

    }

    private void updateFeccStatus() {


    }

    @Override
    public void checkIsNeedShowFloatWindow() {

    }

    @Override
    public void checkIsNeedUpdateLayoutInfo() {

    }

    @Override
    public void checkIsNeedBackToCallActivity() {

    }

    @Override
    public void checkIsNeedShowFloatHold() {

    }

    @Override
    public void checkIsNeedHideFloatHold() {

    }

    @Override
    public void onMeetingLocked(boolean isLocked) {

    }

    @Override
    public void onPipShowing(boolean pipShowing) {

    }

    @Override
    public boolean onVideoCellDoubleTap(VideoCell videoCell) {
        return false;
    }

    @Override
    public void onHowlingDetected(boolean isHowling) {

    }

    public void showLoading() {
        if (progressBar != null) {
            // Posting to the view's queue applies the change on the UI thread, so it is callable
            // from any thread; before initView the call does nothing.
            progressBar.post(() -> progressBar.setVisibility(View.VISIBLE));
        }
    }

    public void closeLoading() {
        if (progressBar != null) {
            // Same posting rule as showLoading, hiding the view instead.
            progressBar.post(() -> progressBar.setVisibility(View.GONE));
        }
    }

    @Override
    public int[] getMainCellSize() {
        // Returns an empty array rather than null.
        return new int[0];
    }
}
