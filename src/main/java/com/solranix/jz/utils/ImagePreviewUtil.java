package com.solranix.jz.utils;

import android.content.Context;
import android.net.Uri;

/**
 * The addresses of a dossier picture on the dossier service, by the name the service stores it
 * under: its thumbnail, the original and the file to download (these two from the court that
 * holds it).
 */
public class ImagePreviewUtil {
    /** The dossier service, as the jz requests reach it. */
    private static final String PORTAL = "http://court-portal.example";
    private static final ImagePreviewUtil INSTANCE = new ImagePreviewUtil();

    public static ImagePreviewUtil getInstance() {
        return INSTANCE;
    }

    public String getThumbImgUrl(Context context, String newName) {
        return Uri.parse(PORTAL + "/jz/file/thumb").buildUpon().appendQueryParameter("newName", newName).build().toString();
    }

    public String getOriginalImgUrl(Context context, String newName, String courtName) {
        return file("/jz/file/original", newName, courtName);
    }

    public String getDownFileUrl(Context context, String newName, String courtName) {
        return file("/jz/file/download", newName, courtName);
    }

    private static String file(String path, String newName, String courtName) {
        return Uri.parse(PORTAL + path).buildUpon().appendQueryParameter("newName", newName)
                .appendQueryParameter("courtName", courtName).build().toString();
    }
}
