package com.solranix.kt.constant;

import java.util.Locale;

/**
 * File extensions and their MIME types, for sharing a downloaded material with another app.
 */
public class MapTable {
    private static final String[][] MIME_TYPES = {
            {".pdf", "application/pdf"},
            {".doc", "application/msword"},
            {".docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"},
            {".xls", "application/vnd.ms-excel"},
            {".xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"},
            {".ppt", "application/vnd.ms-powerpoint"},
            {".pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation"},
            {".txt", "text/plain"},
            {".jpg", "image/jpeg"},
            {".jpeg", "image/jpeg"},
            {".png", "image/png"},
            {".mp3", "audio/mpeg"},
            {".mp4", "video/mp4"},
            {".zip", "application/zip"},
    };

    public static String getMIMEType(String path) {
        int dot = path == null ? -1 : path.lastIndexOf('.');
        if (dot >= 0) {
            String extension = path.substring(dot).toLowerCase(Locale.ROOT);
            for (String[] type : MIME_TYPES) {
                if (type[0].equals(extension)) {
                    return type[1];
                }
            }
        }
        return "*/*";
    }
}
