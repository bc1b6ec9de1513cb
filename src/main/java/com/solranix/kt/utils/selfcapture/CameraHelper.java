/*
 * Streams frames from the front or back camera through a blur-and-forward pipeline. The camera
 * opens on a handler thread and fills a YUV_420_888 ImageReader. A frame-worker thread takes the
 * latest image, converts it to NV21, mirrors front-camera frames, and optionally blurs and labels
 * it. It then hands the result to the OnFrameListener and, when a preview view was given, to a
 * small queue drained by a render thread. The volatile waitingState gates both threads:
 * switchCamera and pause set it, and an arriving image (unless paused) or resume clears it. A
 * watchdog reopens the camera when no frame is delivered within two seconds, and startCamera must
 * run before the other calls.
 */
package com.solranix.kt.utils.selfcapture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bosphere.filelogger.FL;
import com.solranix.common.utils.UIUtils;
import com.solranix.kt.utils.selfcapture.render.VideoRender;
import com.lxj.xpopup.widget.LoadingView;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloudDef;
import com.jalrovik.uisdk.solranix.HxFragment;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.locks.ReentrantLock;

/**
 * describe: 摄像头帮助类
 **/
public class CameraHelper {
    private static final String TAG = "CameraHelperTAG";
    public static final int CAMERA_TYPE_FRONT = 0;//前置摄像头
    public static final int CAMERA_TYPE_BACK = 1;//后置摄像头
    private final Context mContext;
    private CameraManager cameraManager;//摄像头管理器

    /**
     * Receives processed frames and error messages; it is set in startCamera before initCamera,
     * whose error path already calls it, so that order has to stay.
     */
    private OnFrameListener onFrameListener;
    private HandlerThread cameraThread;//负责打开摄像头
    private Handler mCameraHandler;//打开摄像头的Handler
    private HandlerThread reOpenThread;//负责重新打开摄像头(当没收到第一帧的时候)
    private Handler reOpenHandler;//负责重新打开摄像头的Handler(当没收到第一帧的时候)
    private Handler mMainHandler;//UI主线程Handler

    /**
     * Assigned from the camera's image callback rather than at creation, so it stays null until
     * the first image arrives, and the frame worker does nothing before then; switchCamera and
     * closeCamera close and null it.
     */
    private ImageReader mImageReader;
    private CameraDevice mCameraDevice;
    private VideoRender videoRender;
    private LoadingView loadingView;

    /**
     * Holds up to five processed frames for the render thread; the frame worker uses offer(),
     * which drops a frame when the queue is full instead of blocking, and the render thread clears
     * it whenever waitingState is set.
     */
    private final LinkedBlockingDeque<Frame> frames;//帧数据
    /**
     * Read by the loop condition of both worker threads; closeCamera sets it false so they leave
     * their loops after the current pass.
     */
    private boolean runningState;//整个CameraHelper的运行状态(开启了相机，还没关闭相机这个期间)
    /**
     * Every costly step in the frame worker rechecks this flag, so setting it true drops the frame
     * that is in progress.
     */
    private volatile boolean waitingState = true;//发送帧数据状态(开启摄像头后，默认是等待状态，等拿到第一帧后，才为false)
    private volatile boolean paused = false;//pause()调用后为true，resume()后为false
    /**
     * switchCamera takes it while closing the reader, and the frame worker holds it from
     * acquireLatestImage to the end of its pass, so the reader cannot be closed mid-acquire by
     * switchCamera.
     */
    private final ReentrantLock readerLock = new ReentrantLock();//保护mImageReader的关闭与取帧

    /**
     * Read by the frame worker on every pass, so a change takes effect on the next frame.
     */
    private boolean openBlur = true;//是否开启模糊处理
    /**
     * Toggled by switchCamera and forced to the back camera by openCamera when no front camera was
     * found; it also decides whether frames are mirrored.
     */
    private int cameraType = CAMERA_TYPE_FRONT;

    private CameraCaptureSession mCameraCaptureSession;
    private final CameraInfo frontCameraInfo;
    private final CameraInfo backCameraInfo;
    /**
     * Chosen in openCamera; the render thread reads its frameSize to size the preview view.
     */
    private CameraInfo curInfo = null;//当前摄像头信息(或前置 或后置)

    private TXCloudVideoView localVideoView;//腾讯云渲染视图

    private HxFragment hxFragment;

    private Thread getFrameThread;//转换帧的线程
    private Thread renderFrameThread;//渲染视频帧的线程
    /**
     * Cleared by openCamera and set by the frame worker once a frame is delivered; the two-second
     * watchdog reopens the camera only while it is still false.
     */
    private volatile boolean captureCameraFrameSuccess = false;//是否拿到了第一帧
    /**
     * Counts consecutive watchdog reopens; each delivered frame resets it to zero, and the 21st
     * timeout in a row stops retrying.
     */
    private int reOpenCount = 0;//重新打开摄像头的次数


    /**
     * Only records the context and empty camera slots; no threads start and no camera work happens
     * until startCamera.
     */
    public CameraHelper(Context context) {
        this.frontCameraInfo = new CameraInfo();
        this.backCameraInfo = new CameraInfo();

        this.frames = new LinkedBlockingDeque<>(5);

        this.mContext = context;
    }

    public void setOpenBlur(boolean openBlur) {
        this.openBlur = openBlur;
    }

    /**
     * 开启摄像头
     *
     * @param localVideoView   实时摄像头预览视图
     * @param onFrameListener  数据监听
     */
    public void startCamera(TXCloudVideoView localVideoView, OnFrameListener onFrameListener) {
        this.localVideoView = localVideoView;
        this.onFrameListener = onFrameListener;
        this.runningState = true;

        // Handlers must exist before openCamera, which posts its watchdog to reOpenHandler and
        // opens the device with mCameraHandler.
        initHandler();
        initCamera();
        openCamera();
    }

    /**
     * 切换前后摄像头
     */
    public void switchCamera(HxFragment hxFragment) {
        this.hxFragment = hxFragment;

        // A switch is ignored while waiting, that is, before the current camera has delivered an
        // image or while paused, so repeated taps cannot start overlapping reopen sequences.
        if (this.waitingState) {
            return;
        }
        this.waitingState = true;//自复位前，禁止发送任何数据

        if (loadingView != null && loadingView.getVisibility() != View.VISIBLE) {
            loadingView.setVisibility(View.VISIBLE);
        }

        if (this.hxFragment != null) {
            this.hxFragment.showLoading();
        }

        // Flips between 0 and 1; openCamera reads it later to pick the CameraInfo to open.
        this.cameraType = this.cameraType == CAMERA_TYPE_FRONT ? CAMERA_TYPE_BACK : CAMERA_TYPE_FRONT;

        // Frames queued from the old camera are discarded, and the reader is closed under
        // readerLock so the frame worker cannot be acquiring from it at the same time.
        frames.clear();
        readerLock.lock();
        if (this.mImageReader != null) {
            this.mImageReader.close();
            this.mImageReader = null;
        }
        readerLock.unlock();
        // When no session has been configured yet, this call throws and the exception is only
        // logged.
        try {
            mCameraCaptureSession.stopRepeating();
        } catch (Exception e) {
            FL.e(TAG, "stopRepeating Error" + e.getMessage());
        }

        // After 100 ms on the camera thread, the session and device are closed. Then, 1000 ms
        // later, openCamera runs on the main thread, which resets the watchdog and builds a new
        // reader for the new camera type.
        mCameraHandler.postDelayed(() -> {
            if (mCameraCaptureSession != null) {
                mCameraCaptureSession.close();
                mCameraCaptureSession = null;
            }
            CameraHelper.this.mCameraDevice.close();
            CameraHelper.this.mCameraDevice = null;

            mMainHandler.postDelayed(() -> openCamera(),
                    1000);
        }, 100);
    }

    /**
     * 初始化相关Handler
     */
    private void initHandler() {
        // Three loopers are used: the main one for view updates and the delayed reopen, a camera
        // thread for device, session and image callbacks, and a separate thread that runs the
        // two-second watchdog.
        this.mMainHandler = new Handler(Looper.getMainLooper());

        this.cameraThread = new HandlerThread(TAG);
        cameraThread.start();
        this.mCameraHandler = new Handler(cameraThread.getLooper());

        this.reOpenThread = new HandlerThread("reOpenThread");
        reOpenThread.start();
        this.reOpenHandler = new Handler(reOpenThread.getLooper());

        // The frame worker starts at once but does no work until waitingState clears and a reader
        // has been published.
        startGetFrameThread();

        // Without a preview view no render thread starts, so frames only go to the listener and
        // nothing is queued.
        if (localVideoView != null) {
            startRenderFrameThread();
        }
    }

    /**
     * 初始化摄像头信息
     */
    private void initCamera() {
        try {
            // The preview is built only when a view was passed: a TextureView that VideoRender
            // draws into, plus a 35 dp centred loading spinner.
            if (localVideoView != null) {
                //实例化TextureView
                TextureView localCameraTextureView = new TextureView(mContext);
                //将TextureView添加到TXCloudVideoView中。之所以把TextureView添加到TXCloudVideoView中，是为了利用上TXCloudVideoView的一些特性。
                localVideoView.addVideoView(localCameraTextureView);

                videoRender = new VideoRender(localCameraTextureView);

                loadingView = new LoadingView(mContext);
                localVideoView.addView(loadingView);

                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) loadingView.getLayoutParams();
                params.height = UIUtils.dp2px(mContext, 35f);
                params.width = UIUtils.dp2px(mContext, 35f);
                params.gravity = Gravity.CENTER;
                loadingView.setLayoutParams(params);
            }

            cameraManager = (CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE);
            //获取当前设备中所有摄像头的ID列表
            String[] cameraIds = cameraManager.getCameraIdList();
            //由上面可知，cameraIds中便包含了当前设备的所有摄像头信息
            for (String cameraID : cameraIds) {
                //按朝向区分前置与后置摄像头，并记录各自的帧率范围和分辨率
                CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraID);
                Integer cameraLensFacing = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
                // Any facing other than front, external included, fills the back slot; with
                // several cameras of one facing, the last listed one wins, and a facing with no
                // camera keeps a null cameraID.
                if (cameraLensFacing != null) {
                    if (cameraLensFacing == CameraCharacteristics.LENS_FACING_FRONT) {
                        frontCameraInfo.cameraID = cameraID;
                        frontCameraInfo.frameRange = CameraUtils.getBestRange(cameraCharacteristics);
                        frontCameraInfo.frameSize = CameraUtils.getBestFrameSize(cameraCharacteristics);
                    } else {
                        backCameraInfo.cameraID = cameraID;
                        backCameraInfo.frameRange = CameraUtils.getBestRange(cameraCharacteristics);
                        backCameraInfo.frameSize = CameraUtils.getBestFrameSize(cameraCharacteristics);
                    }
                }
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
            FL.e(TAG, "initCamera时出了错：" + e.getMessage());
            onFrameListener.onFailureMsg(e.getMessage());
        }
    }

    /**
     * 打开目标摄像头
     */
    private void openCamera() {
        // Each open starts a fresh watchdog: the flag is cleared, any pending check is removed so
        // only one is outstanding, and a new check is posted two seconds ahead.
        captureCameraFrameSuccess = false;
        if (loadingView != null && loadingView.getVisibility() != View.VISIBLE) {
            loadingView.setVisibility(View.VISIBLE);
        }

        //2秒后仍未拿到第一帧，则重新启动摄像头
        reOpenHandler.removeCallbacksAndMessages(null);
        reOpenHandler.postDelayed(() -> {
            if (!captureCameraFrameSuccess) {
                FL.e(TAG, "等了2秒后，还没拿到摄像头");
                // Example: a camera that never produces frames is reopened at counts 1 through 20,
                // and the 21st timeout, about 42 s after the first open, returns without
                // reopening.
                if (++reOpenCount > 20) {
                    FL.e(TAG, "重复了20次还没拿到摄像头帧");
                    return;
                }
                openCamera();
            }
        }, 2000);

        // Only a missing front camera falls back to the back one; a missing back camera is not
        // redirected.
        curInfo = cameraType == CAMERA_TYPE_FRONT ? frontCameraInfo : backCameraInfo;
        if (curInfo.cameraID == null && cameraType == CAMERA_TYPE_FRONT) {
            cameraType = CAMERA_TYPE_BACK;
            curInfo = backCameraInfo;
        }
        // These logs read frameRange and frameSize, so the chosen CameraInfo must have been filled
        // by initCamera.
        FL.e(TAG, "当前帧率范围：" + curInfo.frameRange.getLower() + "-" + curInfo.frameRange.getUpper());
        FL.e(TAG, "当前分辨率：height：" + curInfo.frameSize.getHeight() + "，width:" + curInfo.frameSize.getWidth());
        FL.e(TAG, "当前摄像头id：" + curInfo.cameraID);
        try {
            //Requires CAMERA_PERMISSION
            cameraManager.openCamera(curInfo.cameraID, new CameraDevice.StateCallback() {

                @Override
                public void onOpened(CameraDevice camera) {
                    Log.e(TAG, "openCamera：打开成功");
                    //用来发起具体操作的摄像头对象的引用，使用.createCaptureRequest()可构建一个CaptureRequest对象
                    mCameraDevice = camera;
                    startProduceFrame(curInfo);
                }

                @Override
                public void onDisconnected(CameraDevice camera) {
                    FL.e(TAG, "摄像头：onDisconnected");
                    camera.close();
                }

                @Override
                public void onError(CameraDevice camera, int error) {
                    FL.e(TAG, "摄像头：onError" + error);
                    camera.close();
                    onFrameListener.onFailureMsg("打开摄像头错误代码：" + error);
                }
            }, mCameraHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
            FL.e(TAG, "openCamera 时出了错：" + e.getMessage());
            onFrameListener.onFailureMsg(e.getMessage());
        }
    }

    /**
     * 启动产出数据
     */
    private void startProduceFrame(CameraInfo cameraInfo) {
        try {
            //CameraDevice通过创建操作请求对象CaptureRequest
            FL.e(TAG, "video engine start preview !!!!!!!!!!");
            // The preview template runs with auto control and the frame-rate range picked by
            // CameraUtils.getBestRange.
            final CaptureRequest.Builder builder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            builder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
            builder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, cameraInfo.frameRange);//Android相机支持的帧率范围

            // Up to five images can be held. The callback below never acquires them; the frame
            // worker takes the latest one, and acquireLatestImage discards the older ones.
            ImageReader imageReader = ImageReader.newInstance(cameraInfo.frameSize.getWidth(), cameraInfo.frameSize.getHeight(),
                    ImageFormat.YUV_420_888, 5);//指定图片格式为YUV_420_888

            imageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
                // Counters belong to this listener instance; lastReportTime starts at 0, so the
                // first image logs a count of 1, and later logs give images per minute.
                private long lastReportTime = 0;//上一次汇报的时间，单位：ms
                private int frameCount = 0;//帧数据，1min统计1次

                @Override
                public void onImageAvailable(ImageReader reader) {
                    // Publishing the reader here is what lets the frame worker start, as it only
                    // reads when mImageReader is non-null.
                    mImageReader = reader;
                    ++frameCount;
                    long curTime = System.currentTimeMillis();

                    //帧数据，1min统计1次
                    if (curTime - lastReportTime >= 1000 * 60) {
                        FL.e(TAG, cameraInfo.frameSize.getWidth() + " × " + cameraInfo.frameSize.getHeight() + "----------------> 1min 数据量：" + frameCount);
                        frameCount = 0;
                        lastReportTime = curTime;
                    }

                    // This runs for every image, so a waitingState set by switchCamera() is
                    // cleared again as soon as the camera delivers an image, unless paused.
                    if (!paused) {
                        waitingState = false;//拿到第一帧的时候，waitingState自复位
                    }

                    // Runs for every image, so the fragment's loading dialog shown by switchCamera
                    // closes as soon as the new camera delivers.
                    if (hxFragment != null) {
                        hxFragment.closeLoading();
                    }
                }
            }, mCameraHandler);

            Surface mImageSurface = imageReader.getSurface();//获取图片数据surface,因为要通过它传递图片数据
            builder.addTarget(mImageSurface);//将该surface设为采集输出目标
            // The session has a single output, the reader's surface, so frames reach the app only
            // through the frame worker.
            mCameraDevice.createCaptureSession(Collections.singletonList(mImageSurface), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession session) {
                    try {
                        // Stored so that switchCamera and closeCamera can stop and close it; the
                        // repeating request keeps images flowing until stopRepeating.
                        mCameraCaptureSession = session;//全局
                        //setRepeatingRequest会以相同的参数持续重复发送采集请求
                        session.setRepeatingRequest(builder.build(), null, mCameraHandler);
                        FL.e(TAG, "摄像头预览启动成功！");
                    } catch (CameraAccessException e) {
                        FL.e(TAG, "session config failure：" + e.getMessage());
                        e.printStackTrace();
                        onFrameListener.onFailureMsg(e.getMessage());
                    }
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession session) {
                    FL.e(TAG, "create session failure.");
                    session.close();
                }
            }, mCameraHandler);
        } catch (CameraAccessException e) {
            FL.e(TAG, "start preview error : " + e.getMessage() + ".");
            e.printStackTrace();
            onFrameListener.onFailureMsg(e.getMessage());
        }
    }

    /**
     * 启动一个独立的线程，用于转换处理帧数据
     */
    private void startGetFrameThread() {
        // Polls while running: each pass locks readerLock, acquires the latest image and runs it
        // through conversion, mirroring and the optional blur. It rechecks waitingState after each
        // step, so a switch or pause drops the image.
        getFrameThread = new Thread() {
            @Override
            public void run() {
                Log.e(TAG, "开启夺帧线程时，runningState：" + runningState);
                while (runningState) {
                    try {
                        if (!waitingState && mImageReader != null) {
                            readerLock.lock();
                            // The reader is read again under the lock because switchCamera may
                            // have closed and nulled it between the check above and taking the
                            // lock.
                            Image mImage = mImageReader != null ? mImageReader.acquireLatestImage() : null;
                            if (mImage == null) {
                                // continue still runs the finally block, so the lock is released
                                // on this path too.
                                continue;
                            }
                            if (waitingState) {
                                mImage.close();
                                continue;
                            }

                            int width = mImage.getWidth();
                            int height = mImage.getHeight();

                            if (waitingState) {
                                mImage.close();
                                continue;
                            }
                            byte[] nv21 = BitmapUtils.YUV_420_888toNV21(mImage);
                            // Front frames are mirrored in place in the NV21 buffer before any
                            // blur.
                            if (cameraType == CAMERA_TYPE_FRONT) {
                                if (waitingState) {
                                    mImage.close();
                                    continue;
                                }
                                BitmapUtils.NV21_mirror(nv21, width, height);
                            }

                            if (openBlur) {
                                //每个耗时操作后都要进行waitingState状态检查，因为waitingState可能随时发生状态改变(例如：App退出时)
                                //所以一旦检测状态发生改变，那么下面的代码就没必要继续执行下去了，手动mImage.close()，然后continue；
                                if (waitingState) {
                                    mImage.close();
                                    continue;
                                }
                                Bitmap bitmap = BitmapUtils.nv21ToBitmap(nv21, width, height);
                                if (waitingState) {
                                    mImage.close();
                                    continue;
                                }
                                // The blur path shrinks by 1/30, blurs with radius 10, and
                                // enlarges by 30. For example, a 1920×1080 frame is blurred at
                                // 64×36; getBestFrameSize only picks sides divisible by 30, so the
                                // shrink lands on whole pixels.
                                bitmap = BitmapUtils.scale(bitmap, 0.033333335f);
                                if (waitingState) {
                                    mImage.close();
                                    continue;
                                }
                                bitmap = FastBlur.doBlur(bitmap, 10, true);
                                if (waitingState) {
                                    mImage.close();
                                    continue;
                                }
                                bitmap = BitmapUtils.scale(bitmap, 30f);
                                if (waitingState) {
                                    mImage.close();
                                    continue;
                                }
                                // A fixed text label is drawn onto the blurred bitmap before it is
                                // converted back to NV21 at the original width and height.
                                bitmap = BitmapUtils.drawText2Bitmap("证人保护中", bitmap, mContext);
                                if (waitingState) {
                                    mImage.close();
                                    continue;
                                }
                                nv21 = BitmapUtils.bitmapToNv21(bitmap, width, height);
                            }

                            if (waitingState) {
                                mImage.close();
                                continue;
                            }
                            // Reaching here counts as a delivered frame: it stops the pending
                            // watchdog from reopening and resets the retry count.
                            captureCameraFrameSuccess = true;
                            reOpenCount = 0;
                            // Height is passed before width, matching the parameter order of
                            // OnFrameListener.onFrame.
                            onFrameListener.onFrame(nv21, height, width, mImage.getTimestamp());

                            if (localVideoView != null) {
                                Frame frame = new Frame();
                                frame.nv21 = nv21;
                                frame.height = height;
                                frame.width = width;
                                frame.timestamp = mImage.getTimestamp();

                                // offer does not block; with five frames already queued, this
                                // frame is dropped from the preview but has still gone to the
                                // listener.
                                frames.offer(frame);
                            }
                            mImage.close();
                        }
                    } catch (Exception e) {
                        FL.e(TAG, "帧数据转换发送出现异常：" + e.getMessage());
                        e.printStackTrace();
                        onFrameListener.onFailureMsg(e.getMessage());
                    } finally {
                        // The lock is not taken when the gate is closed or the reader is null, so
                        // it is released only if this pass took it.
                        if (readerLock.isHeldByCurrentThread()) {
                            readerLock.unlock();
                        }
                    }
                }
            }
        };
        getFrameThread.start();
    }

    /**
     * 启动一个独立的线程，用于渲染视频帧
     */
    private void startRenderFrameThread() {
        // While running and not waiting, it blocks on the frame queue, converts each frame to an
        // I420 TRTCVideoFrame, and draws it through VideoRender. It then hides the spinner and
        // resizes the view; while waiting it keeps emptying the queue.
        renderFrameThread = new Thread(() -> {
            Log.e(TAG, "开启渲染线程时，runningState：" + runningState);
            while (runningState) {
                try {
                    if (!waitingState) {
                        // take blocks until a frame arrives; closeCamera's interrupt breaks this
                        // wait, the exception is logged, and the loop then ends because
                        // runningState is false.
                        Frame frame = frames.take();
                        final WeakReference<Frame> weakReference = new WeakReference<>(frame);
                        TRTCCloudDef.TRTCVideoFrame customVideo = new TRTCCloudDef.TRTCVideoFrame();
                        customVideo.bufferType = 2;//byte[]
                        customVideo.pixelFormat = 1;//I420
                        customVideo.data = BitmapUtils.nv21ToI420(frame.nv21, frame.width, frame.height);
                        customVideo.width = frame.width;
                        customVideo.height = frame.height;
                        // The NV21 array is not needed once converted to I420, so the frame's
                        // reference is dropped.
                        frame.nv21 = null;
                        System.gc();

                        //延迟1s后释放不用的Frame引用
                        mMainHandler.postDelayed(() -> {
                            Frame mFrame = weakReference.get();
                            weakReference.clear();
                        }, 1000);

                        if (waitingState) {
                            frames.clear();
                            continue;
                        }
                        // Visibility changes are posted to the main handler because this runs on a
                        // background thread.
                        if (loadingView != null && loadingView.getVisibility() != View.INVISIBLE) {
                            mMainHandler.post(() -> loadingView.setVisibility(View.INVISIBLE));
                        }

                        if (waitingState) {
                            frames.clear();
                            continue;
                        }
                        videoRender.startRender(customVideo);

                        // The view width follows the frame's aspect ratio and the current view
                        // height. For a 1920×1080 frame and a 600 px tall view, 1920/1080 ≈ 1.78,
                        // giving a width of 1066.
                        mMainHandler.post(() -> {
                            if (waitingState) {
                                frames.clear();
                                return;
                            }
                            ViewGroup.LayoutParams params = localVideoView.getLayoutParams();
                            float proportion = (curInfo.frameSize.getWidth() * 1f) / (curInfo.frameSize.getHeight());
                            params.width = (int) (proportion * localVideoView.getHeight());
                            localVideoView.setLayoutParams(params);
                        });
                    } else {
                        frames.clear();
                    }
                } catch (Exception e) {
                    Log.e(TAG, "拿视频帧渲染时出了错" + e.getMessage());
                }
            }
        });

        renderFrameThread.start();
    }

    /**
     * Closes the gate so both workers drop frames; the paused flag stops the image callback from
     * reopening it.
     */
    public void pause() {
        this.paused = true;
        this.waitingState = true;
    }

    /**
     * Reopens the gate at once, without waiting for a new image.
     */
    public void resume() {
        this.paused = false;
        this.waitingState = false;
    }

    /**
     * Requires startCamera to have run, because the delayed close is posted to mCameraHandler.
     * Workers are stopped first, then the repeating request; 100 ms later, on the camera thread,
     * the session, device and reader are closed and that thread quits.
     */
    public void closeCamera() {
        // Both worker loops test this flag, so they exit after the current pass, or once the
        // interrupt below wakes the render thread from take.
        this.runningState = false;

        if (this.videoRender != null) {
            this.videoRender.stopRender();
            this.videoRender = null;
        }

        if (this.localVideoView != null) {
            this.localVideoView.removeVideoView();
        }

        if (this.renderFrameThread != null) {
            this.renderFrameThread.interrupt();
            this.renderFrameThread = null;
        }

        if (this.getFrameThread != null) {
            this.getFrameThread.interrupt();
            this.getFrameThread = null;
        }

        // Pending watchdog checks are removed before their thread quits, so no reopen runs during
        // shutdown.
        if (this.reOpenThread != null) {
            this.reOpenHandler.removeCallbacksAndMessages(null);
            this.reOpenThread.quit();
            this.reOpenThread = null;
        }

        try {
            if (mCameraCaptureSession != null) {
                mCameraCaptureSession.stopRepeating();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mCameraHandler.postDelayed(() -> {
            if (CameraHelper.this.mCameraCaptureSession != null) {
                CameraHelper.this.mCameraCaptureSession.close();
                CameraHelper.this.mCameraCaptureSession = null;
            }

            if (CameraHelper.this.mCameraDevice != null) {
                CameraHelper.this.mCameraDevice.close();
            }
            CameraHelper.this.mCameraDevice = null;

            if (CameraHelper.this.mImageReader != null) {
                CameraHelper.this.mImageReader.close();
            }
            CameraHelper.this.mImageReader = null;

            if (cameraThread != null) {
                cameraThread.quitSafely();
            }
        }, 100);
    }

    /**
     * onFrame is called on the frame worker thread, while onFailureMsg can come from the caller's
     * thread, the camera thread or the frame worker.
     */
    public interface OnFrameListener {
        void onFrame(byte[] nv21, int height, int width, long timestamp);

        void onFailureMsg(String msg);
    }
}
