package com.solranix.jz.utils;

import android.app.Activity;

import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;

import java.util.ArrayList;

/**
 * Pictures from the album library: a photo taken with the camera, or several picked from the
 * gallery, those picked before checked again.
 */
public class AlbumUtil {
    private static final AlbumUtil INSTANCE = new AlbumUtil();
    private ArrayList<AlbumFile> picked = new ArrayList<>();

    public interface AlbumImgUrlCallback {
        void imgUrlCallback(Activity activity, boolean isMulti, ArrayList<AlbumFile> imgList, String imgUrl);
    }

    public static AlbumUtil getInstance() {
        return INSTANCE;
    }

    /** isMulti: pick up to count pictures from the gallery; else take one photo. */
    public void getCameraType(Activity activity, boolean isMulti, AlbumImgUrlCallback callback, int count) {
        if (isMulti) {
            Album.image(activity).multipleChoice().selectCount(count).checkedList(picked)
                    .onResult(result -> {
                        picked = result;
                        callback.imgUrlCallback(activity, true, result, null);
                    }).start();
        } else {
            Album.camera(activity).image().onResult(path -> callback.imgUrlCallback(activity, false, null, path)).start();
        }
    }

    public void clearList() {
        picked = new ArrayList<>();
    }
}
