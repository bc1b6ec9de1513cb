/*
 * Shows a centred popup with a title and a list of strings, reports which row was tapped through
 * PhotosClickListener, and then closes itself. showWindow inflates the layout, creates a new
 * PopupWindow and lowers the activity's window alpha, restoring it on dismiss; initView then binds
 * the list adapter and the optional licence line. getInstance returns one shared instance, and the
 * window reference is static, so showDialog and closeDialog act on the most recently shown popup.
 */
package com.solranix.jz.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solranix.jz.R;
import com.solranix.jz.adapter.PopuListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义弹出对话框
 */
public class PopuWindowSelectPhotos extends PopupWindow {
    private View contentView;
    private static PopupWindow popupWindow;

    /**
     * Replaced by the list passed to each showWindow call; the adapter is built from whatever list
     * is held when initView runs.
     */
    private List<String> list = new ArrayList<>();
    private ListView listView;
    private String title;
    private PopuListAdapter adapter;
    private TextView tvLicence;
    private TextView tvTitle;
    private TextView tvLine;

    private static class Singleton {
        public static final PopuWindowSelectPhotos instance = new PopuWindowSelectPhotos();
    }

    public static PopuWindowSelectPhotos getInstance() {
        return Singleton.instance;
    }


    /**
     * 弹出框
     *
     * @param context  上下文对象
     * @param list     列表数据
     * @param size     类型，为2时显示tvLicence和tvLine
     * @param listener 回调事件
     */
    public void showWindow(Activity context, List<String> list, String title, final PhotosClickListener listener, final int size) {
        this.list = list;
        this.title = title;
        contentView = LayoutInflater.from(context).inflate(R.layout.popu_window_center_view, null, false);
        popupWindow = new PopupWindow(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(contentView);
        popupWindow.setAnimationStyle(R.style.alpha_anim);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));//设置了这句,outside_touchable才能有效
        popupWindow.setOutsideTouchable(true);

        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);

        final WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        // Only alpha is lowered here, without FLAG_DIM_BEHIND; the dismiss listener below sets it
        // back to 1.
        lp.alpha = 0.3f;
        context.getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = context.getWindow().getAttributes();
                lp.alpha = 1f;
                context.getWindow().setAttributes(lp);
            }
        });
        // initView reads contentView and title, so it runs after both are set.
        initView(context, listener, size);
    }

    // 初始化的控件
    private void initView(final Context context, final PhotosClickListener listener, int size) {
        listView = contentView.findViewById(R.id.listview);
        tvTitle = contentView.findViewById(R.id.tv_title);
        tvLicence = contentView.findViewById(R.id.tv_licence);
        tvLine = contentView.findViewById(R.id.tv_line);

        adapter = new PopuListAdapter(context, list);
        listView.setAdapter(adapter);
        tvTitle.setText(title);
        // A size of 2 shows the licence text and its divider line; any other value hides both.
        if (size == 2) {
            tvLicence.setVisibility(View.VISIBLE);
            tvLine.setVisibility(View.VISIBLE);
        } else {
            tvLicence.setVisibility(View.GONE);
            tvLine.setVisibility(View.GONE);
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The callback gets the host context and the tapped row index; the dismiss that
                // follows runs the listener that restores the activity's alpha.
                listener.flagCallback(context, position);
                popupWindow.dismiss();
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
     * Dismisses only while the window is showing, so repeated calls do nothing.
     */
    public void closeDialog() {
        if (showDialog()) {
            popupWindow.dismiss();
        }
    }

    public interface PhotosClickListener {
        void flagCallback(Context context, int position);
    }
}
