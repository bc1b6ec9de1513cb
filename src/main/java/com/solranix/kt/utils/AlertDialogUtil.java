/*
 * Holds an Activity and lazily builds one AlertDialog.Builder for it. getInstance and setDialog
 * both create the builder on first use. initDialog then sets a title, two buttons with empty click
 * handlers and non-cancelable behaviour, and it needs the builder to exist already.
 */
package com.solranix.kt.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class AlertDialogUtil {
    /**
     * Each instance has its own Builder. Its context is the Activity of this instance.
     */
    private AlertDialog.Builder dialog;
    private Activity mContext;

    public AlertDialogUtil(Context context) {
        // Throws ClassCastException if the context is not an Activity.
        mContext = (Activity) context;
    }

    /**
     * Creates this instance's Builder once, with a recheck under a lock on AlertDialog.class.
     */
    public AlertDialog.Builder getInstance() {
        if (dialog == null) {
            // The lock is the AlertDialog class object, so it is shared by every instance even
            // though each instance guards only its own field.
            synchronized (AlertDialog.class) {
                if (dialog == null) {
                    dialog = new AlertDialog.Builder(mContext);
                }
            }
        }
        return dialog;
    }


    private void setDialog() {
        // Unlocked version of the same lazy creation.
        if (dialog == null) dialog = new AlertDialog.Builder(mContext);
    }

    private void initDialog(String title, String msg, String positive, String negative) {
        // Throws NullPointerException unless getInstance or setDialog ran first. Because the click
        // handlers are empty, each button only closes the dialog.
        dialog.setTitle(title)  //设置对话框的标题
                //设置对话框的确定按钮
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                //设置对话框的取消按钮
                .setNegativeButton(negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setCancelable(false);
    }
}
