/*
 * Factory returning an ActionSheetDialog that has already gone through its builder() call, ready
 * for further configuration.
 */
package com.solranix.common.dialog;

import android.content.Context;

import com.solranix.common.weights.ActionSheetDialog;

public class DialogHelper {

    public static ActionSheetDialog getIosBottomDialog(Context context) {
        return new ActionSheetDialog(context).builder();
    }

}
