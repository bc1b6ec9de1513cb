package com.solranix.kt.utils.selfcapture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.Image;

import java.nio.ByteBuffer;

/**
 * Frames of the witness's own capture: camera YUV to NV21, NV21 to and from a bitmap (for the
 * blur), mirroring, scaling, a caption, and NV21 to the I420 that TRTC takes.
 */
public class BitmapUtils {

    /** A YUV_420_888 camera image as NV21 (Y plane, then V and U interleaved). */
    public static byte[] YUV_420_888toNV21(Image image) {
        int width = image.getWidth();
        int height = image.getHeight();
        byte[] nv21 = new byte[width * height * 3 / 2];
        Image.Plane[] planes = image.getPlanes();
        copyPlane(planes[0], width, height, nv21, 0, 1);
        // NV21: V first, then U, each at every second byte.
        copyPlane(planes[2], width / 2, height / 2, nv21, width * height, 2);
        copyPlane(planes[1], width / 2, height / 2, nv21, width * height + 1, 2);
        return nv21;
    }

    private static void copyPlane(Image.Plane plane, int width, int height, byte[] out, int offset, int outStride) {
        ByteBuffer buffer = plane.getBuffer();
        int rowStride = plane.getRowStride();
        int pixelStride = plane.getPixelStride();
        int position = offset;
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                out[position] = buffer.get(row * rowStride + col * pixelStride);
                position += outStride;
            }
        }
    }

    /** Mirrors an NV21 frame left to right, in place. */
    public static void NV21_mirror(byte[] nv21, int width, int height) {
        for (int row = 0; row < height; row++) {
            int start = row * width;
            for (int left = 0, right = width - 1; left < right; left++, right--) {
                byte t = nv21[start + left];
                nv21[start + left] = nv21[start + right];
                nv21[start + right] = t;
            }
        }
        int uvStart = width * height;
        for (int row = 0; row < height / 2; row++) {
            int start = uvStart + row * width;
            for (int left = 0, right = width - 2; left < right; left += 2, right -= 2) {
                for (int k = 0; k < 2; k++) {
                    byte t = nv21[start + left + k];
                    nv21[start + left + k] = nv21[start + right + k];
                    nv21[start + right + k] = t;
                }
            }
        }
    }

    public static Bitmap nv21ToBitmap(byte[] nv21, int width, int height) {
        int[] argb = new int[width * height];
        int frameSize = width * height;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int y = nv21[j * width + i] & 0xff;
                int uvIndex = frameSize + (j / 2) * width + (i & ~1);
                int v = (nv21[uvIndex] & 0xff) - 128;
                int u = (nv21[uvIndex + 1] & 0xff) - 128;
                int r = clamp(y + (int) (1.402f * v));
                int g = clamp(y - (int) (0.344f * u + 0.714f * v));
                int b = clamp(y + (int) (1.772f * u));
                argb[j * width + i] = Color.rgb(r, g, b);
            }
        }
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
    }

    /** The bitmap as NV21 of the given size (the bitmap is scaled to it). */
    public static byte[] bitmapToNv21(Bitmap bitmap, int width, int height) {
        Bitmap sized = bitmap.getWidth() == width && bitmap.getHeight() == height
                ? bitmap : Bitmap.createScaledBitmap(bitmap, width, height, true);
        int[] argb = new int[width * height];
        sized.getPixels(argb, 0, width, 0, 0, width, height);
        byte[] nv21 = new byte[width * height * 3 / 2];
        int uvIndex = width * height;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int color = argb[j * width + i];
                int r = Color.red(color);
                int g = Color.green(color);
                int b = Color.blue(color);
                nv21[j * width + i] = (byte) clamp((66 * r + 129 * g + 25 * b + 128 >> 8) + 16);
                if (j % 2 == 0 && i % 2 == 0) {
                    nv21[uvIndex++] = (byte) clamp((112 * r - 94 * g - 18 * b + 128 >> 8) + 128);
                    nv21[uvIndex++] = (byte) clamp((-38 * r - 74 * g + 112 * b + 128 >> 8) + 128);
                }
            }
        }
        return nv21;
    }

    /** NV21 (VU interleaved) to I420 (U plane, then V plane). */
    public static byte[] nv21ToI420(byte[] nv21, int width, int height) {
        int frameSize = width * height;
        byte[] i420 = new byte[frameSize * 3 / 2];
        System.arraycopy(nv21, 0, i420, 0, frameSize);
        int quarter = frameSize / 4;
        for (int k = 0; k < quarter; k++) {
            i420[frameSize + k] = nv21[frameSize + 2 * k + 1];
            i420[frameSize + quarter + k] = nv21[frameSize + 2 * k];
        }
        return i420;
    }

    public static Bitmap scale(Bitmap bitmap, float factor) {
        int width = Math.max(1, Math.round(bitmap.getWidth() * factor));
        int height = Math.max(1, Math.round(bitmap.getHeight() * factor));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** The text in white, centred over the bitmap. */
    public static Bitmap drawText2Bitmap(String text, Bitmap bitmap, Context context) {
        Bitmap copy = bitmap.isMutable() ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(copy);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(copy.getHeight() / 12f);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        canvas.drawText(text, (copy.getWidth() - bounds.width()) / 2f, (copy.getHeight() + bounds.height()) / 2f, paint);
        return copy;
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }
}
