/*
 * Lets the user pick up to IMG_SIZE images, show them in a grid, preview or delete them, and
 * upload them, handing the upload response back to the caller as the activity result. list holds
 * the chosen image URIs, plus a trailing defaultUrl placeholder while there is room for more, and
 * tapping that placeholder opens a source dialog whose choice goes to getFlag. Picks come back
 * through getImgUrl (the AlbumUtil callback) or onActivityResult (ImageSelector), and both merge
 * them into list under the same size cap. The upload button strips the placeholder, fills fileList
 * (compressed when the last ImageSelector result set flag) and passes it to ImageUploadPresenter
 * with the token and sign read from the intent, whose callbacks are onSuccess and onFailure.
 */
package com.solranix.jz.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solranix.common.base.BaseActivity;
import com.solranix.common.dialog.LoadingDialog;
import com.solranix.common.utils.ImageSelector;
import com.solranix.common.utils.ToastUtil;
import com.solranix.jz.R;
import com.solranix.jz.adapter.MyDragGridViewAdapter;
import com.solranix.jz.dialog.PopuWindowSelectPhotos;
import com.solranix.jz.presenter.ImageUploadInterface;
import com.solranix.jz.presenter.ImageUploadPresenter;
import com.solranix.jz.utils.AlbumUtil;
import com.solranix.jz.utils.ImageUtil;
import com.solranix.jz.utils.SelectPhotoDialog;
import com.jchou.imagereview.ui.ImagePagerActivity;
import com.yanzhenjie.album.AlbumFile;

import java.util.ArrayList;
import java.util.List;

/**
 * 多图选择
 */

@Route(path = "/jz/photo1")
public class AlbumSelectActivity extends BaseActivity implements MyDragGridViewAdapter.OnItemClickListener, ImageUploadInterface, View.OnClickListener {


    GridView gridView;

    Button uploadBtn;
    private MyDragGridViewAdapter adapter;
    //显示选中图片个数
    private int IMG_SIZE = 9;
    /**
     * Grid contents in display order: real image URIs first, then defaultUrl as the last entry
     * whenever fewer than IMG_SIZE images are held, so the last cell works as the add button.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Filled in onClick and cleared after every success or failure, so each upload attempt
     * rebuilds it from list.
     */
    private List<String> fileList = new ArrayList<>();//待上传的文件地址
    private LoadingDialog dialog;
    /**
     * Read from intent extras in setViews and passed unchanged to uploadFile.
     */
    private String token;//文件上传相关
    private String sign;
    private String defaultUrl;
    private static final int REQUEST_CODE = 17;
    /**
     * list without the placeholder, rebuilt before each preview so grid positions of real images
     * match pager indexes.
     */
    private ArrayList<String> urlList = new ArrayList<>();//用于大图浏览
    /**
     * Last album selection returned by AlbumUtil; its size is used when sizing the next AlbumUtil
     * request, and entries are dropped when the matching image is deleted.
     */
    private ArrayList<AlbumFile> pathList = new ArrayList<>();
    private String takePhotoUrl;
    /**
     * Set from the "flag" extra of the ImageSelector result; when true, onClick runs compressFile
     * before uploading.
     */
    private boolean flag = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uploadBtn = (Button) findViewById(R.id.upload_btn);
        uploadBtn.setOnClickListener(this);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_photo_select;
    }

    @Override
    protected void setViews() {

        gridView = (GridView) findViewById(R.id.grid_view);
        this.setTitle(getResources().getString(R.string.photo_select));
        // Default limit is 9 when the caller sends no "imageCount".
        IMG_SIZE = getIntent().getIntExtra("imageCount", 9);
        token = getIntent().getStringExtra("token");
        sign = getIntent().getStringExtra("sign");
        initData();

    }

    private void initData() {
        addImage();
        adapter = new MyDragGridViewAdapter(this, this, list);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a tap on the last cell holding the placeholder opens the picker; every
                // other tap previews the real images.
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
                    ImagePagerActivity.startImagePage(AlbumSelectActivity.this, urlList, position, gridView.getChildAt(position));
                }

            }
        });
    }

    /**
     * 添加图片标识，用于点击事件判断
     */
    private void addImage() {
        // A resource URI for the add icon, so it can sit in list beside file URIs and be
        // recognised by equality in contains and remove.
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
        // An empty list, or one holding only the placeholder, has nothing to upload.
        if (list.isEmpty() || list.size() == 1 && list.contains(defaultUrl)) {
            ToastUtil.showShort(this, getResources().getString(R.string.please_select_photos));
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
        // Both branches upload fileList; they differ only in whether entries pass through
        // compressFile or are copied as they are.
        if (flag) {
            compressFile(list);
            ImageUploadPresenter.getInstance().uploadFile(fileList, this, 1, token, sign);
        } else {
            fileList.addAll(list);
            if (fileList.contains(defaultUrl)) {
                fileList.remove(defaultUrl);
            }
            ImageUploadPresenter.getInstance().uploadFile(fileList, this, 1, token, sign);
        }

    }

    private void showDialog() {
        // Counts real images only: with the placeholder present the count is size minus one, e.g.
        // IMG_SIZE 9 and list of 9 photos plus placeholder gives 9 >= 9, so the limit toast shows
        // instead of the dialog.
        if (list.contains(defaultUrl) && list.size() - 1 >= IMG_SIZE ||
                !list.contains(defaultUrl) && list.size() >= IMG_SIZE) {
            ToastUtil.showShort(this, "最多选择" + IMG_SIZE + "张图片");
            return;
        } else {
            SelectPhotoDialog.getInstance().showDialog(this, getResources().getString(R.string.photo_select), new PopuWindowSelectPhotos.PhotosClickListener() {
                @Override
                public void flagCallback(Context context, int flag) {
                    ((AlbumSelectActivity) context).getFlag(flag);
                }
            },0);

        }
    }

    public void getFlag(int flag) {

        // 1 when the placeholder occupies a slot in list, so it is added back into the free-slot
        // counts below.
        int ii=list.contains(defaultUrl)?1:0;

        if (flag == 0) {
            // Camera/album path; the last argument works out, e.g. IMG_SIZE 9, list of 3 photos
            // plus placeholder (size 4), pathList of 2, ii 1: 9 - (4 - 2) + 1 = 8.
            AlbumUtil.getInstance().getCameraType(this, false, new AlbumUtil.AlbumImgUrlCallback() {
                @Override
                public void imgUrlCallback(Activity activity, boolean isMulti, ArrayList<AlbumFile> imgList, String imgUrl) {
                    ((AlbumSelectActivity) activity).getImgUrl(isMulti, imgList, imgUrl);
                }
            }, IMG_SIZE -(list.size() - pathList.size())+ii);

        } else if (flag == 1) {

            // The limit is checked again here because this path opens the picker directly.
            if (list.contains(defaultUrl) && list.size() - 1 >= IMG_SIZE ||
                    !list.contains(defaultUrl) && list.size() >= IMG_SIZE) {
                ToastUtil.showShort(this, "最多选择" + IMG_SIZE + "张图片");
                return;
            }

            // Max count is the free slots: with IMG_SIZE 9, list size 4 and ii 1, 9 - 4 + 1 = 6;
            // the result arrives in onActivityResult under REQUEST_CODE.
            ImageSelector.builder()
                    .useCamera(false)
                    .setSingle(false)  //设置是否单选
                    .setViewImage(true) //是否点击放大图片查看
                    .setMaxSelectCount(IMG_SIZE-list.size() + ii) // 图片的最大选择数量
                    .start(this, REQUEST_CODE); // 打开相册
        }
    }

    public void getImgUrl(boolean isMulti, ArrayList<AlbumFile> imgList, String imgUrl) {
        // pathList is replaced by the new selection, not merged with earlier ones.
        this.pathList = imgList;
        this.takePhotoUrl = imgUrl;
        // The placeholder is removed first so new images follow the real ones and the size checks
        // below count only images.
        removeIcon();
        // Snapshot without the placeholder, restored if the merge exceeds the limit.
        List<String> tempList = new ArrayList<>();
        tempList.addAll(list);
        if (imgList != null) {
            if (isMulti) {
                for (int i = 0, length = pathList.size(); i < length; i++) {
                    String fileUrl = "file:///" + imgList.get(i).getPath();
                    if (list.contains(fileUrl)) {
                        continue;
                    } else {
                        list.add(fileUrl);
                    }
                }
            } else {
                list.add(takePhotoUrl);
            }
        }
        // Below the limit the placeholder is re-added; at exactly IMG_SIZE the grid is full with
        // no add cell; above it, e.g. 7 held plus 3 picked = 10 > 9, list reverts to the snapshot
        // and the adapter is not notified.
        if (list.size() < IMG_SIZE) {
            //末尾补上默认图标
            list.add(list.size(), defaultUrl);
        } else if (list.size() > IMG_SIZE) {
            ToastUtil.showShort(this, getResources().getString(R.string.select_most)
                    + IMG_SIZE + getResources().getString(R.string.zhang_photo));
            list.clear();
            list.addAll(tempList);
            return;
        }
        adapter.notifyDataSetChanged();

    }


    //文件上传成功的回调
    @Override
    public void onSuccess(String data) {
        // Returns the upload response under "data" with RESULT_OK and closes the screen.
        dialog.dismiss();
        Intent intent = new Intent();
        intent.putExtra("data", data);
        setResult(RESULT_OK, intent);
        fileList.clear();
        // Cached files are deleted after both success and failure.
        ImageUtil.deleteCacheFile();
        finish();
    }

    @Override
    public void onFailure(String code) {
        ToastUtil.showShort(this, code);
        dialog.dismiss();
        ImageUtil.deleteCacheFile();
        fileList.clear();
    }


    @Override
    public void imgDelete(int position) {
        // The placeholder is appended at the end before removal, which frees a slot without
        // shifting the index being deleted.
        if (!list.get(list.size() - 1).contains(defaultUrl)) {
            list.add(defaultUrl);
        }
        for (int j = 0, length = pathList.size(); j < length; j++) {
            // Strips the prefix added in getImgUrl so the entry can match an AlbumFile path; only
            // the first match is removed.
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A null Intent, as on a cancelled pick, leaves list untouched.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE:
                Bundle bundle = data.getExtras();
                ArrayList<String> path = bundle.getStringArrayList("images");
                flag = data.getBooleanExtra("flag", false);
                //图片选择器返回
                removeIcon();

                List<String> tempList = new ArrayList<>();
                tempList.addAll(list);
                // Same merge, duplicate skip and size cap as getImgUrl.
                for (int i = 0, length = path.size(); i < length; i++) {
                    if (list.contains(path.get(i))) {
                        continue;
                    } else {
                        list.add(path.get(i));
                    }
                }
                if (list.size() < IMG_SIZE) {
                    //末尾补上默认图标
                    list.add(list.size(), defaultUrl);
                } else if (list.size() > IMG_SIZE) {
                    ToastUtil.showShort(this, getResources().getString(R.string.select_most) + IMG_SIZE +
                            getResources().getString(R.string.zhang_photo));
                    list.clear();
                    list.addAll(tempList);
                    return;
                }
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }


    //压缩
    private void compressFile(final List<String> list) {
        // Entries already in fileList are skipped, so repeated calls do not add the same path
        // twice.
        for (int i = 0, length = list.size(); i < length; i++) {
            if (fileList.contains(list.get(i))) {
                continue;
            }
            String name = list.get(i).substring(list.get(i).lastIndexOf("/") + 1);
            fileList.add(
                    ImageUtil.getUrlPath(list.get(i), name));

        }
        // Drops the placeholder if it ended up among the upload paths.
        if (fileList.contains(defaultUrl)) {
            fileList.remove(defaultUrl);
        }
    }


    @Override
    public void onItemClick(int i) {

    }
}
