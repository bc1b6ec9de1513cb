/*
 * Shows the images of one downloaded catalog in a grid and opens a full-screen viewer when one is
 * tapped. The catalog arrives as a JSON DownCatalogBean in the intent's data extra, and initData
 * parses it and replaces list before setViews builds the adapter on it.
 */
package com.solranix.jz.ui.down.view;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.solranix.common.base.BaseActivity;
import com.solranix.jz.R;
import com.solranix.jz.dialog.PopuWindowCollectionImage;
import com.solranix.jz.ui.down.adapter.DownImageGridAdapter;
import com.solranix.jz.ui.down.bean.DownCatalogBean;
import com.solranix.jz.ui.down.bean.ImageLoadBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 案件图片
 */
@Route(path = "/jz/down/image")
public class DownCaseImageActivity extends BaseActivity
{


    private GridView gridView;
    private DownImageGridAdapter adapter;
    private List<ImageLoadBean> list = new ArrayList<>();

    @Override
    protected int layoutId() {
        return R.layout.activity_down_case_image_layout;
    }

    @Override
    protected void setViews() {
        gridView = findViewById(R.id.grid_view);
        // Must come before the adapter is built, because it replaces list with the parsed image
        // list.
        initData();
        adapter = new DownImageGridAdapter(this, list);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The viewer receives every image's local path in grid order, so the tapped
                // position is also the start index within imageList.
                ArrayList<String> imageList = new ArrayList<>();

                for (int i = 0, size = list.size(); i < size; i++) {
                    imageList.add(list.get(i).getLocalUrl());
                }

                PopuWindowCollectionImage.getInstance().showWindow(DownCaseImageActivity.this, imageList, position, "",
                        true, 100000);
            }
        });


    }

    private void initData() {

        String caseListString = getIntent().getStringExtra("data");
        DownCatalogBean bean = JSON.parseObject(caseListString, DownCatalogBean.class);
        tvTitle.setText(bean.getDirectoryName());
        list = bean.getImageList();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // While the viewer is open, back only closes it; super is not called, so the activity
        // stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && PopuWindowCollectionImage.getInstance().showDialog()) {
            PopuWindowCollectionImage.getInstance().onDismiss();

        } else {

            return super.onKeyDown(keyCode, event);
        }

        return false;
    }
}
