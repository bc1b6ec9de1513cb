/*
 * Shows a singleton full-screen image pager for collected papers over a dimmed host activity.
 * showWindow builds and displays the popup, binds the title and footer buttons, then attaches the
 * pager adapter at the requested page. The tab value decides which activity type receives cancel
 * or load requests for the current page. Every close path goes through onDismiss, which restores
 * the host window's alpha and dim flag before dismissing.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.solranix.jz.R;
import com.solranix.jz.adapter.MyViewPagerAdapter;
import com.solranix.jz.ui.collection.view.MyPaperCollectionActivity;
import com.solranix.jz.ui.collection.view.MyPaperCollectionItemActivity;

import java.util.ArrayList;

/**
 * Describe: 我的档案收藏图片预览弹出框
 */


public class PopuWindowCollectionImage extends PopupWindow implements PopupWindow.OnDismissListener,
                                                                      MyViewPagerAdapter.ViewPagerInter {

    private MyViewPagerAdapter adapter;
    private ViewPager viewPager;
    /**
     * Static, so it is shared with any other instance; each showWindow call replaces it, and
     * showDialog reports on whichever popup was created last.
     */
    private static PopupWindow popupWindow;
    private View contentView;
    private ImageView ivBack;
    private TextView tvTitle;
    private RelativeLayout rlLayout;
    private LinearLayout llLayout;
    /**
     * True while the title bar and footer bar are visible; reset to true on every showWindow call
     * so a new preview starts with both bars shown.
     */
    private boolean showFlag = true;
    private Activity context;
    /**
     * When true, both bars stay hidden from the start and a tap on the pager closes the preview
     * instead of toggling the bars.
     */
    private boolean hideFlag;

    private LinearLayout cancelLayout, loadLayout;

    /**
     * Any other value, including the initial -1, makes the cancel and load buttons only close the
     * preview.
     */
    private int tab = -1; //10000 - 我的收藏页 10001 - 单个收藏预览页

    /**
     * The holder class creates the single instance the first time getInstance is called.
     */
    private static class Sington {
        public static PopuWindowCollectionImage popuWindowShowPhoto = new PopuWindowCollectionImage();
    }

    public static PopuWindowCollectionImage getInstance() {
        return Sington.popuWindowShowPhoto;
    }


    /**
     * The order matters: initPopuWindow inflates contentView before initView looks up views in it,
     * and hideFlag and tab must be assigned before initView reads them.
     */
    public void showWindow(Activity context, ArrayList<String> path, int index, String title, boolean hideFlag, int tab) {
        this.context = context;
        this.showFlag = true;
        initPopuWindow(context);
        this.hideFlag = hideFlag;
        this.tab = tab;
        initView(path);
        tvTitle.setText(title);
        adapter = new MyViewPagerAdapter(context, path, this);
        viewPager.setAdapter(adapter);
        // Opens on the tapped image, for example index 2 shows the third path in the list.
        viewPager.setCurrentItem(index);
    }

    private void initPopuWindow(Activity context) {

        contentView = LayoutInflater.from(context).inflate(R.layout.popu_window_show_collection_image, null, false);

        // Spans the screen width and sizes its height to the content.
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setContentView(contentView);
        popupWindow.setAnimationStyle(R.style.alpha_anim);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        // Routes outside touches and other dismissals to onDismiss, so the host window is always
        // undimmed.
        popupWindow.setOnDismissListener(this);
        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);

        // Dims the host activity to 0.3 alpha behind the popup; onDismiss sets it back to 1.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = 0.3f;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    private void initView(ArrayList<String> path) {
        viewPager = contentView.findViewById(R.id.view_pager);

        ivBack = contentView.findViewById(R.id.iv_back);
        tvTitle = contentView.findViewById(R.id.tv_title);
        rlLayout = contentView.findViewById(R.id.rl_layout);
        llLayout = contentView.findViewById(R.id.ll_layout);
        cancelLayout = contentView.findViewById(R.id.cancel_layout);
        loadLayout = contentView.findViewById(R.id.load_layout);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopuWindowCollectionImage.this.onDismiss();
            }
        });

        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Casts the host to the activity type named by tab and passes the index of the
                // image on screen with false; the load button below passes true instead.
                if (tab == 10000) {

                    ((MyPaperCollectionActivity) context).cancelCollection(viewPager.getCurrentItem(), false);

                } else if (tab == 10001) {
                    ((MyPaperCollectionItemActivity) context).cancelCollection(viewPager.getCurrentItem(), false);
                }
                PopuWindowCollectionImage.this.onDismiss();

            }
        });

        loadLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {


                if (tab == 10000) {
                    ((MyPaperCollectionActivity) context).cancelCollection(viewPager.getCurrentItem(), true);
                } else if (tab == 10001) {
                    ((MyPaperCollectionItemActivity) context).cancelCollection(viewPager.getCurrentItem(), true);
                }
                PopuWindowCollectionImage.this.onDismiss();
            }
        });

        // Hides both bars at once so only the images show.
        if (hideFlag) {
            rlLayout.setVisibility(View.GONE);
            llLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Returns true only when a popup has been created and is currently on screen.
     */
    public boolean showDialog() {
        if (popupWindow != null) {
            return popupWindow.isShowing();
        } else {
            return false;
        }
    }


    @Override
    public void onDismiss() {
        // Sets alpha back to 1 and clears the dim flag before dismissing the popup; it runs both
        // from the buttons and as the popup's dismiss listener.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = 1f;
        context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
        popupWindow.dismiss();
    }

    @Override
    public void viewPagerClick() {
        if (hideFlag) {
            onDismiss();
            return;
        }
        // Each tap flips the bars: the first tap hides them, the second shows them again.
        if (showFlag) {
            rlLayout.setVisibility(View.GONE);
            llLayout.setVisibility(View.GONE);
        } else {
            rlLayout.setVisibility(View.VISIBLE);
            llLayout.setVisibility(View.VISIBLE);
        }
        showFlag = !showFlag;
    }
}
