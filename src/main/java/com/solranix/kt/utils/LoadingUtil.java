/*
 * Shows a full-screen loading overlay. showPopuWindow inflates a new popup covering the window,
 * centres it and starts the indicator animation; hidePopuWindow stops the animation and dismisses
 * the popup. The focus flag is read when the popup is built, so setFocuse must be called before
 * showing. Hiding needs a prior show, because the popup and indicator fields stay null until then.
 */
package com.solranix.kt.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.solranix.kt.R;
import com.wang.avi.AVLoadingIndicatorView;

public class LoadingUtil implements View.OnClickListener {

    private Context mContext;
    private PopupWindow popupWindow;
    private AVLoadingIndicatorView avi;
    private RelativeLayout loadLayout;
    private boolean isFocuse = true;  //设置等上窗口是否获取焦点，默认为获取焦点  true：获取焦点  false：不获取焦点

    public LoadingUtil(Context context) {
        mContext = context;
    }

    /**
     * Each call creates a new PopupWindow and replaces the field, so only the most recently shown
     * popup can be dismissed by hidePopuWindow.
     */
    private void showWindow() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.loading_window_ui_layout, null, false);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(isFocuse);
        avi = view.findViewById(R.id.avi);
        loadLayout = view.findViewById(R.id.load_layout);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        loadLayout.setOnClickListener(this);
    }

    public void showPopuWindow() {
        showWindow();
        avi.show();
    }

    public void hidePopuWindow() {
        avi.hide();
        popupWindow.dismiss();
    }

    public void setFocuse(boolean isFocuse){
        this.isFocuse = isFocuse;
    }


    // 上窗口加载失败
    public void failLoading(String msg) {
        // msg is not displayed; a failure closes the overlay exactly as a normal finish does.
        hidePopuWindow();
    }


    //Loading界面有不响应其余控件事件
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.load_layout) {
            /*
            * PopuWindows可点击
            * */
            if(!isFocuse) {
                loadLayout.setFocusable(false);
            }
        }
    }
}
