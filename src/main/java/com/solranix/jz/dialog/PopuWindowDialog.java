/*
 * Shows a singleton centered list popup over a dimmed host activity and hands the tapped entry
 * back to the activity that opened it. showWindow stores the list and title, builds and shows the
 * popup, installs a dismiss listener that undims the host, then binds the views in initView. The
 * label passed in decides which activity type the selection is sent to. showDialog and closeDialog
 * work on the most recently created popup.
 */
package com.solranix.jz.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solranix.jz.R;
import com.solranix.jz.adapter.PopuListAdapter;
import com.solranix.jz.ui.apply.view.FillPaperApplyActivity;
import com.solranix.jz.ui.dossier.view.LawPaperListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 中心位置弹窗
 */


public class PopuWindowDialog extends PopupWindow {

    private View contentView;
    /**
     * Static and replaced on each showWindow call, so showDialog and closeDialog always act on the
     * latest popup.
     */
    private static PopupWindow popupWindow;
    private ListView listView;
    private TextView tvTitle, tvLicence, tvLine, tvLayout;
    private PopuListAdapter adapter;
    private List<String> list = new ArrayList<>();
    private String title;

    private static class Singleton {
        public static final PopuWindowDialog instance = new PopuWindowDialog();
    }

    public static PopuWindowDialog getInstance() {
        return Singleton.instance;
    }

    /**
     * The label is captured by the item click listener and routes the chosen entry; title may be
     * null or empty to hide the header.
     */
    public void showWindow(Activity context, List<String> list, String title, int label) {
        this.list = list;
        this.title = title;
        contentView = LayoutInflater.from(context).inflate(R.layout.popu_window_center_view, null, false);
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(contentView);
        popupWindow.setAnimationStyle(R.style.alpha_anim);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
        // Dims the host to 0.3 alpha; the dismiss listener below reverses this.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = 0.3f;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
        // Undims the host on every way the popup closes: outside touch, item click, the tvLayout
        // tap or closeDialog.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = context.getWindow().getAttributes();
                lp.alpha = 1f;
                context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                context.getWindow().setAttributes(lp);
            }
        });

        // Runs after list and title are assigned, since initView builds the adapter from list and
        // sets the title text.
        initView(context, label);

        // A null or empty title hides both the title text and the divider line under it.
        if (title == null || title.equals("")) {
            tvTitle.setVisibility(View.GONE);
            tvLine.setVisibility(View.GONE);
        }

    }

    private void initView(Context context, int label) {
        listView = contentView.findViewById(R.id.listview);
        tvTitle = contentView.findViewById(R.id.tv_title);
        tvLicence = contentView.findViewById(R.id.tv_licence);
        tvLine = contentView.findViewById(R.id.tv_line);
        tvLayout = contentView.findViewById(R.id.tv_layout);
        adapter = new PopuListAdapter(context, list);
        listView.setAdapter(adapter);
        tvTitle.setText(title);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Labels 2000 and 2001 go to LawPaperListActivity, 3000 to 3002 go to
                // FillPaperApplyActivity, and any other label only closes the popup; for position
                // 1 the activity receives the label and list.get(1).
                switch (label) {
                    case 2000:
                    case 2001:
                        ((LawPaperListActivity) context).getSelectResult(label, list.get(position));
                        break;
                    case 3000:
                    case 3001:
                    case 3002:
                        ((FillPaperApplyActivity) context).getSelectResult(label, list.get(position));
                        break;
                }
                // Closes after the callback, which in turn runs the dismiss listener and undims
                // the host.
                popupWindow.dismiss();
            }
        });

        // Tapping tvLayout closes the popup without sending a selection.
        tvLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Returns true only when a popup exists and is showing.
     */
    public boolean showDialog() {
        if (popupWindow != null) {
            return popupWindow.isShowing();
        }
        return false;
    }

    /**
     * Does nothing when no popup is showing.
     */
    public void closeDialog() {
        if (showDialog()) {
            popupWindow.dismiss();
        }
    }


}
