/*
 * Opens one Android camera through Camera2, converts each YUV frame to NV21 bytes, optionally
 * blurs it and stamps text on it, and hands the results to an OnFrameListener. startCamera builds
 * the handler threads and a polling frame thread, stores each camera's best range and size in the
 * front and back CameraInfo, then opens the chosen camera; onOpened creates an ImageReader and a
 * repeating preview request. The ImageReader callback only publishes the reader and clears
 * waitingState, while the frame thread does the conversion, guarded by readerLock against
 * switchCamera closing the reader. A two-second watchdog reopens the camera until a frame gets
 * through, and closeCamera stops the loop before releasing the device on the camera thread.
 */
package com.solranix.internetkt.utils.selfcapture

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.media.Image
import android.media.ImageReader
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.util.Log
import logging.Logger2
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.locks.ReentrantLock

class CameraHelper(private val mContext: Context) {

    /** 播放的录像Bitmap回调  */
    private var onFrameListener: OnFrameListener? = null

    /** 相机管理器  */
    private var cameraManager: CameraManager? = null
    /**
     * Runs all CameraDevice, session and ImageReader callbacks, and the delayed teardown steps of
     * closeCamera and switchCamera.
     */
    private var cameraThread: HandlerThread? = null
    /**
     * Written on the camera thread in onConfigured and read from whichever thread calls
     * closeCamera or switchCamera.
     */
    @Volatile
    private var mCameraCaptureSession: CameraCaptureSession? = null
    private var mCameraDevice: CameraDevice? = null
    private var mCameraHandler: Handler? = null
    /**
     * Stays null until the first image arrives, and is nulled on switch, retry and close; the
     * frame thread skips all work while it is null.
     */
    private var mImageReader: ImageReader? = null
    /** Held by the frame thread from acquiring an image until it is done, and by switchCamera to close the reader. */
    private val readerLock = ReentrantLock()
    private var mMainHandler: Handler? = null
    /**
     * Hosts only the two-second reopen watchdog posted by openCamera, so retries run off the
     * camera and main threads.
     */
    private var reOpenThread: HandlerThread? = null
    private var reOpenHandler: Handler? = null

    /** 是否开启模糊功能  */
    private var openBlur = true
    /**
     * Filled by initCamera; openCamera picks one of these by cameraType and dereferences its
     * range, size and id with !!.
     */
    private val frontCameraInfo = CameraInfo()
    private val backCameraInfo = CameraInfo()
    private var curInfo: CameraInfo? = null
    /**
     * Set by the frame thread after a frame is delivered and read by the watchdog on reOpenThread,
     * so it must be visible across threads.
     */
    @Volatile
    private var captureCameraFrameSuccess = false

    /** 0，前置，1，后置  */
    private var cameraType = CAMERA_TYPE_FRONT
    /**
     * Counts consecutive watchdog retries; every delivered frame resets it to 0.
     */
    private var reOpenCount = 0
    /**
     * Loop condition of the frame thread; startCamera sets it before that thread starts, otherwise
     * the loop would exit at once.
     */
    private var runningState = false

    /**
     * True blocks conversion. It starts true so nothing runs before the first image, is cleared by
     * each new image unless paused, and is set by pause and switchCamera; the frame thread
     * rechecks it between steps so a switch stops work quickly.
     */
    @Volatile
    private var waitingState = true

    /**
     * Keeps onImageAvailable from clearing waitingState while paused, so frames stay suppressed
     * until resume.
     */
    @Volatile
    private var pausedState = false

    private val frames = LinkedBlockingDeque<Frame>(5)

    private var getFrameThread: Thread? = null

    private var renderFrameThread: Thread? = null

    /**
     * Any camera whose facing is not front, including an external one, is stored as the back
     * camera, and when several match, the last id in the list wins. A CameraAccessException is
     * reported to the listener, so startCamera must have set it first.
     */
    private fun initCamera() {
        try {
            cameraManager = mContext.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            // 获取当前所有可用摄像头的id（包括内置摄像头、外部摄像头）
            val cameraIdList = cameraManager!!.cameraIdList
            for (id in cameraIdList) {
                // 通过id获取对应的摄像头的信息
                val characteristics = cameraManager!!.getCameraCharacteristics(id)
                val facing = characteristics.get(CameraCharacteristics.LENS_FACING)
                if (facing != null) {
                    if (facing == CameraCharacteristics.LENS_FACING_FRONT) {
                        frontCameraInfo.cameraID = id
                        frontCameraInfo.frameRange = CameraUtils.getBestRange(characteristics)
                        frontCameraInfo.frameSize = CameraUtils.getBestFrameSize(characteristics)
                    } else {
                        backCameraInfo.cameraID = id
                        backCameraInfo.frameRange = CameraUtils.getBestRange(characteristics)
                        backCameraInfo.frameSize = CameraUtils.getBestFrameSize(characteristics)
                    }
                }
            }
        } catch (e: CameraAccessException) {
            e.printStackTrace()
            Logger2.log(TAG, "initCamera时出了错：" + e.message)
            onFrameListener!!.onFailureMsg(e.message)
        }
    }

    /**
     * Must run before openCamera, which posts to reOpenHandler and passes mCameraHandler to the
     * camera callbacks.
     */
    private fun initHandler() {
        mMainHandler = Handler(Looper.getMainLooper())
        cameraThread = HandlerThread(TAG)
        cameraThread!!.start()
        mCameraHandler = Handler(cameraThread!!.looper)

        reOpenThread = HandlerThread("reOpenThread")
        reOpenThread!!.start()
        reOpenHandler = Handler(reOpenThread!!.looper)

        startGetFrameThread()
    }

    /**
     * Reached from three threads: the caller of startCamera, the watchdog on reOpenThread, and the
     * main handler after switchCamera.
     */
    @SuppressLint("MissingPermission")
    private fun openCamera() {
        captureCameraFrameSuccess = false


        //每两秒，检查一次是否拿到摄像头，如果没拿到，再次执行打开摄像头
        reOpenHandler!!.removeCallbacksAndMessages(null)
        // Dropping any pending check first keeps one watchdog per open attempt. Example: if no
        // frame is delivered for 2 seconds, reOpenCount goes to 1, the device and reader are
        // closed and this method runs again, posting a new check; on the 21st miss the count
        // exceeds 20 and retries stop, unless a frame reset the count meanwhile.
        reOpenHandler!!.postDelayed({
            if (!captureCameraFrameSuccess) {
                Logger2.log(TAG, "等了2秒后，还没拿到摄像头")
                reOpenCount += 1
                if (reOpenCount > 20) {
                    Logger2.log(TAG, "重复了20次还没拿到摄像头帧")
                } else {
                    mCameraDevice?.close()
                    mCameraDevice = null
                    mImageReader?.close()
                    mImageReader = null
                    openCamera()
                }
            }
        }, 2000)

        curInfo = if (cameraType == CAMERA_TYPE_FRONT) {
            frontCameraInfo
        } else {
            backCameraInfo
        }
        Logger2.log(TAG,"当前帧率范围：" + curInfo!!.frameRange!!.lower + "-" + curInfo!!.frameRange!!.upper)
        Logger2.log(TAG,"当前分辨率：height：" + curInfo!!.frameSize!!.height + "，width:" + curInfo!!.frameSize!!.width)
        Logger2.log(TAG,"当前摄像头id：" + curInfo!!.cameraID)
        try {
            cameraManager!!.openCamera(
                curInfo!!.cameraID!!, object : CameraDevice.StateCallback() {
                    // Capture setup continues on the camera thread from here; the watchdog keeps
                    // running until the frame thread reports a delivered frame.
                    override fun onOpened(camera: CameraDevice) {
                        Log.e(TAG, "openCamera：打开成功")
                        mCameraDevice = camera
                        startProduceFrame(curInfo!!)
                    }

                    // Only closes the device; a reopen follows only if the pending watchdog still
                    // sees no delivered frame.
                    override fun onDisconnected(camera: CameraDevice) {
                        Logger2.log(TAG, "摄像头：onDisconnected")
                        camera.close()
                    }

                    override fun onError(camera: CameraDevice, error: Int) {
                        Logger2.log(TAG, "摄像头：onError$error")
                        camera.close()
                        onFrameListener!!.onFailureMsg("打开摄像头错误代码：$error")
                    }
                }, mCameraHandler
            )
        } catch (e: CameraAccessException) {
            e.printStackTrace()
            Logger2.log(TAG, "openCamera 时出了错：" + e.message)
            onFrameListener!!.onFailureMsg(e.message)
        }
    }


    /**
     * Polls continuously rather than waiting on the reader callback. Each pass takes readerLock
     * before acquiring the newest image and keeps it until the finally block, so switchCamera
     * cannot close the reader while an image from it is being read.
     */
    private fun startGetFrameThread() {
        getFrameThread = object : Thread() {
            override fun run() {
                Log.e(TAG, "开启夺帧线程时，runningState：$runningState")
                while (runningState) {
                    var image: Image? = null
                    try {
                        if (!waitingState && mImageReader != null) {

                            readerLock.lock()
                            // acquireLatestImage discards older queued images and returns null if
                            // none is ready; continue then still passes through finally, which
                            // unlocks only when this thread holds the lock.
                            image = mImageReader?.acquireLatestImage() ?: continue

                            // Repeated waitingState checks between the costly steps let pause or
                            // switchCamera abandon a frame midway; each early exit closes the
                            // image so the reader's buffers are released.
                            if (!waitingState) {
                                val width = image.width
                                val height = image.height
                                if (waitingState) {
                                    image.close()
                                    continue
                                }
                                var b = BitmapUtils.YUV_420_888toNV21(image)
                                // Front frames are mirrored in the NV21 buffer before any blur, so
                                // both the bitmap and the bytes sent on are mirrored.
                                if (cameraType == CAMERA_TYPE_FRONT) {
                                    if (waitingState) {
                                        image.close()
                                        continue
                                    }
                                    BitmapUtils.NV21_mirror(b, width, height)
                                }
                                // The frame is shrunk by 1/30, blurred with radius 10, scaled back
                                // by 30 (a net factor of 1) and stamped with text. The listener
                                // gets this bitmap, and the bytes sent on are re-encoded from it
                                // at the original width and height, replacing the camera data.
                                if (openBlur) {
                                    val scale = 1f / 30f
                                    if (waitingState) {
                                        image.close()
                                        continue
                                    }
                                    val bitmap0 = BitmapUtils.nv21ToBitmap(
                                        b, width, height,
                                        mContext
                                    )
                                    if (waitingState) {
                                        image.close()
                                        continue
                                    }
                                    val mbitmap = BitmapUtils.scale(bitmap0, scale)
                                    if (waitingState) {
                                        image.close()
                                        continue
                                    }
                                    val mBlurBitmap = FastBlur.doBlur(mbitmap, 10, true)!!
                                    if (waitingState) {
                                        image.close()
                                        continue
                                    }
                                    val mbitmap1 = BitmapUtils.scale(mBlurBitmap, 30f)
                                    if (waitingState) {
                                        image.close()
                                        continue
                                    }
                                    val mBitmap = BitmapUtils.drawText2Bitmap(
                                        "证人保护中", mbitmap1, mContext
                                    )!!
                                    if (waitingState) {
                                        image.close()
                                        continue
                                    }
                                    onFrameListener?.onBitmap(mBitmap)
                                    b = BitmapUtils.bitmapToNv21(mBitmap, width, height)!!
                                }
                                if (waitingState) {
                                    image.close()
                                    continue
                                }
                                // Marking success here, only after a frame reaches onFrame, is
                                // what stops the watchdog from reopening the camera.
                                captureCameraFrameSuccess = true
                                reOpenCount = 0
                                onFrameListener!!.onFrame(b, height, width, image.timestamp)
                            }
                            image.close()
                        }
                    } catch (e: Exception) {
                        // Any conversion or listener failure is reported, and the loop moves on to
                        // the next image; onFailureMsg is called with !!, so a listener must be
                        // set.
                        Logger2.log(TAG, "帧数据转换发送出现异常：" + e.message)
                        e.printStackTrace()
                        image?.close()
                        onFrameListener!!.onFailureMsg(e.message)
                    } finally {
                        if (readerLock.isHeldByCurrentThread) {
                            readerLock.unlock()
                        }
                    }
                }
            }
        }
        getFrameThread!!.start()
    }




    /**
     * Called from onOpened on the camera thread, with the device already stored in mCameraDevice.
     */
    private fun startProduceFrame(info: CameraInfo) {
        try {
            Logger2.log(TAG, "video engine start preview !!!!!!!!!!")
            // 获取捕获请求
            val builder = mCameraDevice!!.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
            // 设置自动控制模式
            builder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO)
            //设置帧率
            builder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, info.frameRange)
            // 设置分辨率
            val reader = ImageReader.newInstance(
                info.frameSize!!.width, info.frameSize!!
                    .height, ImageFormat.YUV_420_888, 5
            )
            // 设置返回图片数据
            reader.setOnImageAvailableListener(
                object : ImageReader.OnImageAvailableListener {
                    // count and timerUs drive a per-minute arrival log. Since timerUs starts at 0,
                    // the first image logs a count of 1; after that a line is written once 60000
                    // milliseconds have passed, and both values reset.
                    private var count = 0
                    private var timerUs: Long = 0
                    override fun onImageAvailable(reader: ImageReader) {
                        // mImageReader is only set once the first image arrives, so the frame
                        // thread does nothing until then. Every new image also clears
                        // waitingState unless paused, which lets the frame thread convert again.
                        mImageReader = reader
                        count++
                        val systemUs = System.currentTimeMillis()
                        if (systemUs - timerUs >= 1 * 60 * 1000) {
                            Logger2.log(
                                TAG,
                                info.frameSize!!.width.toString() + " × " + info.frameSize!!.height + "----------------> 1min 数据量：" + count
                            )
                            count = 0
                            timerUs = systemUs
                        }
                        if (!pausedState) waitingState = false
                    }
                }, mCameraHandler
            )
            // The reader holds up to five YUV_420_888 images at the chosen size; its surface is
            // the only target of both the request and the session.
            val mSurface = reader.surface
            builder.addTarget(mSurface)
            // 相机数据写入
            mCameraDevice!!.createCaptureSession(
                listOf(mSurface),
                object : CameraCaptureSession.StateCallback() {
                    // The repeating request keeps frames flowing into the reader until closeCamera
                    // or switchCamera calls stopRepeating.
                    override fun onConfigured(cameraCaptureSession: CameraCaptureSession) {
                        try {
                            mCameraCaptureSession = cameraCaptureSession
                            mCameraCaptureSession!!.setRepeatingRequest(
                                builder.build(),
                                null, mCameraHandler
                            )
                            Logger2.log(TAG, "摄像头预览启动成功！")
                        } catch (e: Exception) {
                            Logger2.log(TAG, "session config failure：" + e.message)
                            e.printStackTrace()
                            onFrameListener!!.onFailureMsg(e.message)
                        }
                    }

                    override fun onConfigureFailed(cameraCaptureSession: CameraCaptureSession) {
                        Logger2.log(TAG, "create session failure.")
                        cameraCaptureSession.close()
                    }
                }, mCameraHandler
            )
        } catch (cameraAccessException: CameraAccessException) {
            Logger2.log(
                TAG,
                "start preview error : " +
                    cameraAccessException.message + "."
            )
            cameraAccessException.printStackTrace()
            onFrameListener!!.onFailureMsg(cameraAccessException.message)
        }
    }


    /**
     * Teardown is split: the frame loop is stopped and repeating requests halted at once, then 100
     * ms later, on the camera thread, the session, device and reader are closed and the camera
     * thread quits. mCameraHandler must exist, so startCamera has to have run.
     */
    fun closeCamera() {
        runningState = false
        renderFrameThread?.interrupt()
        renderFrameThread = null
        getFrameThread?.interrupt()
        getFrameThread = null
        reOpenHandler?.removeCallbacksAndMessages(null)
        reOpenThread?.quitSafely()
        reOpenThread = null
        try {
            if(mCameraCaptureSession != null){
                mCameraCaptureSession!!.stopRepeating()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mCameraHandler!!.postDelayed({
            if (mCameraCaptureSession != null) {
                mCameraCaptureSession!!.close()
                mCameraCaptureSession = null
            }
            if (mCameraDevice != null) {
                mCameraDevice!!.close()
            }
            mCameraDevice = null
            if (mImageReader != null) {
                mImageReader!!.close()
            }
            mImageReader = null
            cameraThread?.quitSafely()
        }, 100)
    }

    /**
     * Stops conversion at once and keeps new images from restarting it.
     */
    fun pause() {
        pausedState = true
        waitingState = true
    }

    /**
     * Clears both flags; if the reader is not set yet, the frame thread still waits for it.
     */
    fun resume() {
        pausedState = false
        waitingState = false
    }

    /**
     * Read by the frame thread on each frame, so a change applies from the next converted frame.
     */
    fun setOpenBlur(openBlur: Boolean) {
        this.openBlur = openBlur
    }

    /**
     * Order matters: the thread started by initHandler needs the listener and runningState, and
     * openCamera needs both the handlers and the camera infos from initCamera.
     */
    fun startCamera(onFrameListener: OnFrameListener) {
        this.onFrameListener = onFrameListener
        runningState = true
        initHandler()
        initCamera()
        openCamera()
    }

    /**
     * Ignored while waitingState is true, which covers the time before the first image, while
     * paused, and during a switch already under way. The reader is closed under readerLock and
     * repeating stops; 100 ms later the session and device are closed on the camera thread, and a
     * second after that the flipped camera opens on the main thread, where the next image clears
     * waitingState again.
     */
    fun switchCamera() {
        if (waitingState) {
            return
        }
        waitingState = true
        cameraType =
            if (cameraType == CAMERA_TYPE_FRONT) CAMERA_TYPE_BACK else CAMERA_TYPE_FRONT
        frames.clear()
        readerLock.lock()
        if (mImageReader != null) {
            mImageReader!!.close()
            mImageReader = null
        }
        readerLock.unlock()
        //停止会话的重复请求
        try {
            mCameraCaptureSession!!.stopRepeating()
        } catch (e: Exception) {
            Logger2.log(TAG, "stopRepeating Error" + e.message)
        }
        mCameraHandler!!.postDelayed ({
            if (mCameraCaptureSession != null) {
                mCameraCaptureSession!!.close()
                mCameraCaptureSession = null
            }
            mCameraDevice!!.close()
            mCameraDevice = null
            mMainHandler!!.postDelayed ({ openCamera() },1000)
        },100)
    }

    interface OnFrameListener {
        /**
         * The byte array carries NV21 data from the frame thread, or the re-encoded blurred bitmap
         * when blur is on.
         */
        fun onFrame(yuv_420_888: ByteArray?, width: Int, height: Int,timestamp: Long)
        /**
         * Called only on the blur path, with the blurred and stamped bitmap before it is
         * re-encoded.
         */
        fun onBitmap(bitmap: Bitmap?)
        /**
         * Receives messages from setup, camera errors and per-frame exceptions; those calls use
         * !!, so the listener must not be null.
         */
        fun onFailureMsg(message: String?)
    }

    companion object {
        private const val TAG = "CameraHelperTAG"

        /** 摄像头类型：后置  */
        const val CAMERA_TYPE_BACK = 1

        /** 摄像头类型：前置  */
        const val CAMERA_TYPE_FRONT = 0
    }
}
