/*
 * Shows the user's collected case files as a paged, pull-to-refresh list and lets them preview,
 * uncollect or download those files. Requests go through CollectionPresenter with AES-encrypted
 * parameters, using a signature and token read once at start. Every reply returns to onSuccess or
 * onFailure, where requestFlag, set whenever a request is issued, tells whether the reply is a
 * list page, a delete result or an email result. The fields index and item record which case and
 * which file the user last acted on. The delete, email and local download paths read them later,
 * so the click handlers must set them before those paths run.
 */
package com.solranix.jz.ui.collection.view;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solranix.common.base.BaseActivity;
import com.solranix.common.utils.AESKeyUtils;
import com.solranix.common.utils.Logger;
import com.solranix.common.utils.NetUtil;
import com.solranix.common.utils.SPUtil;
import com.solranix.common.utils.ToastUtil;
import com.solranix.common.weights.ClearEditText;
import com.solranix.jz.R;
import com.solranix.jz.constants.ConstantData;
import com.solranix.jz.dialog.PopuWindowShowDialog;
import com.solranix.jz.dialog.PopuWindowShowImage;
import com.solranix.jz.greendao.DBManager;
import com.solranix.jz.ui.collection.adapter.MyCollectionAdapter;
import com.solranix.jz.ui.collection.bean.CollectionCaseBean;
import com.solranix.jz.ui.collection.bean.CollectionCaseFileBean;
import com.solranix.jz.ui.collection.presenter.CollectionInterface;
import com.solranix.jz.ui.collection.presenter.CollectionPresenter;
import com.solranix.jz.ui.dossier.bean.ImagePreviewBean;
import com.solranix.jz.ui.dossier.presenter.ImagePreviewInterface;
import com.solranix.jz.ui.down.bean.CaseCatalogBean;
import com.solranix.jz.ui.down.bean.CaseCatalogBeanDao;
import com.solranix.jz.ui.down.bean.ImageLoadBean;
import com.solranix.jz.ui.down.bean.ImageLoadBeanDao;
import com.solranix.jz.utils.FileLoaderUtil;
import com.solranix.jz.utils.ImagePreviewUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.BezierRadarHeader;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/jz/collection")
public class MyPaperCollectionActivity extends BaseActivity implements View.OnClickListener, CollectionInterface, MyCollectionAdapter.ImageClickInterface, ImagePreviewInterface {
    /**
     * Page size sent with each list request. It is also the divisor that turns resultcount into a
     * page count.
     */
    private static final int PAGE_SIZE = 10;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private MyCollectionAdapter adapter;
    private CollectionPresenter presenter;
    /**
     * One-based page number of the last list request. Refresh resets it to 1 and load-more
     * advances it.
     */
    private int currentPage = 1;
    /**
     * Page count derived in onSuccess from resultcount. It is compared with currentPage to decide
     * whether more pages can be loaded.
     */
    private int totalCount;
    private String sign;
    private String token;
    /**
     * Rows shown by the adapter. They are cleared and refilled in place rather than replaced by a
     * new list.
     */
    private List<CollectionCaseBean> list = new ArrayList<>();
    /**
     * Preview entries for the case last opened, built in the same order as that case's file list,
     * so a preview position is also a file position.
     */
    private List<ImagePreviewBean> previewList = new ArrayList<>();
    /**
     * Case position last clicked for preview or delete, read later by confirmDelete,
     * downToEmailRequest and downToLocal.
     */
    private int index = 0;
    /**
     * File position within that case, stored when the download dialog is opened.
     */
    private int item = 0;
    /**
     * Kind of the last issued request: 0 for a list page, 1 for a delete, 3 for send to email.
     * onSuccess reads it to choose how to handle the reply.
     */
    private int requestFlag = 0;
    private ImageLoadBeanDao imageLoadBeanDao;
    private CaseCatalogBeanDao caseCatalogBeanDao;
    //弹窗
    private Dialog mDialog;
    private ImageView ivEmail, ivLocal;
    private TextView tvCancelDown, tvConfirm;
    private ClearEditText etText;
    /**
     * Download choices toggled in the dialog. Both may be true, in which case confirm runs the
     * email request and the local download.
     */
    private boolean localFlag = false, emailFlag = false;


    @Override
    protected int layoutId() {
        return R.layout.activity_my_collect_layout;
    }

    @Override
    protected void setViews() {
        setTitle(getResources().getString(R.string.collect_folder));
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        //刷新头部
        refreshLayout.setRefreshHeader(new BezierRadarHeader(this).setEnableHorizontalDrag(true));
        //加载底部
        refreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        imageLoadBeanDao = DBManager.getInstance().getDaoSession().getImageLoadBeanDao();
        caseCatalogBeanDao = DBManager.getInstance().getDaoSession().getCaseCatalogBeanDao();
        // The presenter must exist before initList, because initList issues the first list request
        // through it.
        presenter = new CollectionPresenter(this);
        initList();
        initListener();
        adapter = new MyCollectionAdapter(this, list, this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 监听刷新和加载更多
     */
    private void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The backing list is emptied before page 1 is requested, so a failed refresh
                // leaves it empty.
                clearData();
                currentPage = 1;
                collectListRequest();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // totalCount already holds the page figure, so it is compared directly.
                if (currentPage < totalCount) {
                    // Example: with totalCount 3, load-more asks for pages 2 and 3. The pull after
                    // that shows the no-more-data state.
                    currentPage += 1;
                    collectListRequest();
                } else {
                    refreshLayout.setNoMoreData(true);
                    ToastUtil.showShort(MyPaperCollectionActivity.this, getResources().getString(R.string.no_more_data));
                }

            }
        });
    }

    private void clearData() {
        if (list == null) {
            list = new ArrayList<>();
        }
        if (list.size() > 0) {
            list.clear();
        }
    }

    /**
     * 初始化数据
     */
    private void initList() {
        // The signature and token are read once here and reused for every later request from this
        // screen.
        sign = NetUtil.getSigData(this, ConstantData.encryptType[2]);
        token = SPUtil.get(this, "token", "").toString();
        // The loading dialog is shown only for this first load. onSuccess or onFailure closes it.
        showLoadingDialog();
        collectListRequest();
    }

    /**
     * 收藏列表数据请求
     */
    private void collectListRequest() {
        // Only the page number and page size are sent. onSuccess decodes the reply.
        JSONObject obv = new JSONObject();
        obv.put("pagenum", currentPage);
        obv.put("pagesize", PAGE_SIZE);
        JSONObject params = AESKeyUtils.getInstance().aesEncryptParam(MyPaperCollectionActivity.this, obv);
        presenter.getCollectionFoldList(sign, token, params);
        // Resetting the flag to 0 makes the next reply be read as a list page, including the
        // re-request issued after a delete.
        requestFlag = 0;
    }

    /**
     * 取消收藏
     */
    private void deleteCollectionRequest(List<String> idList) {
        // A null or empty id list only shows a toast: no request is sent and no loading dialog
        // appears.
        if (idList == null || idList.size() == 0) {
            ToastUtil.showShort(this, getResources().getString(R.string.please_select_file_first));
            return;
        }
        showLoadingDialog();
        JSONObject obv = new JSONObject();
        // The ids are sent as a JSON array of file ids.
        obv.put("ids", idList);
        JSONObject params = AESKeyUtils.getInstance().aesEncryptParam(MyPaperCollectionActivity.this, obv);
        presenter.deleteCollectionFolder(sign, token, params);
        requestFlag = 1;
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onSuccess(JSONObject object) {
        closeLoadingDialog();
        // After a delete the list is requested again at the current page, and requestFlag drops
        // back to 0, so the next reply takes the list branch.
        if (requestFlag == 1) {
            if (object.getInteger("code") == 200) {
                //取消收藏
                ToastUtil.showShort(this, "取消成功");
            }
            // The preview popup gets updateData(-1) whether or not the code was 200.
            PopuWindowShowImage.getInstance().updateData(-1);
            //重新请求
            collectListRequest();
        } else if (requestFlag == 3) {
            //发邮件
            if (object.getInteger("code") == 200) {
                //成功
                ToastUtil.showShort(this, object.getString("msg"));
            }
        } else {
            //获取列表数据
            if (object.getInteger("code") == 200) {
                //加密数据
                String value = object.getString("body");
                // The list body is AES-encrypted text. Once decrypted it holds resultcount and a
                // result array.
                JSONObject obv = JSON.parseObject(AESKeyUtils.getInstance().aesDecryptData(this, value));
                // Example: resultcount 25 gives 25 / 10 + 1 = 3 pages. Resultcount 7 gives 1,
                // which makes dealRefresh switch off load-more.
                totalCount = obv.getInteger("resultcount") / PAGE_SIZE + 1;
                // Read before dealRefresh, because finishing the load-more there clears the
                // loading state that decides between appending and replacing.
                boolean loadingMore = refreshLayout.isLoading();
                dealRefresh();
                if (list == null) {
                    list = new ArrayList<>();
                }
                // A load-more reply is appended; any other list reply replaces the rows.
                if (!loadingMore && list.size() > 0) {
                    list.clear();
                }
                dealData(obv);
                adapter.notifyDataSetChanged();
            } else {
                // A list reply whose code is not 200 is handled like a transport failure: its msg
                // is shown and any refresh or load-more is ended.
                onFailure(object.getString("msg"));
            }
        }

    }

    @Override
    public void onFailure(String msg) {
        closeLoadingDialog();
        ToastUtil.showShort(this, msg);
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh(false);
            // Redraws the list that was emptied when the refresh started.
            adapter.notifyDataSetChanged();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore(false);
        }
    }

    /**
     * 刷新
     */
    private void dealRefresh() {
        // A pull-to-refresh reply empties the rows again before dealData refills them.
        if (refreshLayout.isRefreshing()) {
            clearData();
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore();
        }
        // Example: with currentPage 3 and totalCount 3, load-more is switched off, so no pull can
        // request page 4.
        if (currentPage >= totalCount) {
            refreshLayout.setEnableLoadMore(false);
        }
        // A single page, which means fewer than PAGE_SIZE results, switches off both load-more and
        // auto load-more.
        if (totalCount <= 1) {
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setEnableAutoLoadMore(false);
        }
    }

    private void dealData(JSONObject obv) {
        // result is an array of arrays, and each inner array holds the collected files of one
        // case.
        JSONArray array = obv.getJSONArray("result");
        if (array == null) {
            return;
        }
        int size = array.size();
        for (int i = 0; i < size; i++) {
            CollectionCaseBean collectionCaseBean = new CollectionCaseBean();
            JSONArray array1 = array.getJSONArray(i);
            // The case number is read from the first file, so each inner array is expected to hold
            // at least one entry.
            JSONObject detail = array1.getJSONObject(0);
            collectionCaseBean.setCaseNumber(detail.getString("caseNumber"));
            // The inner array is serialised and parsed again to turn its objects into
            // CollectionCaseFileBean instances.
            List<CollectionCaseFileBean> fileBeans = JSON.parseArray(JSON.toJSONString(array1), CollectionCaseFileBean.class);
            int fileSize = fileBeans.size();
            for (int j = 0; j < fileSize; j++) {
                CollectionCaseFileBean bean = fileBeans.get(j);
                //设置url
                bean.setThumbUrl(ImagePreviewUtil.getInstance().getThumbImgUrl(this, bean.getNewName()));
                bean.setPreviewUrl(ImagePreviewUtil.getInstance().getOriginalImgUrl(this, bean.getNewName(), bean.getCourtName()));
                bean.setDownUrl(ImagePreviewUtil.getInstance().getDownFileUrl(this, bean.getNewName(), bean.getCourtName()));
            }
            collectionCaseBean.setFileList(fileBeans);
            list.add(collectionCaseBean);
        }
    }

    /**
     * 获取点击图片的当前案件的预览集合
     *
     * @param position 案件位置
     */
    private void getImagePreviewList(int position) {
        if (previewList == null) {
            previewList = new ArrayList<>();
        }
        if (previewList.size() > 0) {
            previewList.clear();
        }
        for (int i = 0; i < list.get(position).getFileList().size(); i++) {
            CollectionCaseFileBean bean = list.get(position).getFileList().get(i);
            ImagePreviewBean imagePreviewBean = new ImagePreviewBean();
            imagePreviewBean.setUrl(bean.getPreviewUrl());
            imagePreviewBean.setPreviewUrl(bean.getPreviewUrl());
            imagePreviewBean.setDownUrl(bean.getDownUrl());
            imagePreviewBean.setNewName(bean.getNewName());
            // Each entry carries the file id and is marked as collected. cancelCollection later
            // sends that id for deletion.
            imagePreviewBean.setFileId(bean.getId());
            imagePreviewBean.setCollectFlag(true);
            previewList.add(imagePreviewBean);
        }
    }

    @Override
    public void imgPreview(int parentIndex, int pos) {
        // Stores the case position so that a later cancel or download from the popup acts on this
        // case.
        index = parentIndex;
        getImagePreviewList(parentIndex);
        //点击弹出预览框
        PopuWindowShowImage.getInstance().showWindow(this, this, previewList, pos, list.get(parentIndex).getCaseNumber(), "1;3");
    }

    @Override
    public void imgDelete(int parent) {
        // Only records the case here. The deletion itself happens in confirmDelete when it
        // receives true.
        index = parent;
        PopuWindowShowDialog.getInstance().showWindow(this, getResources().getString(R.string.confirm_delete_or_cancel), 10000);
    }


    @Override
    public void itemClick(int parent) {
        // Opens the case detail screen with the file list as JSON. Request code 1000 makes
        // onActivityResult reload the list when that screen returns.
        ARouter.getInstance().build("/jz/collection/item")
                .withString("caseNum", list.get(parent).getCaseNumber())
                .withBoolean("flag", true)
                .withString("data", JSON.toJSONString(list.get(parent).getFileList())).navigation(this, 1000);
    }

    /**
     * 确认删除该案件下的所有收藏图片
     *
     * @param delete 是否确认删除
     */
    public void confirmDelete(boolean delete) {
        if (delete) {
            List<String> idList = new ArrayList<>();
            // Every file id of the case at index is collected, so confirming removes the whole
            // case from the collection.
            for (int i = 0; i < list.get(index).getFileList().size(); i++) {
                //删除该案件收藏图片
                idList.add(list.get(index).getFileList().get(i).getId());
            }
            deleteCollectionRequest(idList);
        }
    }

    /**
     * 取消收藏
     *
     * @param idx        图片位置
     * @param withDialog 是否弹出下载方式弹窗
     */
    public void cancelCollection(int idx, boolean withDialog) {
        if (withDialog) {
            showDialog();
            // item is a preview position. Because previewList follows the case's file order, it
            // also indexes list.get(index).getFileList() in the download paths.
            item = idx;
        } else {
            List<String> idList = new ArrayList<>();
            // Uncollects only the single file at that preview position.
            idList.add(previewList.get(idx).getFileId());
            deleteCollectionRequest(idList);
        }
    }

    /**
     * 根据案件位置获取url集合
     *
     * @param parent 案件位置
     * @return 预览url集合
     */
    private ArrayList<String> getUrlList(int parent) {
        ArrayList<String> urlList = new ArrayList<>();
        CollectionCaseBean bean = list.get(parent);
        int size = bean.getFileList().size();
        for (int i = 0; i < size; i++) {
            CollectionCaseFileBean bean1 = bean.getFileList().get(i);
            urlList.add(bean1.getPreviewUrl());
        }
        return urlList;
    }

    /**
     * 下载到本地
     *
     * @param parent 案件位置
     * @param item   图片位置
     */
    private void downToLocal(int parent, int item) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            //下载到本地（图片和案卷目录）
            CollectionCaseFileBean bean = list.get(parent).getFileList().get(item);
            // The catalogue row records the file's parent and directory names and ids.
            CaseCatalogBean caseCatalogBean = new CaseCatalogBean();
            caseCatalogBean.setParentName(bean.getPpName());
            caseCatalogBean.setPid(bean.getPpId());
            caseCatalogBean.setDirectoryName(bean.getpName());
            caseCatalogBean.setDirectoryId(bean.getPid());
            caseCatalogBeanDao.insertOrReplace(caseCatalogBean);
            ImageLoadBean imageLoadBean = new ImageLoadBean();
            // The download record starts with loadFlag false and an empty local path.
            // insertOrReplace overwrites any stored row with the same key instead of failing.
            imageLoadBean.setLoadFlag(false);
            imageLoadBean.setLocalUrl("");
            imageLoadBean.setUserName("");
            imageLoadBean.setUserId(bean.getUserId());
            imageLoadBean.setFileName(bean.getFileName());
            imageLoadBean.setCaseNumber(bean.getCaseNumber());
            imageLoadBean.setDownUrl(bean.getDownUrl());
            imageLoadBean.setPid(bean.getPid());
            imageLoadBean.setParentName(bean.getpName());
            imageLoadBeanDao.insertOrReplace(imageLoadBean);
            Logger.e("收藏下载", JSON.toJSONString(imageLoadBean));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_local) {
            // Each icon flips its flag and swaps its image between the selected and default
            // states.
            if (!localFlag) {
                ivLocal.setBackgroundResource(R.mipmap.icon_email_select);
            } else {
                ivLocal.setBackgroundResource(R.mipmap.icon_down_default);
            }
            localFlag = !localFlag;
        } else if (id == R.id.iv_email) {
            if (!emailFlag) {
                ivEmail.setBackgroundResource(R.mipmap.icon_email_select);
            } else {
                ivEmail.setBackgroundResource(R.mipmap.icon_down_default);
            }
            emailFlag = !emailFlag;
        } else if (id == R.id.tv_cancel_down) {
            mDialog.dismiss();
        } else if (id == R.id.tv_confirm) {
            //请选择下载方式
            if(!emailFlag && !localFlag){
                ToastUtil.showShort(this,getResources().getString(R.string.please_select_down_style));
                return;
            }
            if (emailFlag) {
                //选择邮箱
                if(etText.getText().toString().equals("")){
                    ToastUtil.showShort(this,getResources().getString(R.string.please_input_email));
                    return;
                }
                downToEmailRequest();
            }

            // Local download writes records to the database and then opens the download list
            // screen.
            if (localFlag) {
                //选择本地
                downToLocal(index, item);
                ARouter.getInstance().build("/jz/down/list").navigation();
            }
            // The dialog closes only after a confirm that passed both checks. A failed check
            // returns early and leaves it open.
            mDialog.dismiss();
        }
    }

    /**
     * 下载到邮箱
     */
    private void downToEmailRequest() {
        // Sends the single file at index and item, identified by its newName, together with the
        // case number and the typed address.
        String newName = list.get(index).getFileList().get(item).getNewName();
        JSONObject obv = new JSONObject();
        obv.put("caseNumber", list.get(index).getCaseNumber());
        obv.put("files", newName);
        obv.put("targetMail", etText.getText().toString());
        JSONObject params = AESKeyUtils.getInstance().aesEncryptParam(MyPaperCollectionActivity.this, obv);
        presenter.downFilesToEmail(sign, token, params);
        // For flag 3, onSuccess only shows the server's msg when the code is 200 and does not
        // reload the list.
        requestFlag = 3;
    }


    /**
     * 展示下载到邮箱/本地
     */
    public void showDialog() {
        // A new dialog is built on each call, and initDialog rebinds the view fields to it.
        mDialog = new Dialog(this);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(this).inflate(R.layout.popu_window_email_view, null);
        mDialog.setContentView(view);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = mDialog.getWindow();
        params.copyFrom(window.getAttributes());
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mDialog.show();
        window.setAttributes(params);
        // Because the dialog is not cancelable, neither the back key nor an outside tap closes it;
        // only the cancel and confirm buttons do.
        mDialog.setCancelable(false);
        initDialog(view);
    }

    /**
     * 初始化弹窗
     *
     * @param view 弹窗布局
     */
    private void initDialog(View view) {
        ivEmail = view.findViewById(R.id.iv_email);
        ivLocal = view.findViewById(R.id.iv_local);
        tvCancelDown = view.findViewById(R.id.tv_cancel_down);
        tvConfirm = view.findViewById(R.id.tv_confirm);
        etText = view.findViewById(R.id.et_text_input);
        ivEmail.setOnClickListener(this);
        ivLocal.setOnClickListener(this);
        tvCancelDown.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the current page whatever the result code is.
        if (requestCode == 1000) {
            //重新请求
            collectListRequest();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the image preview is open, back closes only the preview. Returning false without
        // calling super keeps the activity open.
        if (keyCode == KeyEvent.KEYCODE_BACK && PopuWindowShowImage.getInstance().showDialog()) {
            //关闭图片查看
            PopuWindowShowImage.getInstance().onDismiss();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void openFolder() {

    }

    @Override
    public void downImage(int position) {

    }

    @Override
    public void saveImage(ImagePreviewBean bean) {
        // Downloads the file from the preview bean's download address under its newName.
        FileLoaderUtil.loadFile(this, bean.getDownUrl(), bean.getNewName());
    }

    @Override
    public void addImage(ImagePreviewBean bean, int position, boolean addFlag) {
        // Every add or remove action from the preview popup uncollects the file at that position,
        // with no download dialog, whatever addFlag is.
        cancelCollection(position, false);
    }
}
