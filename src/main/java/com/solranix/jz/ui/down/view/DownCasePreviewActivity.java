/*
 * Lists the catalogs of one downloaded case, each with its images, and lets the user preview them
 * and delete them one at a time. The catalogs arrive as a JSON array in the data extra, and the
 * case name arrives in caseNo. itemClick records the tapped catalog in index and then either
 * forwards that catalog to the image grid or fills previewList and opens the image viewer.
 * downImage, called back through ImagePreviewInterface, then deletes from that same catalog.
 */
package com.solranix.jz.ui.down.view;

import android.view.KeyEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.solranix.common.base.BaseActivity;
import com.solranix.common.utils.ToastUtil;
import com.solranix.jz.R;
import com.solranix.jz.dialog.PopuWindowShowImage;
import com.solranix.jz.greendao.DBManager;
import com.solranix.jz.ui.dossier.bean.ImagePreviewBean;
import com.solranix.jz.ui.dossier.presenter.ImagePreviewInterface;
import com.solranix.jz.ui.down.adapter.DownCaseRecyclerAdapter;
import com.solranix.jz.ui.down.bean.DownCatalogBean;
import com.solranix.jz.ui.down.bean.ImageLoadBean;
import com.solranix.jz.ui.down.bean.ImageLoadBeanDao;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 案件目录预览
 */
@Route(path = "/jz/down/preview")
public class DownCasePreviewActivity extends BaseActivity implements DownCaseRecyclerAdapter.GridItemClick, ImagePreviewInterface {


    private RecyclerView recyclerView;
    private List<DownCatalogBean> list = new ArrayList<>();
    private DownCaseRecyclerAdapter adapter;
    /**
     * Catalog row of the last tap; downImage reads it to know which catalog its position refers
     * to.
     */
    private int index;
    private ImageLoadBeanDao imageLoadBeanDao;

    @Override
    protected int layoutId() {
        return R.layout.activity_down_preview_layout;
    }

    @Override
    protected void setViews() {
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        list = JSON.parseArray(getIntent().getStringExtra("data"), DownCatalogBean.class);
        tvTitle.setText(getIntent().getStringExtra("caseNo"));
        adapter = new DownCaseRecyclerAdapter(this, list,this);
        recyclerView.setAdapter(adapter);

        imageLoadBeanDao = DBManager.getInstance().getDaoSession().getImageLoadBeanDao();
    }

    @Override
    public void itemClick(int position, int index) {
        // The parameter index is the cell inside the catalog and hides this field, so the field
        // stores position, which is the catalog row.
        this.index = position;
        DownCatalogBean downCatalogBean = list.get(position);
        // The eighth cell opens the full image list when the catalog has more than eight images
        if (list.get(position).getImageList().size() > 8 && index == 7) {
            ARouter.getInstance().build("/jz/down/image").withString("data",
                    JSON.toJSONString(downCatalogBean)).navigation();
            return;
        }
        getPreviewList(position);
        PopuWindowShowImage.getInstance().showWindow(this, this, previewList, index, tvTitle.getText().toString(), "1;2;4");

    }


    /**
     * Reused between taps and rebuilt in the same order as the catalog's image list, which
     * downImage relies on when it indexes that list with the position it receives.
     */
    private List<ImagePreviewBean> previewList = new ArrayList<>();
    private void getPreviewList(int position) {
        if (previewList == null) {
            previewList = new ArrayList<>();
        }
        if (previewList.size() > 0) {
            previewList.clear();
        }
        List<ImageLoadBean> imageLoadBeen = list.get(position).getImageList();
        int size = imageLoadBeen.size();
        for (int i = 0; i < size; i++) {
            ImageLoadBean imageLoadBean = imageLoadBeen.get(i);
            ImagePreviewBean bean = new ImagePreviewBean();
            bean.setDownFlag(true);
            // Local, preview and plain URL all point at the same local file path.
            bean.setLocalUrl(imageLoadBean.getLocalUrl());
            bean.setPreviewUrl(imageLoadBean.getLocalUrl());
            bean.setNewName(imageLoadBean.getFileName());
            bean.setUrl(imageLoadBean.getLocalUrl());

            previewList.add(bean);

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // While the image viewer is showing, back only dismisses it and the activity stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && PopuWindowShowImage.getInstance().showDialog()) {
            PopuWindowShowImage.getInstance().onDismiss();

        } else {

            return super.onKeyDown(keyCode, event);
        }

        return false;
    }

    @Override
    public void saveImage(ImagePreviewBean imagePreviewBean) {

    }

    @Override
    public void addImage(ImagePreviewBean imagePreviewBean, int itemClick, boolean add) {

    }

    @Override
    public void openFolder() {

    }

    @Override
    public void downImage(int position) {

        // Removes the image at position in the remembered catalog from memory, from the database
        // and from disk. If it was the catalog's last image, the catalog row itself is removed as
        // well.
        List<ImageLoadBean> imageLoadBeanList = list.get(index).getImageList();

        ImageLoadBean imageLoadBean = imageLoadBeanList.get(position);
        imageLoadBeanList.remove(imageLoadBean);
        imageLoadBeanDao.delete(imageLoadBean);
        File file = new File(imageLoadBean.getLocalUrl());
        file.delete();
        if (imageLoadBeanList.size() == 0) {
            list.remove(index);
        }
        ToastUtil.showShort(this, "删除成功");
        adapter.notifyDataSetChanged();
        // The viewer is given the removed position only after the list and adapter have already
        // been updated.
        PopuWindowShowImage.getInstance().updateDelete(position);

    }
}
