/*
 * Draws incoming video frames, either GL textures or I420 byte arrays, onto a TextureView's
 * surface from a dedicated handler thread. startRender queues each frame as a message, and
 * handleMessage hands it to executeRender. executeRender creates the EGL wrapper and one filter
 * once a surface texture exists, recomputes the vertex and texture-coordinate buffers when the
 * mode or any size changes, then draws and swaps. The listener writes the surface texture and size
 * on the view's thread, and the render thread reads them. Teardown runs on the render thread,
 * synchronously when the surface is destroyed and as a queued message from stopRender, which also
 * ends the thread.
 */
package com.solranix.kt.utils.selfcapture.render;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;
import android.view.Surface;
import android.view.TextureView;

import com.tencent.trtc.TRTCCloudDef;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.concurrent.CountDownLatch;

import javax.microedition.khronos.egl.EGLContext;

public class VideoRender implements android.os.Handler.Callback {

  private static final String TAG = "VIDEO_RENDER";

  private static final int RENDER_TYPE_TEXTURE = 0;
  private static final int RENDER_TYPE_I420 = 1;

  private static final int HANDLER_MSG_RENDER = 0;
  private static final int HANDLER_MSG_DESTROY = 1;

  private final TextureView mRenderView;
  private SurfaceTexture mSurfaceTexture;
  /**
   * Written by the listener on the UI thread and read by executeRender on the render thread; it
   * stays 0x0 until the surface is available.
   */
  private Size mSurfaceSize = new Size(0, 0);

  /**
   * Vertex and texture-coordinate buffers reused across frames; they are seeded with the
   * OpenGLUtil defaults and overwritten whenever executeRender recomputes them.
   */
  private final FloatBuffer mGLCubeBuffer;
  private final FloatBuffer mGLTextureBuffer;
  private final GLHandler mGLHandler;

  private GPUImageFilter mImageFilter;
  private GPUImageI420Filter mImageI420Filter;
  private EGLUtil mEGLUtil;

  /**
   * Input and output sizes from the last buffer computation; starting at 0x0 makes any real frame
   * trigger the first computation.
   */
  private Size mLastInputSize = new Size(0, 0);
  private Size mLastOutputSize = new Size(0, 0);
  /**
   * Passed unchanged to OpenGLUtil.calculateBuffer; setRenderMode only flags a change, and the new
   * value takes effect on the next rendered frame.
   */
  private int mRenderMode = 1;
  /**
   * Set per frame by executeRender and read by initComponent to pick which filter to build.
   */
  private int mRenderType = RENDER_TYPE_TEXTURE;
  private boolean mRenderModeChanged = true;

  public VideoRender(TextureView textureView) {
    mRenderView = textureView;
    mRenderView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
      @Override
      public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        mSurfaceTexture = surfaceTexture;
        mSurfaceSize = new Size(width, height);
      }

      @Override
      public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width,
          int height) {
        mSurfaceSize = new Size(width, height);
      }

      @Override
      public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        mSurfaceTexture = null;
        // Blocks this UI-thread callback until destroyComponent has run on the render thread, so
        // the EGL objects are gone before returning true lets TextureView release the
        // SurfaceTexture.
        mGLHandler.waitDone(() -> destroyComponent());
        return true;
      }

      @Override
      public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
      }
    });

    // Direct buffers in native byte order, 4 bytes per float, so GL can read them; position(0)
    // rewinds after the put so reads start at the first coordinate.
    mGLCubeBuffer = ByteBuffer.allocateDirect(OpenGLUtil.CUBE_ARRAY.length * 4)
        .order(ByteOrder.nativeOrder())
        .asFloatBuffer();
    mGLCubeBuffer.put(OpenGLUtil.CUBE_ARRAY).position(0);
    mGLTextureBuffer = ByteBuffer.allocateDirect(OpenGLUtil.TEXTURE_ARRAY.length * 4)
        .order(ByteOrder.nativeOrder())
        .asFloatBuffer();
    mGLTextureBuffer.put(OpenGLUtil.TEXTURE_ARRAY).position(0);

    // Each renderer gets its own thread, and the timestamp suffix keeps thread names distinct.
    HandlerThread handlerThread = new HandlerThread(TAG + "-" + System.currentTimeMillis());
    handlerThread.start();
    mGLHandler = new GLHandler(handlerThread.getLooper(), this);
  }

  @Override
  public boolean handleMessage(Message msg) {
    // Returning false lets the Handler fall through to its own handleMessage, which GLHandler does
    // not override.
    switch (msg.what) {
      case HANDLER_MSG_RENDER: {
        executeRender((TRTCCloudDef.TRTCVideoFrame) msg.obj);
        break;
      }
      case HANDLER_MSG_DESTROY: {
        executeDestroy();
        break;
      }
    }
    return false;
  }

  public void setRenderMode(int renderMode) {
    this.mRenderMode = renderMode;
    this.mRenderModeChanged = true;
  }

  public void startRender(TRTCCloudDef.TRTCVideoFrame videoFrame) {
    if (videoFrame == null) {
      return;
    }
    // glFinish blocks the calling thread until its GL commands have completed, so the producer's
    // texture is fully written before the render thread samples it.
    if (videoFrame.texture != null) {
      GLES20.glFinish();
    }
    // Frames are rendered in the order queued; the frame object itself is read later on the render
    // thread.
    mGLHandler.obtainMessage(HANDLER_MSG_RENDER, videoFrame).sendToTarget();
  }

  public void stopRender() {
    if (mRenderView != null) {
      mRenderView.setSurfaceTextureListener(null);
    }
    // Detaching the listener first means surface destruction no longer triggers waitDone; the
    // destroy message runs after any frames already queued.
    mGLHandler.obtainMessage(HANDLER_MSG_DESTROY).sendToTarget();
  }

  private void initComponent(Object eglContext) {
    // Without a surface texture nothing is created, so executeRender sees mEGLUtil still null and
    // drops the frame; the next frame retries.
    if (mSurfaceTexture == null) {
      return;
    }
    // A null context, as passed for byte-array frames, takes the else branch because null is an
    // instance of neither type.
    try {
      // EGL10 context if present, otherwise EGL14 (or none)
      if (eglContext instanceof EGLContext) {
        mEGLUtil = new EGLUtil(
            (EGLContext) eglContext, new Surface(mSurfaceTexture));
      } else {
        mEGLUtil = new EGLUtil(
            (android.opengl.EGLContext) eglContext, new Surface(mSurfaceTexture));
      }
    } catch (Exception e) {
      // Any setup failure is rethrown unchecked on the render thread, carrying only the cause's
      // message.
      throw new RuntimeException("init component error : " + e.getMessage() + ".");
    }

    // Only the filter for the current frame's type is built.
    switch (mRenderType) {
      case RENDER_TYPE_TEXTURE: {
        mImageFilter = new GPUImageFilter();
        mImageFilter.init();
        break;
      }
      case RENDER_TYPE_I420: {
        mImageI420Filter = new GPUImageI420Filter();
        mImageI420Filter.init();
        break;
      }
    }
  }

  /**
   * Releases the filters before the EGL wrapper and nulls each field, so the first frame after
   * teardown starts again from initComponent.
   */
  private void destroyComponent() {
    if (mImageFilter != null) {
      mImageFilter.destroy();
      mImageFilter = null;
    }

    if (mImageI420Filter != null) {
      mImageI420Filter.destroy();
      mImageI420Filter = null;
    }

    if (mEGLUtil != null) {
      mEGLUtil.destroy();
      mEGLUtil = null;
    }
  }

  private void executeRender(TRTCCloudDef.TRTCVideoFrame videoFrame) {
    // A texture buffer type selects texture rendering whatever the pixel format; a byte-array
    // frame must also be I420, and any other combination throws on the render thread.
    if (videoFrame.bufferType == TRTCCloudDef.TRTC_VIDEO_BUFFER_TYPE_TEXTURE) {
      mRenderType = RENDER_TYPE_TEXTURE;
    } else if (videoFrame.pixelFormat == TRTCCloudDef.TRTC_VIDEO_PIXEL_FORMAT_I420
        && videoFrame.bufferType == TRTCCloudDef.TRTC_VIDEO_BUFFER_TYPE_BYTE_ARRAY) {
      mRenderType = RENDER_TYPE_I420;
    } else {
      throw new RuntimeException("unsupported render type.");
    }

    if (mEGLUtil == null) {
      // Prefers the EGL10 context attached to the texture, falls back to EGL14, and uses null for
      // frames without a texture.
      initComponent(videoFrame.texture != null ? (videoFrame.texture.eglContext10 != null ? videoFrame.texture.eglContext10 : videoFrame.texture.eglContext14) : null);
    }

    if (mEGLUtil == null) {
      return;
    }

    // Example: the first 640x480 frame on a 1080x1920 surface always computes because the cache is
    // 0x0 and the flag starts true; later frames of that size reuse the buffers until the frame
    // size, surface size or mode changes.
    if (mRenderModeChanged
        || mLastInputSize.mWidth != videoFrame.width
        || mLastInputSize.mHeight != videoFrame.height
        || mLastOutputSize.mWidth != mSurfaceSize.mWidth
        || mLastOutputSize.mHeight != mSurfaceSize.mHeight) {
      Pair<float[], float[]> pair = OpenGLUtil.calculateBuffer(mRenderMode,
          videoFrame.width, videoFrame.height, mSurfaceSize.mWidth, mSurfaceSize.mHeight);
      // clear resets the position to 0 so put overwrites the coordinates from the start.
      mGLCubeBuffer.clear();
      mGLCubeBuffer.put(pair.first);
      mGLTextureBuffer.clear();
      mGLTextureBuffer.put(pair.second);

      mLastInputSize = new Size(videoFrame.width, videoFrame.height);
      mLastOutputSize = new Size(mSurfaceSize.mWidth, mSurfaceSize.mHeight);
      mRenderModeChanged = false;
    }

    // The context must be current on this thread before any GL call below.
    mEGLUtil.makeCurrent();
    GLES20.glViewport(0, 0, mSurfaceSize.mWidth, mSurfaceSize.mHeight);
    // Framebuffer 0 is the default one, the window surface made current above.
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
    switch (mRenderType) {
      case RENDER_TYPE_TEXTURE: {
        // Draws the producer's texture id directly with the shared coordinate buffers.
        mImageFilter.onDraw(videoFrame.texture.textureId, mGLCubeBuffer, mGLTextureBuffer);
        break;
      }
      case RENDER_TYPE_I420: {
        // buildYUV loads this frame's data before onDraw, and onDraw then gets -1 in place of a
        // texture id.
        mImageI420Filter.buildYUV(videoFrame.data, videoFrame.width, videoFrame.height);
        mImageI420Filter.onDraw(-1, mGLCubeBuffer,
            mGLTextureBuffer);
        break;
      }
    }
    // Presents the drawn frame on the TextureView surface.
    mEGLUtil.swapBuffers();
  }

  private void executeDestroy() {
    destroyComponent();
    // quitSafely lets messages already due run, then stops the looper and its thread; later sends
    // to this handler are not delivered.
    mGLHandler.getLooper().quitSafely();
  }

  private static class GLHandler extends Handler {

    public GLHandler(Looper looper, Callback callback) {
      super(looper, callback);
    }

    /**
     * Posts the runnable to the render thread and blocks the caller until it has run; an interrupt
     * while waiting becomes a RuntimeException.
     */
    public void waitDone(Runnable runnable) {
      try {
        CountDownLatch countDownLatch = new CountDownLatch(1);
        post(() -> {
          runnable.run();
          countDownLatch.countDown();
        });
        countDownLatch.await();
      } catch (InterruptedException e) {
        e.printStackTrace();
        throw new RuntimeException("wait done error : " + e.getMessage() + ".");
      }
    }
  }
}
