/*
 * Shows a list of image beans as a full-width paged preview in a popup, and passes the open, save,
 * download/delete and favourite buttons on to an ImagePreviewInterface. showWindow builds a fresh
 * PopupWindow and dims the host activity. It then binds the views through initView, installs the
 * pager adapter and sets the two toggle buttons from the starting page. The button labels double
 * as state: onClick reads the text that setAddFolder and setDownFile wrote to decide which request
 * to send. The caller reports results back through updateData, updateDelete and hideProgressBar,
 * which change the list given to the adapter and refresh the pages.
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
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.solranix.jz.R;
import com.solranix.jz.adapter.ImageViewPagerAdapter;
import com.solranix.jz.ui.dossier.bean.ImagePreviewBean;
import com.solranix.jz.ui.dossier.presenter.ImagePreviewInterface;

import java.util.List;

/**
 * 图片预览
 */
public class PopuWindowImagePreview extends PopupWindow implements PopupWindow.OnDismissListener,
        ImageViewPagerAdapter.ViewPagerInter, View.OnClickListener {

    /**
     * Inflated anew on every showWindow call; initView looks up every widget inside it, so it must
     * run after inflation.
     */
    private View contentView;

    /**
     * Static, so it always holds the window from the latest showWindow call; onDismiss and
     * showDialog act on that window.
     */
    private static PopupWindow popupWindow;
    /**
     * Host activity whose window is dimmed on show and restored in onDismiss.
     */
    private Activity context;

    private ViewPager viewPager;
    private ImageViewPagerAdapter adapter;
    private ImagePreviewInterface inter;

    private LinearLayout openLayout;
    private LinearLayout saveLayout;
    private LinearLayout downLayout;
    private LinearLayout addLayout;
    private LinearLayout operateLayout;

    private ImageView ivOpen;
    private ImageView ivSave;
    private ImageView ivDown;
    private ImageView ivAdd;

    private TextView tvOpen;
    private TextView tvSave;
    private TextView tvDown;
    private TextView tvAdd;
    private ProgressBar progressBar;

    /**
     * The same list handed to the adapter; pager indexes are used directly on it, so it has to
     * match the pages shown.
     */
    private List<ImagePreviewBean> list;

    /**
     * Holder class: the JVM creates the single instance lazily, and only once, the first time
     * getInstance reads this field.
     */
    private static class Sington {
        public static PopuWindowImagePreview popuWindowShowPhoto = new PopuWindowImagePreview();
    }

    public static PopuWindowImagePreview getInstance() {
        return Sington.popuWindowShowPhoto;
    }

    /**
     * position must be a valid index into list, because list.get(position) is read at the end;
     * hideFlags must be non-null, because initView calls contains on it.
     */
    public void showWindow(Activity context, ImagePreviewInterface inter, List<ImagePreviewBean> list, int position, String hideFlags) {
        this.context = context;
        this.inter = inter;
        this.list = list;
        contentView = LayoutInflater.from(context).inflate(R.layout.popu_window_image_preview, null, false);
        popupWindow = new PopupWindow(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(contentView);
        popupWindow.setAnimationStyle(R.style.alpha_anim);

        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));//设置了这句,outside_touchable才能有效
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(this);

        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
        // 背景变暗
        final WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        // An alpha of 0.3 with FLAG_DIM_BEHIND darkens the activity behind the popup; onDismiss
        // sets alpha back to 1 and clears the flag.
        lp.alpha = 0.3f;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
        // initView assigns viewPager, so it has to run before the adapter is set on it.
        initView(hideFlags);

        adapter = new ImageViewPagerAdapter(context, list, this);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);

        // Set the favourite and download toggles from the bean on the opening page; onPageSelected
        // keeps them in step afterwards.
        setAddFolder(list.get(position).isCollectFlag());
        setDownFile(list.get(position).isDownFlag());
    }


    /**
     * hideFlags is searched by substring, and each digit 1 to 5 found hides one group; for example
     * "25" hides the save button and the whole operate bar.
     */
    private void initView(String hideFlags) {
        viewPager = contentView.findViewById(R.id.view_pager);
        openLayout = contentView.findViewById(R.id.open_layout);
        saveLayout = contentView.findViewById(R.id.save_layout);
        downLayout = contentView.findViewById(R.id.down_layout);
        addLayout = contentView.findViewById(R.id.add_layout);
        operateLayout = contentView.findViewById(R.id.operate_layout);

        ivOpen = contentView.findViewById(R.id.iv_open);
        ivSave = contentView.findViewById(R.id.iv_save);
        ivDown = contentView.findViewById(R.id.iv_down);
        ivAdd = contentView.findViewById(R.id.iv_add);

        tvOpen = contentView.findViewById(R.id.tv_open);
        tvSave = contentView.findViewById(R.id.tv_save);
        tvDown = contentView.findViewById(R.id.tv_down);
        tvAdd = contentView.findViewById(R.id.tv_add);
        progressBar = contentView.findViewById(R.id.progress_bar);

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
        if (hideFlags.contains("5")) {
            operateLayout.setVisibility(View.GONE);
        }
        initListener();
    }

    /**
     * 监听事件
     */
    private void initListener() {
        openLayout.setOnClickListener(this);
        saveLayout.setOnClickListener(this);
        downLayout.setOnClickListener(this);
        addLayout.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Reads the shared list, so after updateDelete removes an item, the indexes shift
                // with it.
                ImagePreviewBean bean = list.get(position);
                setAddFolder(bean.isCollectFlag());
                setDownFile(bean.isDownFlag());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Undoes the dimming from showWindow and closes the window; it runs as the dismiss listener
     * and is also called directly by a pager tap, updateData(-1) and an emptied list.
     */
    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = 1f;
        context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
        popupWindow.dismiss();
    }

    @Override
    public void viewPagerClick() {
        // A tap on an image closes the whole preview.
        onDismiss();
    }

    @Override
    public void onClick(View v) {
        // Every action applies to the page currently in view.
        int position = viewPager.getCurrentItem();
        switch (v.getId()) {
            case R.id.open_layout:
                inter.openFolder();
                break;
            case R.id.save_layout:
                // The spinner stays visible until the caller invokes hideProgressBar after the
                // save.
                progressBar.setVisibility(View.VISIBLE);
                inter.saveImage(list.get(position));
                break;
            case R.id.down_layout:
                // Only a button already showing the delete label "删除", which setDownFile writes
                // when the bean's down flag is true, triggers downImage; in the download state a
                // click does nothing.
                String name = tvDown.getText().toString();
                if (name.equals("删除")) {
                    inter.downImage(position);
                }
                break;
            case R.id.add_layout:
                // The label sets the direction: "添加收藏" means the image is not collected yet, so
                // true is sent to add it; any other text sends false to remove it.
                if (tvAdd.getText().toString().equals("添加收藏")) {
                    inter.addImage(list.get(position), position, true);
                } else {
                    inter.addImage(list.get(position), position, false);
                }
                break;
        }
    }

    /**
     * 设置收藏的状态
     *
     * @param status
     */
    private void setAddFolder(boolean status) {
        // Writes both the icon and the label; onClick compares this label text, so these strings
        // must stay identical to the ones checked there.
        if (status){
            ivAdd.setBackgroundResource(R.mipmap.icon_add_collected);
            tvAdd.setText("取消收藏");
        }else {
            ivAdd.setBackgroundResource(R.mipmap.icon_add_collection);
            tvAdd.setText("添加收藏");
        }

    }

    /**
     * 设置下载文件的状态
     *
     * @param status
     */
    private void setDownFile(boolean status) {
        // The delete label written here is the only state in which onClick acts on the download
        // button.
        if (status) {
            ivDown.setBackgroundResource(R.mipmap.icon_down_file);
            tvDown.setText("删除");
        } else {
            ivDown.setBackgroundResource(R.mipmap.icon_photo_down);
            tvDown.setText("下载");
        }
    }

    /**
     * -1 closes the preview; any other index marks that bean as not collected, clears its file id
     * to "" and refreshes the pages. The toggle is reset even when position is not the page on
     * screen.
     */
    public void updateData(int position) {
        if (-1 == position) {
            onDismiss();
        } else {
            list.get(position).setFileId("");
            list.get(position).setCollectFlag(false);
            setAddFolder(false);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Finds the first bean with the same newName and copies the collect flag and file id onto it;
     * if nothing matches, the list is left unchanged, but the toggle is still set to collected.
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
        setAddFolder(true);
        adapter.notifyDataSetChanged();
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
     * Returns false before the first showWindow, while the static window is still null.
     */
    public boolean showDialog() {
        if (popupWindow != null) {
            return popupWindow.isShowing();
        }
        return false;
    }

}
