package com.solranix.jz.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Pictures made smaller for upload: a JPEG copy at most 1280 pixels on its longer side, kept in
 * the cache until deleteCacheFile.
 */
public class ImageUtil {
    private static final int MAX_SIDE = 1280;

    /** The path of the smaller copy of the picture at path, named name; the original when it can't be read. */
    public static String getUrlPath(String path, String name) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        File out = new File(cacheDir(), name);
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            return out.getAbsolutePath();
        } catch (IOException e) {
            return path;
        }
    }

    public static void deleteCacheFile() {
        File[] files = cacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private static File cacheDir() {
        File dir = new File(Utils.getApp().getCacheDir(), "jz_compressed");
        dir.mkdirs();
        return dir;
    }
}
