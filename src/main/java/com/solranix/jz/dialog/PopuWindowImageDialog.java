/*
 * Shows a singleton photo grid popup over a dimmed host activity, used while filling an
 * application. When adding is allowed and fewer than maxCount photos are present, an add
 * placeholder entry is appended at the end of the list. Tapping that placeholder asks
 * FillPaperApplyActivity to pick a photo, while tapping a photo opens a full preview without the
 * placeholder. Deletions are handed to the activity, which can push a new list back through
 * update.
 */
package com.solranix.jz.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.solranix.jz.R;
import com.solranix.jz.adapter.ImageDialogGridViewAdapter;
import com.solranix.jz.ui.apply.view.FillPaperApplyActivity;
import com.solranix.jz.weights.ImageDialogDragGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传照片弹出
 */
public class PopuWindowImageDialog extends PopupWindow implements PopupWindow.OnDismissListener,
                                                                  ImageDialogGridViewAdapter.OnItemClickListener {

    private View contentView;
    private static PopupWindow popupWindow;
    private ImageView ivClose;
    private ImageDialogDragGridView gridView;
    private ImageDialogGridViewAdapter adapter;
    private List<String> list;
    private Activity mActivity;
    private boolean flag;
    /**
     * Replaced by the value passed to each showWindow call.
     */
    private int maxCount = 4;
    /**
     * Resource URI of the add picture; an entry equal to it in the list is the placeholder, not a
     * real photo.
     */
    private String defaultUrl;

    private static class Sington {
        public static PopuWindowImageDialog popuWindowShowPhoto = new PopuWindowImageDialog();
    }

    public static PopuWindowImageDialog getInstance() {
        return Sington.popuWindowShowPhoto;
    }

    /**
     * flag enables adding photos, and maxCount caps how many entries the grid may hold before the
     * placeholder is dropped.
     */
    public void showWindow(Activity activity, List<String> list, boolean flag, int maxCount) {
        mActivity = activity;
        this.list = list;
        this.flag = flag;
        this.maxCount = maxCount;
        contentView = LayoutInflater.from(mActivity).inflate(R.layout.popu_window_image_dialog, null, false);

        popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setContentView(contentView);
        popupWindow.setAnimationStyle(R.style.alpha_anim);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOnDismissListener(this);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);

        // Dims the host to 0.3 alpha; onDismiss sets it back to 1 and clears the flag.
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = 0.3f;
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mActivity.getWindow().setAttributes(lp);
        // Runs after contentView is inflated, since initView looks up the close button and grid
        // inside it.
        initView();
    }

    private void initView() {
        ivClose = contentView.findViewById(R.id.iv_close);
        gridView = contentView.findViewById(R.id.grid_view);
        initList();
        adapter = new ImageDialogGridViewAdapter(mActivity, list, this, maxCount, flag);
        gridView.setAdapter(adapter);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopuWindowImageDialog.this.onDismiss();
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only the last cell can be the placeholder, so a tap there with the placeholder
                // present starts photo selection.
                if (i == list.size() - 1 && list.get(i).contains(defaultUrl)) {
                    ((FillPaperApplyActivity) mActivity).selectPhoto();
                } else {
                    // Copies the list so the placeholder can be removed from the preview without
                    // changing the grid's own list.
                    ArrayList<String> show = new ArrayList<>();
                    show.addAll(list);
                    if (list.contains(defaultUrl)) {
                        show.remove(defaultUrl);
                    }
                    PopuWindowShowPhoto.getInstance().showWindow(mActivity, show, i);
                }
            }
        });
    }

    private void initList() {
        // Builds the placeholder URI from the package name and the drawable's resource id.
        defaultUrl = "android.resource://" + mActivity.getApplicationContext().getPackageName() + "/" + R.mipmap.add_picture;
        // For example, with maxCount 4 and flag true, a list of 2 photos gets the placeholder as a
        // third entry and a list of 4 gets none; the entry is added to the passed list object
        // itself.
        if (maxCount > list.size() && flag) {
            list.add(defaultUrl);
        }
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = 1f;
        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mActivity.getWindow().setAttributes(lp);
        popupWindow.dismiss();
    }

    /**
     * 判断窗口是否显示
     */
    public boolean showDialog() {
        // Returns true only when a popup exists and is showing.
        if (popupWindow != null) {
            return popupWindow.isShowing();
        } else {
            return false;
        }
    }

    /**
     * Does nothing before the first showWindow call, because adapter is still null then.
     */
    public void update(List<String> list) {
        if (adapter == null) return;
        this.list = list;
        // Applies the 0.3 alpha again to the host window, without setting the dim flag.
        backgroundAlpha();
        // Uses the same rule as initList: 3 photos with maxCount 4 get the placeholder appended,
        // and 4 photos do not.
        if (maxCount > this.list.size() && flag) {
            defaultUrl = "android.resource://" + mActivity.getApplicationContext().getPackageName() + "/" + R.mipmap.add_picture;
            this.list.add(this.list.size(), defaultUrl);
        }
        adapter.update(list);
    }

    @Override
    public void imgDelete(int position) {
        ((FillPaperApplyActivity) mActivity).deleteImage(list.get(position));
    }

    /**
     * Sets only the alpha to 0.3 and leaves the dim flag as it is.
     */
    public void backgroundAlpha() {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = 0.3f;
        mActivity.getWindow().setAttributes(lp);
    }
}
