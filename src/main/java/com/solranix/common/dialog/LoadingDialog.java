/*
 * Centered, themed loading dialog that can only be created through its static factories, because
 * the constructor is private. Both factories inflate the same layout, and the upload variant also
 * presets the message label, which setMessage can later replace. show() colors and starts the
 * spinner view before the dialog itself appears.
 */
package com.solranix.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.solranix.common.R;
import com.wang.avi.AVLoadingIndicatorView;

public class LoadingDialog extends Dialog {

    //构造方法
    private LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    //定义方法
    public static LoadingDialog createDialog(Context context) {
        //设置样式
        LoadingDialog customProgressDialog = new LoadingDialog(context, R.style.LodingDialog);
        //设置布局
        customProgressDialog.setContentView(R.layout.dialog_loding);
        // getWindow() can return null, so the gravity is set only when a window exists.
        if (customProgressDialog.getWindow() != null) {
            customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        }
        return customProgressDialog;
    }

    /**
     * 上传图片弹出dialog
     */
    public static LoadingDialog createUploadPicDialog(Context context) {
        //设置样式
        LoadingDialog customProgressDialog = new LoadingDialog(context, R.style.LodingDialog);
        //设置布局
        customProgressDialog.setContentView(R.layout.dialog_loding);
        TextView view = customProgressDialog.findViewById(R.id.id_tv_loadingmsg);
        view.setText("正在上传...");
        if (customProgressDialog.getWindow() != null) {
            customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        }
        return customProgressDialog;

    }

    /**
     * Returns this for chaining. A null or empty content keeps the current label text, and a
     * missing label view is skipped.
     */
    public LoadingDialog setMessage(String content) {
        TextView view = findViewById(R.id.id_tv_loadingmsg);
        if (view != null){
            if (!TextUtils.isEmpty(content)) {
                view.setText(content);
            }
        }
        return this;
    }

    /**
     * Empty override, so focus changes get no handling from the base Dialog.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    @Override
    public void show() {
        // The indicator is looked up on every show, so it must exist in the content layout set by
        // the factories.
        AVLoadingIndicatorView avLoadingIndicatorView = findViewById(R.id.avloadingIndicatorview);
        avLoadingIndicatorView.setIndicatorColor(getContext().getResources().getColor(R.color.color_loading));
        avLoadingIndicatorView.show();
        super.show();
    }
}
