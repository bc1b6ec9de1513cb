/*
 * Shows a titled, paged image preview in a popup and passes the open, save, download/delete and
 * favourite actions on to an ImagePreviewInterface. showWindow creates a new PopupWindow and dims
 * the activity. It binds the views in initView, sets the title and adapter, and sets the favourite
 * and download toggles from the starting image; page changes then update them. A tap on an image
 * shows or hides the title and bottom bars through showFlag, and only the back icon closes the
 * preview. The caller reports results through updateData, updateDelete and hideProgressBar, which
 * change the list given to the adapter.
 */
package com.solranix.jz.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.solranix.jz.R;
import com.solranix.jz.ui.dossier.adapter.ImagePreviewAdapter;
import com.solranix.jz.ui.dossier.bean.ImagePreviewBean;
import com.solranix.jz.ui.dossier.presenter.ImagePreviewInterface;

import java.util.List;

/**
 * 图片预览类
 */
public class PopuWindowShowImage extends PopupWindow implements View.OnClickListener,
        PopupWindow.OnDismissListener, ImagePreviewAdapter.ViewPagerInter {

    private View contentView;
    private static PopupWindow popupWindow;
    /**
     * Host activity; its window is dimmed on show and restored in onDismiss, and its resources
     * supply the favourite labels in setCollectionFlag.
     */
    private Activity context;

    private ViewPager viewPager;
    private LinearLayout llLayout;

    private ImagePreviewAdapter adapter;
    private ImagePreviewInterface inter;

    private TextView tvDown;
    private TextView tvAdd;
    private TextView tvTitle;

    private ImageView ivBack;
    private ImageView ivDown;
    private ImageView ivAdd;

    private ProgressBar progressBar;

    private RelativeLayout rlLayout;
    private LinearLayout openLayout;
    private LinearLayout addLayout;
    private LinearLayout downLayout;
    private LinearLayout saveLayout;

    /**
     * The same list handed to the adapter; pager indexes are used directly on it.
     */
    private List<ImagePreviewBean> list;

    /**
     * True while the title bar and the bottom bar are visible. It belongs to the singleton and is
     * reset by each showWindow call.
     */
    private boolean showFlag = true;

    /**
     * Holder class: the JVM creates the single instance lazily, and only once, the first time
     * getInstance reads this field.
     */
    private static class Sington {
        public static PopuWindowShowImage popuWindowShowPhoto = new PopuWindowShowImage();
    }

    public static PopuWindowShowImage getInstance() {
        return Sington.popuWindowShowPhoto;
    }

    /**
     * position must be a valid index into list and hideFlags must be non-null; name becomes the
     * title text.
     */
    public void showWindow(final Activity context, ImagePreviewInterface inter, List<ImagePreviewBean> list,
                           int position, String name, String hideFlags) {
        this.context = context;
        this.list = list;
        this.inter = inter;
        contentView = LayoutInflater.from(context).inflate(R.layout.popu_window_show_image, null, false);
        popupWindow = new PopupWindow(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(contentView);
        popupWindow.setAnimationStyle(R.style.alpha_anim);

        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));//设置了这句,outside_touchable才能有效
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(this);

        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
        // 背景变暗
        final WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = 0.3f;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
        // initView assigns tvTitle and viewPager, so it must come before the lines that use them.
        initView(hideFlags);
        showFlag = true;
        tvTitle.setText(name);
        adapter = new ImagePreviewAdapter(context, list, this);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);

        // Set the toggles from the bean on the opening page; onPageSelected keeps them in step
        // afterwards.
        setCollectionFlag(list.get(position).isCollectFlag());
        setDownFile(list.get(position).isDownFlag());
    }


    /**
     * hideFlags digits 1 to 4 each hide one button group, found by substring; for example "13"
     * hides open and download. Neither bar itself can be hidden this way.
     */
    private void initView(String hideFlags) {
        viewPager = contentView.findViewById(R.id.view_pager);
        ivBack = contentView.findViewById(R.id.iv_back);
        tvTitle = contentView.findViewById(R.id.tv_title);
        rlLayout = contentView.findViewById(R.id.rl_layout);
        llLayout = contentView.findViewById(R.id.ll_layout);

        openLayout = contentView.findViewById(R.id.open_layout);
        addLayout = contentView.findViewById(R.id.add_layout);
        saveLayout = contentView.findViewById(R.id.save_layout);
        downLayout = contentView.findViewById(R.id.down_layout);

        tvAdd = contentView.findViewById(R.id.tv_add);
        tvDown = contentView.findViewById(R.id.tv_down);

        ivAdd = contentView.findViewById(R.id.iv_add);
        ivDown = contentView.findViewById(R.id.iv_down);

        progressBar = contentView.findViewById(R.id.progress_bar);

        ivBack.setOnClickListener(this);
        addLayout.setOnClickListener(this);
        saveLayout.setOnClickListener(this);
        openLayout.setOnClickListener(this);

        // The download action listens on its label and its icon rather than on downLayout, so both
        // view ids reach the same case in onClick.
        tvDown.setOnClickListener(this);
        ivDown.setOnClickListener(this);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                setCollectionFlag(list.get(position).isCollectFlag());
                setDownFile(list.get(position).isDownFlag());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        if (hideFlags.contains("1")) {
            openLayout.setVisibility(View.GONE);
        }
        if (hideFlags.contains("2")) {
            saveLayout.setVisibility(View.GONE);
        }
        if (hideFlags.contains("3")) {
            downLayout.setVisibility(View.GONE);
        }
        if (hideFlags.contains("4")) {
            addLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Every action applies to the page currently in view.
        int position = viewPager.getCurrentItem();
        switch (v.getId()) {
            case R.id.iv_back:
                onDismiss();
                break;
            case R.id.add_layout:
                String name = tvAdd.getText().toString();
                // The label sets the direction: true is sent only when the text equals the literal
                // "添加收藏", and any other text sends false.
                if (name.equals("添加收藏")) {
                    inter.addImage(list.get(position), position, true);
                } else {
                    inter.addImage(list.get(position), position, false);
                }
                break;
            case R.id.save_layout:
                // The spinner stays visible until the caller invokes hideProgressBar after the
                // save.
                progressBar.setVisibility(View.VISIBLE);
                inter.saveImage(list.get(position));
                break;
            case R.id.open_layout:
                inter.openFolder();
                break;
            case R.id.tv_down:
            case R.id.iv_down:
                // The label is not checked here; in both the download and the delete state, the
                // current index goes to downImage.
                inter.downImage(position);
                break;
        }
    }

    /**
     * 设置收藏的状态
     *
     * @param status
     */
    private void setCollectionFlag(boolean status) {
        // The labels come from string resources through the host activity, so context must be set
        // before this runs.
        if (status) {
            tvAdd.setText(context.getResources().getString(R.string.cancel_collect));
            ivAdd.setBackgroundResource(R.mipmap.icon_cancel_collection);
        } else {
            tvAdd.setText(context.getResources().getString(R.string.add_to_folder));
            ivAdd.setBackgroundResource(R.mipmap.icon_add_folder);
        }
    }

    /**
     * 设置下载文件的状态
     *
     * @param status
     */
    private void setDownFile(boolean status) {
        // The icon and label flip between the delete state, when the down flag is true, and the
        // download state.
        if (status) {
            ivDown.setBackgroundResource(R.mipmap.icon_delete);
            tvDown.setText("删除");
        } else {
            ivDown.setBackgroundResource(R.mipmap.icon_file_down);
            tvDown.setText("下载");
        }
    }

    /**
     * Finds the first bean with the same newName and copies the collect flag and file id onto it;
     * if nothing matches, the list is unchanged, but the toggle is still set to collected.
     */
    public void updateData(ImagePreviewBean bean) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (list.get(i).getNewName().equals(bean.getNewName())) {
                list.get(i).setCollectFlag(bean.isCollectFlag());
                list.get(i).setFileId(bean.getFileId());
                break;
            }
        }
        setCollectionFlag(true);
        adapter.notifyDataSetChanged();
    }

    /**
     * -1 closes the preview; any other index marks that bean as not collected, clears its file id
     * to "" and refreshes the pages, whether or not it is the page on screen.
     */
    public void updateData(int position) {
        if (-1 == position) {
            onDismiss();
        } else {
            list.get(position).setFileId("");
            list.get(position).setCollectFlag(false);
            setCollectionFlag(false);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Removes the item at position; an emptied list closes the preview, otherwise the adapter is
     * set again so the pager rebuilds its pages from the shorter list.
     */
    public void updateDelete(int position) {
        list.remove(position);
        if (list.size() == 0) {
            onDismiss();
        } else {
            adapter.notifyDataSetChanged();
            viewPager.setAdapter(adapter);
        }
    }

    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Undoes the dimming from showWindow and closes the window; it runs as the dismiss listener
     * and is also called by the back icon, updateData(-1) and an emptied list.
     */
    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = 1f;
        context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
        popupWindow.dismiss();
    }

    /**
     * Returns false before the first showWindow, while the static window is still null.
     */
    public boolean showDialog() {
        if (popupWindow != null) {
            return popupWindow.isShowing();
        }
        return false;
    }

    @Override
    public void viewPagerClick() {
        // Each image tap flips both bars; showFlag starts true after showWindow, so the first tap
        // hides them and the second shows them again.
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
