/*
 * Lets the user pick up to IMG_SIZE images through AlbumUtil, show them in a three-column
 * RecyclerView grid, preview or delete them, and upload them, returning the response as the
 * activity result. list holds the chosen URIs plus a trailing defaultUrl placeholder while there
 * is room, and a tap on that placeholder opens a source dialog whose choice reaches getFlag. Both
 * dialog choices call AlbumUtil, whose callback getImgUrl merges the picks into list under the
 * size cap. The upload button sends list without the placeholder to ImageUploadPresenter, and
 * onSuccess or onFailure close the loading dialog.
 */
package com.solranix.jz.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solranix.common.base.BaseActivity;
import com.solranix.common.dialog.LoadingDialog;
import com.solranix.common.utils.ToastUtil;
import com.solranix.jz.R;
import com.solranix.jz.adapter.PhotoGridViewAdapter;
import com.solranix.jz.adapter.SelectPhotoRecyclerAdapter;
import com.solranix.jz.dialog.PopuWindowSelectPhotos;
import com.solranix.jz.presenter.ImageUploadInterface;
import com.solranix.jz.presenter.ImageUploadPresenter;
import com.solranix.jz.utils.AlbumUtil;
import com.solranix.jz.utils.SelectPhotoDialog;
import com.jchou.imagereview.ui.ImagePagerActivity;
import com.yanzhenjie.album.AlbumFile;

import java.util.ArrayList;
import java.util.List;

/**
 * 多图选择
 */

@Route(path = "/jz/photo")
public class PhotoSelectActivity extends BaseActivity implements PhotoGridViewAdapter.PhotoInterface, ImageUploadInterface, View.OnClickListener {

    RecyclerView recyclerView;

    private SelectPhotoRecyclerAdapter adapter;
    //显示选中图片个数
    private int IMG_SIZE = 9;
    /**
     * Real image URIs first, then defaultUrl as the last entry while fewer than IMG_SIZE images
     * are held.
     */
    private List<String> list = new ArrayList<>();
    private LoadingDialog dialog;

    private String defaultUrl;
    private ArrayList<String> urlList = new ArrayList<>();//用于大图浏览和上传
    /**
     * Replaced on every AlbumUtil callback; its size is used when sizing the next request.
     */
    private ArrayList<AlbumFile> pathList = new ArrayList<>();//相册选择返回的文件
    private String takePhotoUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_photo_select;
    }

    @Override
    protected void setViews() {
        Button uploadBtn = findViewById(R.id.upload_btn);
        uploadBtn.setOnClickListener(this);
        setTitle(getString(R.string.photo_select));
        // Falls back to 9 when the caller sends no "imageCount".
        IMG_SIZE = getIntent().getIntExtra("imageCount", 9);
        recyclerView = findViewById(R.id.recycler_view);
        // Three columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        initData();

    }

    private void initData() {
        addImage();
        adapter = new SelectPhotoRecyclerAdapter(this, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new SelectPhotoRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {         //大图查看或增加图片
                // Only the last cell holding the placeholder opens the picker; other taps preview
                // real images.
                if (position == list.size() - 1 && list.get(position).contains(defaultUrl)) {
                    showDialog();
                } else {
                    if (urlList.size() > 0) {
                        urlList.clear();
                    }
                    urlList.addAll(list);
                    if (urlList.contains(defaultUrl)) {
                        urlList.remove(defaultUrl);
                    }
                    ImagePagerActivity.startImagePage(PhotoSelectActivity.this, urlList, position, recyclerView.getLayoutManager().findViewByPosition(position));
                }
            }

            @Override
            public void imgDelete(int position) {
                // Deletion is handled by ivDelete.
                ivDelete(position);
            }
        });

    }

    /**
     * 添加图片标识，用于点击事件判断
     */
    private void addImage() {
        // Resource URI of the add icon, kept in list and recognised by equality.
        defaultUrl = "android.resource://" + getApplicationContext().getPackageName() + "/" +
                R.mipmap.add_picture;
        list.add(defaultUrl);
    }

    /**
     * 删除末尾的默认图标
     */
    private void removeIcon() {
        if (list.contains(defaultUrl)) {
            list.remove(defaultUrl);
        }
    }


    //上传文件
    @Override
    public void onClick(View view) {

        // A list of one entry or fewer is treated as having nothing to upload.
        if (list.size() <= 1) {
            ToastUtil.showShort(this, getString(R.string.please_select_photos));
            return;
        }

        if (urlList.size() > 0) {
            urlList.clear();
        }
        urlList.addAll(list);
        if (urlList.contains(defaultUrl)) {
            urlList.remove(defaultUrl);
        }
        dialog = LoadingDialog.createUploadPicDialog(this);
        dialog.show();

        // Uploads urlList with empty strings for the two credential arguments.
        ImageUploadPresenter.getInstance().uploadFile(urlList, this, 1, "", "");
    }

    private void showDialog() {
        // Counts real images only, excluding the placeholder when present.
        if (list.contains(defaultUrl) && list.size() - 1 >= IMG_SIZE ||
                !list.contains(defaultUrl) && list.size() >= IMG_SIZE) {
            ToastUtil.showShort(this, "最多选择" + IMG_SIZE + "张图片");
            return;
        } else {
            SelectPhotoDialog.getInstance().showDialog(this, getString(R.string.photo_select), new PopuWindowSelectPhotos.PhotosClickListener() {
                @Override
                public void flagCallback(Context context, int flag) {
                    ((PhotoSelectActivity) context).getFlag(flag);
                }
            }, 0);//相册或相机选择图片
        }
    }

    public void getFlag(int flag) {

        // Adds the placeholder's slot back into the count passed below.
        int ii = list.contains(defaultUrl) ? 1 : 0;

        if (flag == 0) {
            // Example for the last argument: IMG_SIZE 9, list of 3 photos plus placeholder (size
            // 4), pathList of 2, ii 1 gives 9 - 2 + 1 = 8.
            AlbumUtil.getInstance().getCameraType(PhotoSelectActivity.this, false, new AlbumUtil.AlbumImgUrlCallback() {
                @Override
                public void imgUrlCallback(Activity activity, boolean isMulti, ArrayList<AlbumFile> imgList, String imgUrl) {
                    ((PhotoSelectActivity) activity).getImgUrl(isMulti, imgList, imgUrl);
                }
            }, IMG_SIZE - (list.size() - pathList.size()) + ii);
            //相机时，默认图标也有一个

        } else if (flag == 1) {
            //相册或相机
            AlbumUtil.getInstance().getCameraType(PhotoSelectActivity.this, true, new AlbumUtil.AlbumImgUrlCallback() {
                @Override
                public void imgUrlCallback(Activity activity, boolean isMulti, ArrayList<AlbumFile> imgList, String imgUrl) {
                    ((PhotoSelectActivity) activity).getImgUrl(isMulti, imgList, imgUrl);
                }
            }, IMG_SIZE - (list.size() - pathList.size()) + ii);
        }
    }

    public void getImgUrl(boolean isMulti, ArrayList<AlbumFile> imgList, String imgUrl) {
        // The earlier selection is replaced, not merged.
        this.pathList = imgList;
        this.takePhotoUrl = imgUrl;
        // The placeholder is removed first so the size checks below count only images.
        removeIcon();
        List<String> tempList = new ArrayList<>();
        tempList.addAll(list);//临时存放，当选择图片超过IMG_SIZE时使用

        if (imgList != null) {
            if (isMulti) {  //相册选择

                for (int i = 0, length = pathList.size(); i < length; i++) {
                    String fileUrl = "file:///" + imgList.get(i).getPath();//源路径增加了标识
                    if (list.contains(fileUrl)) {//防止重复添加
                        continue;
                    } else {
                        list.add(fileUrl);
                    }
                }
            } else {
                list.add(takePhotoUrl);//相机
            }
        }
        // Below the limit the placeholder returns; at exactly IMG_SIZE none is shown; above it,
        // e.g. 8 held plus 2 picked = 10 > 9, list reverts and the adapter is not notified.
        if (list.size() < IMG_SIZE) {
            //末尾补上默认图标
            list.add(list.size(), defaultUrl);
        } else if (list.size() > IMG_SIZE) {
            ToastUtil.showShort(this, getString(R.string.select_most) + IMG_SIZE + getResources().getString(R.string.zhang_photo));
            list.clear();
            list.addAll(tempList);
            return;
        }
        adapter.notifyDataSetChanged();

    }


    @Override
    public void ivDelete(int position) {        //删除图片，删除图片后也得把默认图标补上
        // The placeholder is appended at the end first, so the index being deleted does not shift.
        if (!list.get(list.size() - 1).contains(defaultUrl)) {
            list.add(defaultUrl);
        }
        for (int j = 0, length = pathList.size(); j < length; j++) {
            // Strips the prefix to match an AlbumFile path; only the first match is removed.
            String file = list.get(position).replace("file:///", "");
            if (pathList.get(j).getPath().equals(file)) {
                pathList.remove(j);
                break;
            }
        }
        list.remove(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every finish, including after a successful upload, clearing AlbumUtil's list.
        AlbumUtil.getInstance().clearList();
    }

    /**
     * 上传成功的回调
     *
     * @param data 上传成功后返回的数据
     */
    @Override
    public void onSuccess(String data) {
        dialog.dismiss();
        Intent intent = new Intent();
        // The caller reads the upload response under "data".
        intent.putExtra("data", data);//在data中接收
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 上传失败的回调
     */
    @Override
    public void onFailure(String rocode) {
        dialog.dismiss();
        ToastUtil.showShort(this, rocode);
    }

}
