package com.solranix.kt.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * Label texts of the schedule list and the case detail.
 */
public class TextViewUtil {

    /** The text as shown, "" for none. */
    public static String formatText2Str(Context context, String text) {
        return TextUtils.isEmpty(text) ? "" : text.trim();
    }

    public static void setText(Context context, TextView textView, String text) {
        textView.setText(formatText2Str(context, text));
    }
}
