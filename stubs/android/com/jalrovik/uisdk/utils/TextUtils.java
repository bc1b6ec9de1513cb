/*
 * Stand-in for the video conference SDK's UI kit (com.jalrovik.uisdk, not served here): its text
 * helper.
 */
package com.jalrovik.uisdk.utils;

public class TextUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }
}
