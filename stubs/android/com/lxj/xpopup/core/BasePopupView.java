/*
 * Stand-in for XPopup (com.lxj.xpopup, not served by any registry here): an attached list popup
 * shown as a plain list dialog.
 */
package com.lxj.xpopup.core;

import android.app.AlertDialog;
import android.content.Context;

import com.lxj.xpopup.interfaces.OnSelectListener;

public class BasePopupView {
    private final AlertDialog dialog;

    public BasePopupView(Context context, String[] items, OnSelectListener listener) {
        dialog = new AlertDialog.Builder(context)
                .setItems(items, (d, which) -> listener.onSelect(which, items[which]))
                .create();
    }

    public BasePopupView show() {
        dialog.show();
        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** Closes the popup, then runs the action. */
    public void dismissWith(Runnable after) {
        dialog.dismiss();
        if (after != null) {
            after.run();
        }
    }

    public boolean isShow() {
        return dialog.isShowing();
    }
}
