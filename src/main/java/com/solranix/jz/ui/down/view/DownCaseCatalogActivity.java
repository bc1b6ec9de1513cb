/*
 * Shows the downloaded folders under one case number and lets the user open or delete them.
 * setViews calls initData, which reads the case number from the intent, finds that case's catalog
 * row and passes the rows beneath it to getCatalogList. getCatalogList fills list with one
 * DownCaseBean per sub-directory, keeping only catalogs whose images are flagged as loaded, and
 * the list view's adapter is then built on that same list. A tap sends one case to the preview
 * screen as JSON. A long press stores the row in index, and confirmDelete later uses it to remove
 * that case's image rows and files.
 */
package com.solranix.jz.ui.down.view;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.solranix.common.base.BaseActivity;
import com.solranix.common.utils.Logger;
import com.solranix.jz.R;
import com.solranix.jz.dialog.PopuWindowShowDialog;
import com.solranix.jz.greendao.DBManager;
import com.solranix.jz.ui.down.adapter.DownCaseCatalogListViewAdapter;
import com.solranix.jz.ui.down.bean.CaseCatalogBean;
import com.solranix.jz.ui.down.bean.CaseCatalogBeanDao;
import com.solranix.jz.ui.down.bean.DownCaseBean;
import com.solranix.jz.ui.down.bean.DownCatalogBean;
import com.solranix.jz.ui.down.bean.ImageLoadBean;
import com.solranix.jz.ui.down.bean.ImageLoadBeanDao;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 案件目录
 */
@Route(path = "/jz/down/catalog")
public class DownCaseCatalogActivity extends BaseActivity
{


    private ListView listView;
    /**
     * One entry per sub-directory of the case that has at least one catalog with loaded images;
     * the adapter and both item listeners address it by list position.
     */
    private List<DownCaseBean> list = new ArrayList<>();
    private DownCaseCatalogListViewAdapter adapter;

    private ImageLoadBeanDao imageLoadBeanDao;
    private CaseCatalogBeanDao caseCatalogBeanDao;
    private String caseNo;
    private String courtName;
    /**
     * Row chosen by the last long press; confirmDelete reads it, so a long press must come before
     * that call.
     */
    private int index;


    @Override
    protected int layoutId() {
        return R.layout.activity_down_case_detail;
    }

    @Override
    protected void setViews() {

        listView = findViewById(R.id.list_view);
        // Must run before the adapter is built, because it fills list and sets the title.
        initData();
        adapter = new DownCaseCatalogListViewAdapter(this, list);
        listView.setAdapter(adapter);
        // Both ways out, this button and the hardware back key in onKeyDown, report RESULT_OK to
        // the caller.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_OK);
                finish();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The preview screen gets the case's directory name as its title and the case's
                // whole catalog list, images included, serialized by fastjson.
                ARouter.getInstance().build("/jz/down/preview")
                        .withString("caseNo", list.get(position).getDirectoryName())
                        .withString("data", JSON.toJSONString(list.get(position).getCatalogList()))
                        .navigation();


            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the position is remembered here; the actual deletion happens in
                // confirmDelete.
                index = position;
                PopuWindowShowDialog.getInstance().showWindow(DownCaseCatalogActivity.this, getResources().getString(R.string.confirm_delete_case_loading),
                        40000);
                return true;
            }
        });
    }

    private void initData() {
        imageLoadBeanDao = DBManager.getInstance().getDaoSession().getImageLoadBeanDao();
        caseCatalogBeanDao = DBManager.getInstance().getDaoSession().getCaseCatalogBeanDao();

        caseNo = getIntent().getStringExtra("caseNo");
        courtName = getIntent().getStringExtra("courtName");
        tvTitle.setText(caseNo);

        Logger.e("目录：", JSON.toJSONString(caseCatalogBeanDao.loadAll()));

        // Takes the first catalog row whose directory name equals the case number, and get(0)
        // throws if there is no such row. That row's id and the case number together select the
        // direct children passed on.
        CaseCatalogBean caseCatalogBean = caseCatalogBeanDao.queryBuilder().where(CaseCatalogBeanDao.Properties.DirectoryName.eq(caseNo)).list().get(0);
        getCatalogList(caseCatalogBeanDao.queryBuilder().where(CaseCatalogBeanDao.Properties.ParentName.eq(caseNo),
                CaseCatalogBeanDao.Properties.Pid.eq(caseCatalogBean.getDirectoryId())).list());


    }

    /**
     * Groups the downloaded images by sub-catalog under each case directory.
     */
    private void getCatalogList(List<CaseCatalogBean> caseCatalogList) {

        // Clearing first makes a repeat call rebuild list rather than append to it.
        if (list.size() > 0) {
            list.clear();
        }
        int mCaseCatalogSize = caseCatalogList.size();
        for (int j = 0; j < mCaseCatalogSize; j++) {

            CaseCatalogBean caseCatalogBean = caseCatalogList.get(j);
            // Sub-catalogs are rows whose parent name and pid match this directory; a directory
            // with none contributes nothing.
            List<CaseCatalogBean> catalogBeanList = caseCatalogBeanDao.queryBuilder().where(CaseCatalogBeanDao.Properties.ParentName.eq(caseCatalogBean.getDirectoryName()),
                    CaseCatalogBeanDao.Properties.Pid.eq(caseCatalogBean.getDirectoryId())).distinct().list();
            if (catalogBeanList == null || catalogBeanList.size() == 0) {
                continue;
            }

            int size = catalogBeanList.size();
            for (int i = 0; i < size; i++) {
                List<DownCatalogBean> downCatalogBeen = new ArrayList<>();
                CaseCatalogBean catalogBean = catalogBeanList.get(i);
                // Only images flagged as loaded count, and a catalog with none is skipped, so it
                // never appears on screen.
                List<ImageLoadBean> imageLoadBeanList = imageLoadBeanDao.queryBuilder().where(ImageLoadBeanDao.Properties.Pid.eq(catalogBean.getDirectoryId()),
                        ImageLoadBeanDao.Properties.ParentName.eq(catalogBean.getDirectoryName()), ImageLoadBeanDao.Properties.LoadFlag.eq(Boolean.TRUE)).distinct().list();

                if (imageLoadBeanList == null || imageLoadBeanList.size() == 0) {
                    continue;
                }

                DownCaseBean caseBean = new DownCaseBean();
                boolean mIsExist = false;
                // The first catalog of a directory creates its DownCaseBean and adds it to list,
                // and later catalogs of the same directory find it here by name. For example,
                // directory A with catalogs X (3 images), Y (0) and Z (2) gives one entry A whose
                // catalog list is [X, Z].
                for (int k = 0, len = list.size(); k < len; k++) {
                    if (list.get(k).getDirectoryName().equals(caseCatalogBean.getDirectoryName())) {
                        caseBean = list.get(k);
                        mIsExist = true;
                        break;
                    }
                }

                if (!mIsExist) {
                    caseBean = new DownCaseBean();
                    caseBean.setDirectoryId(caseCatalogBean.getDirectoryId());
                    caseBean.setDirectoryName(caseCatalogBean.getDirectoryName());
                    caseBean.setParentName(caseCatalogBean.getParentName());
                    caseBean.setPid(caseCatalogBean.getPid());
                }

                DownCatalogBean downCatalogBean = new DownCatalogBean();
                // If a catalog's name is already in this case's list, the first entry is kept and
                // the later one is dropped together with its images.
                if (caseBean.getCatalogList() != null && caseBean.getCatalogList().size() > 0) {
                    for (int k = 0; k < caseBean.getCatalogList().size(); k++) {
                        if (caseBean.getCatalogList().get(k).getDirectoryName().equals(catalogBean.getDirectoryName())) {
                            downCatalogBean = caseBean.getCatalogList().get(k);
                            break;
                        }
                    }
                }

                // A null name means the search above found no match, so the fresh bean is filled
                // in and added.
                if (downCatalogBean.getDirectoryName() == null) {
                    downCatalogBean.setDirectoryId(catalogBean.getDirectoryId());
                    downCatalogBean.setDirectoryName(catalogBean.getDirectoryName());
                    downCatalogBean.setPid(catalogBean.getPid());
                    downCatalogBean.setParentName(catalogBean.getParentName());
                    downCatalogBean.setImageList(imageLoadBeanList);


                    downCatalogBeen.add(downCatalogBean);
                    // An existing case only gets the new catalog appended; a new case takes this
                    // one-element list and is added to list just once.
                    if (mIsExist) {
                        caseBean.getCatalogList().addAll(downCatalogBeen);

                    } else {
                        caseBean.setCatalogList(downCatalogBeen);
                        list.add(caseBean);
                    }
                }
            }

        }

    }

    /**
     * When flag is true, deletes every image of every catalog in the case at index, first the
     * database row and then the local file. It then removes the case from list and redraws. When
     * flag is false, it does nothing.
     */
    public void confirmDelete(boolean flag){
        if (flag){
            List<DownCatalogBean> catalogList = list.get(index).getCatalogList();
            for (int i = 0; i < catalogList.size(); i++) {
                List<ImageLoadBean> imageLoadBeanList =catalogList.get(i).getImageList();
                for (int j = 0, size = imageLoadBeanList.size(); j < size; j++) {
                    imageLoadBeanDao.delete(imageLoadBeanList.get(j));
                    File file = new File(imageLoadBeanList.get(j).getLocalUrl());
                    file.delete();
                }
            }
            list.remove(index);
            adapter.notifyDataSetChanged();

        }
    }

    private DownCaseBean getImageData(List<CaseCatalogBean> catalogBeanList) {

        DownCaseBean caseBean = new DownCaseBean();

        int size = catalogBeanList.size();
        for (int i = 0; i < size; i++) {
            List<DownCatalogBean> downCatalogBeen = new ArrayList<>();
            CaseCatalogBean catalogBean = catalogBeanList.get(i);
            List<ImageLoadBean> imageLoadBeanList = imageLoadBeanDao.queryBuilder().where(ImageLoadBeanDao.Properties.Pid.eq(catalogBean.getDirectoryId()),
                    ImageLoadBeanDao.Properties.ParentName.eq(catalogBean.getDirectoryName()), ImageLoadBeanDao.Properties.LoadFlag.eq(Boolean.TRUE)).distinct().list();

            if (imageLoadBeanList == null || imageLoadBeanList.size() == 0) {
                continue;
            }

            DownCatalogBean downCatalogBean = new DownCatalogBean();
            downCatalogBean.setDirectoryId(catalogBean.getDirectoryId());
            downCatalogBean.setDirectoryName(catalogBean.getDirectoryName());
            downCatalogBean.setPid(catalogBean.getPid());
            downCatalogBean.setParentName(catalogBean.getParentName());
            downCatalogBean.setImageList(imageLoadBeanList);


            downCatalogBeen.add(downCatalogBean);
            caseBean.setCatalogList(downCatalogBeen);
        }
        return caseBean;

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back also reports RESULT_OK before the default handling closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);

        }

        return super.onKeyDown(keyCode, event);


    }
}
