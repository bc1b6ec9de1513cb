/*
 * Lists the files attached to one trial plan and lets the user preview a file by tapping its row
 * or download it through the row's child view, asking for storage permission first when it is
 * missing. The trial plan id and case id arrive as intent extras, and requestMaterialsList sends
 * them with the user's identity to MaterialsListPresenter, which answers through onSucceed or
 * onFailed. A loading dialog is shown before the request and closed in both callbacks. openFile
 * sends file types 1 to 3 to an in-app viewer route when the local copy is complete, and shares
 * any other type with an ACTION_SEND intent.
 */
package com.solranix.kt.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UriUtils;
import com.solranix.common.utils.CustomFileUtils;
import com.solranix.kt.R;
import com.solranix.kt.adapter.MaterialsListAdapter;
import com.solranix.kt.base.BaseBeforeCourtActivity;
import com.solranix.kt.bean.ReqGetMaterialsList;
import com.solranix.kt.bean.ResMaterialsBean;
import com.solranix.kt.constant.MapTable;
import com.solranix.kt.enums.ReqType;
import com.solranix.kt.mvp.presenter.MaterialsListPresenter;
import com.solranix.kt.mvp.presenter.contract.MaterialsListContract;

import java.io.File;

/**
 * 材料列表页面
 */

public class MaterialsListActivity extends BaseBeforeCourtActivity implements MaterialsListContract.IActivity {

    /**
     * Extra keys filled by KtScheduleActivity when it opens this screen.
     */
    public static final String TRIAL_PLAN_ID = "trialPlanId";
    public static final String CASE_INFO_ID = "caseInfoId";

    private RecyclerView mRecyclerView;

    private String trialPlanId;
    private String caseInfoId;
    private MaterialsListAdapter mAdapter;
    private MaterialsListPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_materials_list);
        initView();
        initData();
    }

    private void initView() {
        ImageView mLeftBtn = findViewById(R.id.head_left_btn);
        mLeftBtn.setVisibility(View.VISIBLE);
        mLeftBtn.setOnClickListener(v -> finish());
        TextView tvTitle = findViewById(R.id.head_title);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.enter_check_materials);

        mRecyclerView = findViewById(R.id.recycler_view);
    }

    private void initData() {
        Intent intent = getIntent();
        // With no intent the presenter and adapter are never created, so no request is sent and
        // onDestroy skips detaching.
        if (intent == null) {
            return;
        }
        trialPlanId = intent.getStringExtra(TRIAL_PLAN_ID);
        caseInfoId = intent.getStringExtra(CASE_INFO_ID);

        mPresenter = new MaterialsListPresenter(this, this);
        mAdapter = new MaterialsListAdapter(R.layout.item_materials_list, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mRecyclerView.setAdapter(mAdapter);

        // Shown whenever the adapter holds no rows, including before the response arrives.
        mAdapter.setEmptyView(R.layout.item_empty_view);
        mAdapter.setOnItemClickListener((adapter, view, position) -> { // 预览
            ResMaterialsBean.MaterialsBean item = (ResMaterialsBean.MaterialsBean) adapter.getData().get(position);
            if (item == null) {
                return;
            }
            // With permission already held the file opens at once; otherwise a dialog explains the
            // need, then permanently denied access leads to showPermissionDialog and any other
            // denial to a toast.
            if (PermissionUtils.isGranted("STORAGE")) {
                openFile(item);
            } else {
                new AlertDialog.Builder(MaterialsListActivity.this).setMessage("预览文件需要您同意存储权限来下载文件～")
                        .setNegativeButton("取消",
                                (dialogInterface, i) -> {
                                })
                        .setPositiveButton("确定", (dialog, which) -> {
                            PermissionUtils.permission("STORAGE").callback((isAllGranted, granted, deniedForever, denied) -> {
                                if (isAllGranted) {
                                    openFile(item);
                                } else if (deniedForever.size() > 0) {
                                    showPermissionDialog();
                                } else {
                                    ToastUtils.showShort("预览文件需要授予存储权限！");
                                }
                            }).request();
                        }).setCancelable(false).show();
            }
        });

        // Follows the same permission flow as preview but passes the row position to the adapter's
        // download.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> { // 下载
            ResMaterialsBean.MaterialsBean item = (ResMaterialsBean.MaterialsBean) adapter.getData().get(position);
            if (item == null) {
                return;
            }
            if (PermissionUtils.isGranted("STORAGE")) {
                mAdapter.downloadFile(item, position);
            } else {
                new AlertDialog.Builder(MaterialsListActivity.this).setMessage("预览文件需要您同意存储权限来下载文件～")
                        .setNegativeButton("取消",
                                (dialogInterface, i) -> {
                                })
                        .setPositiveButton("确定", (dialog, which) -> {
                            PermissionUtils.permission("STORAGE").callback((isAllGranted, granted, deniedForever, denied) -> {
                                if (isAllGranted) {
                                    mAdapter.downloadFile(item, position);
                                } else if (deniedForever.size() > 0) {
                                    showPermissionDialog();
                                } else {
                                    ToastUtils.showShort("下载文件需要授予文件读取权限！");
                                }
                            }).request();
                        }).setCancelable(false).show();
            }
        });
        requestMaterialsList();
    }

    private void requestMaterialsList() {
        // The presenter is null only when initData returned early for a missing intent.
        if (mPresenter != null) {
            ReqGetMaterialsList req = new ReqGetMaterialsList();
            req.trialPlanId = trialPlanId;
            req.caseInfoId = caseInfoId;
            req.idCardNumber = userInfo.idCardNumber;
            req.cellNumber = userInfo.cellNumber;
            req.courtCode = userInfo.courtCode;
            // Closed again in both onSucceed and onFailed.
            showLoadingDialog("");
            mPresenter.getMaterialsList(req);
        }
    }

    private void openFile(ResMaterialsBean.MaterialsBean item) {
        // Types 1, 2 and 3 open in the viewer route; every other type is handed to another app.
        if (item.getFileType() == 1 || item.getFileType() == 2 || item.getFileType() == 3) {
            File file = new File(item.getLocalPath(this));
            // The local copy must exist and its byte length must equal the item's fileSize; for
            // example a 1024-byte file against a fileSize of 2048 shows a toast instead.
            if (CustomFileUtils.isFileToExists(file) && FileUtils.getLength(file) == item.getFileSize()) {
                ARouter.getInstance().build("/file/pdfview")
                        .withInt("fileType", item.getFileType())
                        .withString("fileName", item.getFileDownLoadName())
                        .withString("localPath", item.getLocalPath(this))
                        .withBoolean("isLocal", true)
                        .navigation();
            } else {
                ToastUtils.showShort(R.string.toast_open_file_app);
            }
        } else {
            // Shares the local file through a URI from UriUtils with a MIME type looked up from
            // the file path.
            Intent share_intent = new Intent();
            share_intent.setAction(Intent.ACTION_SEND);// 设置分享行为
            share_intent.putExtra(Intent.EXTRA_STREAM, UriUtils.file2Uri(new File(item.getLocalPath(this))));
            share_intent.setType(MapTable.getMIMEType(item.getLocalPath(this)));// 设置分享内容的类型
            startActivity(share_intent);
        }
    }


    private void startPdfReaderActivity(ResMaterialsBean.MaterialsBean item) {
        // Opens PDFActivity with the whole item passed as the data extra.
        Intent intent = new Intent(this, PDFActivity.class);
        intent.putExtra("data", item);
        startActivity(intent);
    }

    @Override
    public void onSucceed(ReqType reqType, Object data) {
        // The dialog is closed before the null check, so a null response leaves the list unchanged
        // without a spinner.
        closeLoadingDialog();
        ResMaterialsBean resMaterialsBean = (ResMaterialsBean) data;
        if (resMaterialsBean == null) {
            return;
        }
        // Replaces all adapter rows with the trial files from the response.
        mAdapter.setNewInstance(resMaterialsBean.getTrialFiles());
    }

    @Override
    public void onFailed(ReqType reqType, Object data) {
        closeLoadingDialog();
        // Maps known low-level network texts to one generic error string, the same way the
        // schedule screen does, then shows the result in a toast.
        String message = (String) data;
        if (message.contains("protocol length does not satisfy") || message.contains("SocketTimeoutException")
                || message.contains("Connection")) {
            message = getString(R.string.net_server_exception);
        }
        ToastUtils.showShort(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches only when initData created the presenter.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
