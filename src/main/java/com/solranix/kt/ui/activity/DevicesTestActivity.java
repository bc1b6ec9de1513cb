/*
 * Runs one of three hardware checks, chosen by an int intent extra: a camera preview, a live
 * microphone level, or playback of a bundled clip through the speaker. The user judges the check
 * with OK or cancel, which sets the activity result, closes the screen and shows a matching toast.
 * onCreate builds the recording path, initView reads the check type and deletes any old recording,
 * and initDevicesTest sets up only the chosen device. The camera opens once the preview surface
 * exists, the mic level and playback progress are polled every SPACE ms through mHandler, and
 * onDestroy releases whichever device was set up and deletes the recording.
 */
package com.solranix.kt.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.solranix.common.utils.CustomFileUtils;
import com.solranix.common.utils.FileDownLoadUtil;
import com.solranix.kt.R;
import com.solranix.kt.base.KtBaseActivity2;
import com.solranix.kt.utils.CameraUtils;

/**
 * 设备检测界面
 */

@Route(path = "/kt/kt_devices_test")
public class DevicesTestActivity extends KtBaseActivity2 implements View.OnClickListener, SurfaceHolder.Callback,
        Camera.PreviewCallback {
    /**
     * Intent extra key whose value selects the check: 33 camera, 34 microphone, 35 speaker; any
     * other value shows no panel and no result toast.
     */
    public static final String DEVICE_TEST_TYPE = "deviceTestType";
    /**
     * Stays 33 (camera) when the intent lacks the extra.
     */
    private int deviceType = 33;

    private ProgressBar pbSpeaker;
    private TextView tvHandleHint;
    private RelativeLayout rlCameraTest;
    private RelativeLayout rlMicTest;
    private RelativeLayout rlSpeakerTest;
    private ImageView ivHandle;
    private TextView tvHint;

    private Camera mCamera;
    /**
     * Toggled between front and back by the switch button; each toggle reopens the camera with the
     * new id.
     */
    private int mCameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private SurfaceHolder mSurfaceHolder;
    private SurfaceView mSurfaceView;
    /**
     * Static, so openCamera overwrites these with the chosen preview size and a later instance
     * starts with that size instead of 1280x720.
     */
    private static int PREVIEW_WIDTH = 1280; // 摄像头分辨率
    private static int PREVIEW_HEIGHT = 720;

    private TextView headTile;
    /**
     * Delay in milliseconds between polls of the mic level and of the playback progress.
     */
    private final int SPACE = 100;// 间隔取样时间

    // 录音头
    private MediaRecorder mRecorder;
    private final Handler mHandler = new Handler();
    /**
     * Kept as fields so removeCallbacks can cancel the exact runnable instance that was posted.
     */
    private Runnable mUpdateMicStatusTimer = () -> updateMicStatus();
    private Runnable mUpdatePlayerProgress = () -> updatePlayerProgress();

    private MediaPlayer mPlayer;
    /**
     * Clip duration in milliseconds, used as the divisor for the percent shown on the progress
     * bar.
     */
    private int total;
    private String fileName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_devices_test);

        // Fixed file name, so each run overwrites or deletes the same recording.
        fileName = FileDownLoadUtil.getFilePath(DevicesTestActivity.this) + "audioRecordTest.3gp";

        initView();
        initDevicesTest();
    }

    private void initView() {
        headTile = findViewById(R.id.head_title);
        headTile.setVisibility(View.VISIBLE);
        View headLeftBtn = findViewById(R.id.head_left_btn);
        headLeftBtn.setVisibility(View.VISIBLE);
        headLeftBtn.setOnClickListener(this);

        tvHint = findViewById(R.id.tv_hint);
        tvHandleHint = findViewById(R.id.tv_handle_hint);

        rlCameraTest = findViewById(R.id.rl_camera_test);
        rlMicTest = findViewById(R.id.rl_mic_test);
        rlSpeakerTest = findViewById(R.id.rl_speaker_test);

        findViewById(R.id.btn_ok).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);

        if (getIntent() != null) {
            deviceType = getIntent().getIntExtra(DEVICE_TEST_TYPE, 33);
        }
        // Removes a recording left by an earlier run before a new one may be written.
        if (CustomFileUtils.isFileToExists(fileName)) {
            FileUtils.delete(fileName);
        }


    }

    private void initDevicesTest() {
        // 按检测类型初始化界面：33 摄像头，34 麦克风，35 扬声器
        switch (deviceType) {
            case 33:
                headTile.setText(R.string.title_court_test_camera);

                rlCameraTest.setVisibility(View.VISIBLE);
                tvHint.setText(R.string.hint_handle_camera_test);
                tvHandleHint.setText(R.string.hint_camera_test);

                findViewById(R.id.ib_switch_camera).setOnClickListener(this);

                // The camera is not opened here because it needs a surface; addCallback makes
                // surfaceCreated call openCamera once the surface is ready.
                mSurfaceView = findViewById(R.id.surface_view);
                mSurfaceHolder = mSurfaceView.getHolder();
                mSurfaceHolder.setFixedSize(PREVIEW_WIDTH, PREVIEW_HEIGHT);
                mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
                mSurfaceHolder.addCallback(this);

                break;
            case 34:
                headTile.setText(R.string.title_court_test_mic);
                rlMicTest.setVisibility(View.VISIBLE);
                tvHint.setText(R.string.hint_handle_mic_test);
                tvHandleHint.setText(R.string.hint_mic_test);
                pbSpeaker = findViewById(R.id.pb_mic);
                // MediaRecorder requires this order: source, output format, output file, encoder,
                // then prepare before start; any failure returns RESULT_CANCELED and closes the
                // screen.
                try {
                    mRecorder = new MediaRecorder();
                    mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                    mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                    mRecorder.setOutputFile(fileName);
                    mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                    mRecorder.prepare();
                    mRecorder.start();
                    // First call starts the polling loop, which then reposts itself.
                    updateMicStatus();
                } catch (Exception e) {
                    setResult(RESULT_CANCELED);
                    ToastUtils.showShort(R.string.mic_device_error);
                    finish();
                }
                break;
            case 35:// 扬声器测试
                headTile.setText(R.string.title_court_test_speaker);
                rlSpeakerTest.setVisibility(View.VISIBLE);
                tvHint.setText(R.string.hint_handle_speaker_test);
                tvHandleHint.setText(R.string.hint_speaker_test);
                pbSpeaker = findViewById(R.id.pb_speaker);
                ivHandle = findViewById(R.id.iv_handle);
                ivHandle.setOnClickListener(this);
                // MediaPlayer.create returns a prepared player; playback waits until iv_handle is
                // tapped, and looping lets the progress wrap back to 0.
                mPlayer = MediaPlayer.create(this, R.raw.testspeak);
                mPlayer.setLooping(true);
                total = mPlayer.getDuration();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The back button cancels without a result toast.
        if (i == R.id.head_left_btn) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (i == R.id.btn_ok) {
            setResult(RESULT_OK);
            finish();
            // finish does not end this method, so the toast is still shown as the screen closes.
            deviceTestResultToast(RESULT_OK);
        } else if (i == R.id.btn_cancel) {
            setResult(RESULT_CANCELED);
            finish();
            deviceTestResultToast(RESULT_CANCELED);
        } else if (i == R.id.ib_switch_camera) {
            if (mCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                mCameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
                openCamera(mSurfaceHolder);
            } else if (mCameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
                mCameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
                openCamera(mSurfaceHolder);
            }
        } else if (i == R.id.iv_handle) {
            // Pausing also cancels progress polling; starting calls updatePlayerProgress again to
            // restart it.
            if (mPlayer.isPlaying()) {
                mPlayer.pause();
                mHandler.removeCallbacks(mUpdatePlayerProgress);
                ivHandle.setImageResource(R.drawable.audio_player_play_selector);
            } else {
                mPlayer.start();
                updatePlayerProgress();
                ivHandle.setImageResource(R.drawable.audio_player_pause_selector);
                // Only warns when the music stream volume is 0; playback still starts.
                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                int currVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                if (currVolume <= 0) {
                    ToastUtils.showShort(R.string.speaker_volume_small_error);
                }
            }
        }
    }

    /**
     * Picks the toast from the check type and the result; an unknown type shows nothing.
     */
    private void deviceTestResultToast(int resultCode) {
        switch (deviceType) {
            case 33:
                if (resultCode == RESULT_OK) {
                    ToastUtils.showShort(getString(R.string.toast_camera_test_success));
                } else {
                    ToastUtils.showShort(getString(R.string.toast_camera_test_fail));
                }
                break;

            case 34:
                if (resultCode == RESULT_OK) {
                    ToastUtils.showShort(getString(R.string.toast_mic_test_success));
                } else {
                    ToastUtils.showShort(getString(R.string.toast_mic_test_fail));
                }
                break;

            case 35:
                if (resultCode == RESULT_OK) {
                    ToastUtils.showShort(getString(R.string.toast_speaker_test_success));
                } else {
                    ToastUtils.showShort(getString(R.string.toast_speaker_test_fail));
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing mCamera keeps onDestroy from releasing it again.
        CameraUtils.releaseCamera(mCamera);
        mCamera = null;
    }

    private void openCamera(SurfaceHolder holder) {
        try {
            // Releases the camera held from an earlier open or switch before another is opened.
            CameraUtils.releaseCamera(mCamera);// 先释放摄像头
            mCamera = Camera.open(mCameraId);
            Camera.Parameters parameters = mCamera.getParameters();

            // Sets the layout width to the current height to make the view square; the new layout
            // applies on a later pass, so the getWidth call below still reports the earlier width.
            ViewGroup.LayoutParams params = mSurfaceView.getLayoutParams();
            params.height = mSurfaceView.getHeight();
            params.width = mSurfaceView.getHeight();
            mSurfaceView.setLayoutParams(params);

            // The chosen size is stored in the static fields and applied both to the camera and to
            // the surface buffer.
            Camera.Size pictureSize = CameraUtils.getBestPreviewSize(mCamera, mSurfaceView.getWidth(),
                    mSurfaceView.getHeight());
            PREVIEW_WIDTH = pictureSize.width;
            PREVIEW_HEIGHT = pictureSize.height;
            parameters.setPreviewSize(PREVIEW_WIDTH, PREVIEW_HEIGHT);
            // NV21 is the byte layout of frames handed to onPreviewFrame.
            parameters.setPreviewFormat(ImageFormat.NV21);
            CameraUtils.setCameraDisplayOrientation(DevicesTestActivity.this, mCameraId, mCamera);

            mCamera.setParameters(parameters);
            mCamera.setPreviewDisplay(holder);

            mSurfaceHolder.setFixedSize(PREVIEW_WIDTH, PREVIEW_HEIGHT);
            openCamera();

        } catch (Exception e) {
            // A failure at any step, such as opening a camera held elsewhere, shows a toast and
            // leaves no preview.
            ToastUtils.showShort(R.string.camera_device_error);
        }
    }

    private void openCamera() {
        if (mCamera != null) {
            // Registers this activity for frames; onPreviewFrame is empty, so each frame is
            // ignored.
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
        }
    }

    private void updateMicStatus() {
        if (mRecorder != null) {
            double db = 0;// 分贝
            try {
                // getMaxAmplitude gives the peak since the previous call (0 to 32767); 20·log10
                // maps a peak of 1000 to 60 and 32767 to about 90.3, while peaks of 1 or below
                // stay at 0 and avoid log10(0).
                double ratio = mRecorder.getMaxAmplitude() / 1.0;
                if (ratio > 1) {
                    db = 20 * Math.log10(ratio);
                }
            } catch (Exception e) {
                // 读取振幅失败时按 0 分贝显示
            }
            pbSpeaker.setProgress((int) db);
            // Reposts itself every SPACE ms until onDestroy removes it.
            mHandler.postDelayed(mUpdateMicStatusTimer, SPACE);
        }
    }

    private void updatePlayerProgress() {
        // Once playback is paused the loop stops itself by not reposting.
        if (mPlayer != null && mPlayer.isPlaying()) {
            int currentPosition = mPlayer.getCurrentPosition();
            // Integer percent: a position of 1500 ms in a 3000 ms clip gives 1500*100/3000 = 50.
            int progress = currentPosition * 100 / total;
            pbSpeaker.setProgress(progress);
            mHandler.postDelayed(mUpdatePlayerProgress, SPACE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // surfaceDestroyed may already have released the camera and cleared this field.
        if (mCamera != null) {
            CameraUtils.releaseCamera(mCamera);
        }
        if (mRecorder != null) {
            // Polling is cancelled before release so updateMicStatus does not read a released
            // recorder.
            mHandler.removeCallbacks(mUpdateMicStatusTimer);
            mRecorder.release();
            if (CustomFileUtils.isFileToExists(fileName)) {
                FileUtils.delete(fileName);
            }
        }
        if (mPlayer != null) {
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
            }
            mPlayer.release();
            mPlayer = null;
        }

    }
}
