package com.solranix.jz.utils;

import android.app.Activity;

import com.solranix.jz.dialog.PopuWindowSelectPhotos;

import java.util.Arrays;

/** Asks where a photo comes from: the camera or the album; flag is handed on as the size. */
public class SelectPhotoDialog {
    private static final SelectPhotoDialog INSTANCE = new SelectPhotoDialog();

    public static SelectPhotoDialog getInstance() {
        return INSTANCE;
    }

    public void showDialog(Activity activity, String title, PopuWindowSelectPhotos.PhotosClickListener listener, int flag) {
        PopuWindowSelectPhotos.getInstance().showWindow(activity, Arrays.asList(
                activity.getString(com.solranix.jz.R.string.jz_take_photo), activity.getString(com.solranix.jz.R.string.jz_from_album)),
                title, listener, flag);
    }
}
