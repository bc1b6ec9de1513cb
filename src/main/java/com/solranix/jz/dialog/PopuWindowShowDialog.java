/*
 * Shows a centred confirmation popup with a message and cancel and confirm buttons; on a button
 * press it calls back into the host activity chosen by a numeric label. showWindow creates a new
 * PopupWindow, dims the activity with alpha 0.3 and FLAG_DIM_BEHIND, and registers a dismiss
 * listener that undoes both. initView then sets the message and wires the buttons, and each button
 * ends with closeDialog, whose dismiss triggers that listener.
 */
package com.solranix.jz.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solranix.jz.R;
import com.solranix.jz.ui.apply.view.FillPaperApplyActivity;
import com.solranix.jz.ui.collection.view.MyPaperCollectionActivity;
import com.solranix.jz.ui.down.view.DownCaseCatalogActivity;
import com.solranix.jz.ui.down.view.DownloadListActivity;

/**
 * 自定义提示信息的提示框
 */
public class PopuWindowShowDialog extends PopupWindow {

    private View contentView;
    private static PopupWindow popupWindow;

    /**
     * Set on each call; it has to agree with the activity passed as context, because the button
     * handlers cast context to the activity class tied to this label.
     */
    private int label;
    private TextView tvContent;
    private TextView tvConfirm;
    private TextView tvCancel;

    private static class Singleton {
        public static final PopuWindowShowDialog instance = new PopuWindowShowDialog();
    }

    public static PopuWindowShowDialog getInstance() {
        return Singleton.instance;
    }


    public void showWindow(Activity context, String content, int label) {
        this.label = label;
        contentView = LayoutInflater.from(context).inflate(R.layout.popu_window_center_dialog, null, false);
        popupWindow = new PopupWindow(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(contentView);
        popupWindow.setAnimationStyle(R.style.alpha_anim);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));//设置了这句,outside_touchable才能有效
        popupWindow.setOutsideTouchable(true);

        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);

        final WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = 0.3f;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = context.getWindow().getAttributes();
                lp.alpha = 1f;
                context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                context.getWindow().setAttributes(lp);
            }
        });
        // initView needs contentView, so it runs only after inflation.
        initView(context, content);
    }

    private void initView(final Context context, String content) {
        tvContent = contentView.findViewById(R.id.tv_content);
        tvCancel = contentView.findViewById(R.id.tv_cancel);
        tvConfirm = contentView.findViewById(R.id.tv_confirm);
        tvContent.setText(content);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only label 10000 reports a cancel, through confirmDelete(false); for every other
                // label, cancel just closes the popup.
                if (label == 10000) {
                    ((MyPaperCollectionActivity) context).confirmDelete(false);
                }
                closeDialog();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each label maps to one activity and method: 10000 and 40000 call
                // confirmDelete(true), 20000 calls confirmDeleteItem(true), and 30000 calls
                // confirmDeleteItem with no argument; any other label only closes the popup.
                if (label == 10000) {
                    ((MyPaperCollectionActivity) context).confirmDelete(true);
                } else if (label == 20000) {
                    ((DownloadListActivity) context).confirmDeleteItem(true);
                } else if (label == 30000) {
                    ((FillPaperApplyActivity) context).confirmDeleteItem();
                } else if (label == 40000) {
                    ((DownCaseCatalogActivity) context).confirmDelete(true);
                }
                closeDialog();
            }
        });
    }

    /**
     * Call only after showWindow, since this reads the static window that showWindow assigns.
     */
    public boolean showDialog() {
        return popupWindow.isShowing();
    }

    /**
     * Dismisses only while the window is showing, so a second press or call does nothing.
     */
    public void closeDialog() {
        if (showDialog()) {
            popupWindow.dismiss();
        }
    }
}
