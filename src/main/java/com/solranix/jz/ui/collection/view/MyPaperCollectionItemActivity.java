/*
 * Shows the files collected under one case in a grid and, in edit mode, lets the user select them
 * to remove from the collection, send by email, or queue for local download. The intent extras
 * "caseNum", "flag" and "data" feed initData, which fills list; previewList mirrors list position
 * by position so the image popup and the grid address the same file. Removal goes through
 * deleteCollectionRequest, which records the ids in fileNames and sets requestFlag so that
 * onSuccess knows which reply arrived and updateData can prune list. The download dialog's toggles
 * localFlag and emailFlag are reset each time it opens. A nested activity only displays an
 * approval failure taken from intent extras.
 */
package com.solranix.jz.ui.collection.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solranix.common.base.BaseActivity;
import com.solranix.common.utils.AESKeyUtils;
import com.solranix.common.utils.NetUtil;
import com.solranix.common.utils.SPUtil;
import com.solranix.common.utils.ToastUtil;
import com.solranix.jz.R;
import com.solranix.jz.constants.ConstantData;
import com.solranix.jz.dialog.PopuWindowShowImage;
import com.solranix.jz.greendao.DBManager;
import com.solranix.jz.ui.collection.adapter.CollectionGridViewAdapter;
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

import java.util.ArrayList;
import java.util.List;

@Route(path = "/jz/collection/item")
public class MyPaperCollectionItemActivity extends BaseActivity implements View.OnClickListener, CollectionInterface, ImagePreviewInterface {
    private TextView tvCaseName;
    private TextView tvAll;
    private GridView gridView;
    private LinearLayout llLayout;
    private CollectionGridViewAdapter adapter;
    private String caseNumber;
    private boolean editFlag;
    /**
     * Beans parsed from the "data" extra; the adapter holds this same instance, so in-place edits
     * only reach the grid after notifyDataSetChanged.
     */
    private List<CollectionCaseFileBean> list;
    private String sign;
    private String token;
    private CollectionPresenter presenter;
    /**
     * Rebuilt by initList with one entry per element of list in the same order, so grid position i
     * and popup position i refer to the same file.
     */
    private List<ImagePreviewBean> previewList = new ArrayList<>();
    /**
     * Next action of the select-all button: true means the next click selects everything, false
     * means it clears the selection.
     */
    private boolean selectFlag = true;
    /**
     * Which request is pending: -1 none, 1 delete, 3 email; onSuccess switches on it.
     */
    private int requestFlag = -1;
    private Dialog mDialog;
    private ImageView ivEmail;
    private ImageView ivLocal;
    private TextView tvCancelDown;
    private TextView tvConfirm;
    private EditText etText;
    /**
     * JSON array of the ids sent in the last delete, or "" when none is pending; updateData parses
     * it and then clears it.
     */
    private String fileNames = "";
    private ImageLoadBeanDao imageLoadBeanDao;
    private CaseCatalogBeanDao caseCatalogBeanDao;
    //标识
    private boolean localFlag = false;
    /**
     * Both are toggled by the dialog icons and reset in showDialog; confirm requires at least one
     * to be set.
     */
    private boolean emailFlag = false;

    @Override
    protected int layoutId() {
        return R.layout.activity_collection_grid_item;
    }

    /**
     * Wires the bottom bar and the select-all and cancel buttons to the shared onClick. The tvAll
     * here is a local variable separate from the field that setViews assigns, though both look up
     * the same view id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout llLoadLayout = findViewById(R.id.load_layout);
        LinearLayout llCancelLayout = findViewById(R.id.cancel_layout);
        TextView tvAll = findViewById(R.id.tv_all);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        llLoadLayout.setOnClickListener(this);
        llCancelLayout.setOnClickListener(this);
        tvAll.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

    }

    /**
     * DAOs and the presenter are created before initData, and initData runs before the adapter is
     * built so the adapter receives the parsed list.
     */
    @Override
    protected void setViews() {
        setTitle(getResources().getString(R.string.collect_folder));
        tvCaseName = findViewById(R.id.tv_case_name);
        tvAll = findViewById(R.id.tv_all);
        gridView = findViewById(R.id.grid_view);
        llLayout = findViewById(R.id.ll_layout);
        imageLoadBeanDao = DBManager.getInstance().getDaoSession().getImageLoadBeanDao();
        caseCatalogBeanDao = DBManager.getInstance().getDaoSession().getCaseCatalogBeanDao();

        presenter = new CollectionPresenter(this);

        initData();
        initListener();

        // If parsing produced no list, an empty one is used so the adapter and later loops never
        // see null.
        if (list == null) {
            list = new ArrayList<>();
        }
        adapter = new CollectionGridViewAdapter(MyPaperCollectionItemActivity.this, list);
        gridView.setAdapter(adapter);

    }

    /**
     * 获取数据
     */
    private void initData() {
        caseNumber = getIntent().getStringExtra("caseNum");
        tvCaseName.setText(caseNumber);
        editFlag = getIntent().getBooleanExtra("flag", false);

        // editFlag is already read at this point, which matters because initList copies it into
        // each bean's show flag.
        list = JSON.parseArray(getIntent().getStringExtra("data"), CollectionCaseFileBean.class);
        initList();
        if (editFlag) {
            tvAll.setVisibility(View.VISIBLE);
            llLayout.setVisibility(View.VISIBLE);
        } else {
            tvAll.setVisibility(View.GONE);
            llLayout.setVisibility(View.GONE);
        }

        // Signature and token are computed once here and reused for every delete and email
        // request.
        sign = NetUtil.getSigData(MyPaperCollectionItemActivity.this, ConstantData.encryptType[2]);
        token = SPUtil.get(MyPaperCollectionItemActivity.this, "token", "0x02").toString();

    }

    /**
     * Clears and refills previewList from list, marking every entry as collected; for example a
     * list of 3 beans yields 3 previews, and preview 2 carries bean 2's URLs and name. It also
     * copies editFlag into each bean so the adapter can show or hide selection controls.
     */
    private void initList() {
        if (previewList == null) {
            previewList = new ArrayList<>();
        }
        if (previewList.size() > 0) {
            previewList.clear();
        }
        if (list != null && list.size() > 0) {

            for (int i = 0, size = list.size(); i < size; i++) {
                CollectionCaseFileBean bean = list.get(i);
                ImagePreviewBean previewBean = new ImagePreviewBean();
                bean.setShow(editFlag);
                previewBean.setUrl(bean.getPreviewUrl());
                previewBean.setDownUrl(bean.getDownUrl());
                previewBean.setNewName(bean.getNewName());
                previewBean.setCollectFlag(true);
                previewBean.setPreviewUrl(bean.getPreviewUrl());
                previewList.add(previewBean);
            }
        }
    }

    /**
     * Back sets RESULT_OK before finishing. A grid tap opens the popup at the tapped position over
     * previewList; the popup calls back through saveImage and addImage.
     */
    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_OK);
                finish();
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                PopuWindowShowImage.getInstance().showWindow(MyPaperCollectionItemActivity.this, MyPaperCollectionItemActivity.this, previewList, i, caseNumber, "1;3");

            }
        });
    }

    /**
     * The local selectFlag shadows the field and only records whether any bean is selected; with
     * none, a toast is shown and nothing else happens. true opens the download dialog, false
     * deletes the ids of all selected beans.
     */
    private void requestCollection(boolean flag) {
        boolean selectFlag = false;
        for (int i = 0, size = list.size(); i < size; i++) {
            if (list.get(i).isSelect()) {
                selectFlag = true;
                break;
            }
        }

        if (!selectFlag) {
            ToastUtil.showShort(MyPaperCollectionItemActivity.this, getResources().getString(R.string.please_select_file));
            return;
        }
        if (flag) {
            showDialog();

        } else {
            List<String> idsList = new ArrayList<>();
            for (int i = 0, size = list.size(); i < size; i++) {
                if (list.get(i).isSelect()) {
                    idsList.add(list.get(i).getId());
                }
            }
            deleteCollectionRequest(idsList);
        }
    }

    /**
     * For each selected bean, stores a catalog row for its directory (pid/pName) under its parent
     * (ppId/ppName) and an ImageLoadBean with loadFlag false and an empty localUrl, which the
     * download list reads. The user name from preferences replaces the empty value set just
     * before.
     */
    private void downToLocal() {
        boolean result = false;
        for (int i = 0, size = list.size(); i < size; i++) {
            CollectionCaseFileBean bean = list.get(i);
            if (bean.isSelect()) {
                result = true;
                CaseCatalogBean catalogBean1 = new CaseCatalogBean();
                catalogBean1.setParentName(bean.getPpName());
                catalogBean1.setPid(bean.getPpId());
                catalogBean1.setDirectoryName(bean.getpName());
                catalogBean1.setDirectoryId(bean.getPid());
                caseCatalogBeanDao.insertOrReplace(catalogBean1);

                ImageLoadBean imageLoadBean = new ImageLoadBean();
                imageLoadBean.setLoadFlag(false);

                imageLoadBean.setLocalUrl("");

                imageLoadBean.setUserName("");
                imageLoadBean.setUserId(bean.getUserId());
                imageLoadBean.setUserName(SPUtil.get(MyPaperCollectionItemActivity.this, "userName", "").toString());

                imageLoadBean.setFileName(bean.getFileName());

                imageLoadBean.setCaseNumber(bean.getCaseNumber());
                imageLoadBean.setDownUrl(bean.getDownUrl());
                imageLoadBean.setPid(bean.getPid());
                imageLoadBean.setParentName(bean.getpName());

                imageLoadBeanDao.insertOrReplace(imageLoadBean);
            }
        }

        // Once at least one file was queued, a top-level catalog row with empty parent fields is
        // written from the first bean's ppId and ppName.
        if (result) {
            CaseCatalogBean catalogBean = new CaseCatalogBean();
            catalogBean.setParentName("");
            catalogBean.setPid("");
            catalogBean.setDirectoryName(list.get(0).getPpName());
            catalogBean.setDirectoryId(list.get(0).getPpId());
            caseCatalogBeanDao.insertOrReplace(catalogBean);
        }
    }

    //全选和取消
    private void setSelect(boolean flag) {

        // Sets every bean's select flag to flag and redraws; an empty or absent list is left
        // alone.
        if (list == null || list.size() == 0) {
            return;
        }

        for (int i = 0, size = list.size(); i < size; i++) {

            list.get(i).setSelect(flag);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Closes the loading dialog and dispatches on requestFlag. For a delete, only code 200 shows a
     * toast, tells the popup to refresh and prunes list via updateData; other codes are ignored.
     * For an email, code 200 shows the server's msg.
     */
    @Override
    public void onSuccess(JSONObject result) {
        closeLoadingDialog();
        switch (requestFlag) {
            case 1:
                if (result.getInteger("code") == 200) {
                    ToastUtil.showShort(MyPaperCollectionItemActivity.this, "取消成功");
                    PopuWindowShowImage.getInstance().updateData(-1);
                    updateData();
                }
                break;

            case 3:
                if (result.getInteger("code") == 200) {
                    String msg = result.getString("msg");
                    ToastUtil.showShort(MyPaperCollectionItemActivity.this, msg);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Any failure closes the loading dialog and shows the error text; requestFlag and fileNames
     * are left as they were.
     */
    @Override
    public void onFailure(String errorMsg) {
        closeLoadingDialog();
        ToastUtil.showShort(MyPaperCollectionItemActivity.this, errorMsg);
    }


    /**
     * Walks backwards so that removing an entry never shifts an index still to be visited. An
     * entry is dropped when its id is one of the ids last sent for
     * deletion. The id list is then cleared and the preview list rebuilt so grid positions and
     * popup positions stay aligned.
     */
    private void updateData() {
        // Example: fileNames ["a","c"] with ids a, b, c: i=2 removes c, i=1 keeps b, i=0 removes
        // a, leaving [b].
        List<String> deletedIds = JSON.parseArray(fileNames, String.class);
        for (int i = list.size() - 1; i > -1; i--) {
            if (deletedIds != null && deletedIds.contains(list.get(i).getId())) {
                list.remove(i);
            }
        }
        adapter.notifyDataSetChanged();
        fileNames = "";
        initList();
    }

    /**
     * Called with a popup position, which is valid for list because previewList is aligned with
     * it. With flag true the item is marked selected and the download dialog opens; items selected
     * earlier stay selected and are included too. With flag false only this item's id is deleted.
     */
    public void cancelCollection(int position, boolean flag) {

        if (flag) {
            list.get(position).setSelect(true);
            showDialog();

        } else {
            List<String> ids = new ArrayList<>();
            ids.add(list.get(position).getId());
            deleteCollectionRequest(ids);
        }
    }


    /**
     * An empty id list shows a toast and sends nothing. The ids are stored in fileNames before the
     * request so that updateData can remove them when the reply arrives; the payload {"ids":
     * [...]} is encrypted by AESKeyUtils before being sent.
     */
    private void deleteCollectionRequest(List<String> ids) {
        if (ids == null || ids.size() == 0) {
            ToastUtil.showShort(MyPaperCollectionItemActivity.this, getResources().getString(R.string.please_select_file_first));
            return;
        }
        fileNames = JSON.toJSONString(ids);
        showLoadingDialog();
        JSONObject object = new JSONObject();
        object.put("ids", ids);
        JSONObject parma = AESKeyUtils.getInstance().aesEncryptParam(this, object);
        presenter.deleteCollectionFolder(sign, token, parma);
        requestFlag = 1;
    }

    @Override
    public void downImage(int postion) {

    }

    /**
     * Downloads the previewed file from its downUrl and saves it under its newName.
     */
    @Override
    public void saveImage(ImagePreviewBean previewBean) {
        FileLoaderUtil.loadFile(MyPaperCollectionItemActivity.this, previewBean.getDownUrl(), previewBean.getNewName());
    }

    @Override
    public void openFolder() {

    }

    /**
     * The popup's collect action maps straight to cancelCollection with the same position and
     * flag.
     */
    @Override
    public void addImage(ImagePreviewBean previewBean, int position, boolean flag) {
        cancelCollection(position, flag);
    }

    /**
     * While the image popup is open, back dismisses the popup instead of leaving. Otherwise
     * RESULT_OK is set for every key before default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && PopuWindowShowImage.getInstance().showDialog()) {
            PopuWindowShowImage.getInstance().onDismiss();
            return false;
        }
        setResult(RESULT_OK);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Toggles are reset on each opening so a new dialog starts with neither option chosen. The
     * dialog is not cancelable, so only its cancel or confirm buttons close it; size attributes
     * are applied after show.
     */
    public void showDialog() {
        localFlag = false;
        emailFlag = false;
        mDialog = new Dialog(this);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = LayoutInflater.from(this).inflate(R.layout.popu_window_email_view, null);
        mDialog.setContentView(v);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window w = mDialog.getWindow();
        lp.copyFrom(w.getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mDialog.show();
        w.setAttributes(lp);
        mDialog.setCancelable(false);
        initDialog(v);
    }

    /**
     * Looks up the views again for every new dialog, so these fields always point at the most
     * recently opened one.
     */
    private void initDialog(View v) {
        ivEmail = v.findViewById(R.id.iv_email);
        ivLocal = v.findViewById(R.id.iv_local);
        tvCancelDown = v.findViewById(R.id.tv_cancel_down);
        tvConfirm = v.findViewById(R.id.tv_confirm);
        etText = v.findViewById(R.id.et_text_input);
        ivEmail.setOnClickListener(this);
        ivLocal.setOnClickListener(this);
        tvCancelDown.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    /**
     * One dispatcher for both the activity's views and the dialog's views. The local and email
     * icons flip their own flag and background.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_local) {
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
            // Confirm needs at least one mode. An empty email address shows a toast and returns
            // with the dialog still open; both modes may run in one confirm, with local queuing
            // followed by navigation to the download list for this case.
            if (!emailFlag && !localFlag) {
                ToastUtil.showShort(MyPaperCollectionItemActivity.this, getResources().getString(R.string.please_select_down_style));
                return;
            }

            if (emailFlag) {
                if (etText.getText().toString().equals("")) {
                    ToastUtil.showShort(MyPaperCollectionItemActivity.this, getResources().getString(R.string.please_input_email));
                    return;
                } else {
                    downToEmailRequest();
                }
            }

            if (localFlag) {
                downToLocal();
                ARouter.getInstance().build("/jz/down/list").withString("caseNo", caseNumber).navigation();
            }

            mDialog.dismiss();

        } else if (id == R.id.load_layout) {
            requestCollection(true);

        } else if (id == R.id.cancel_layout) {
            requestCollection(false);

        } else if (id == R.id.tv_all) {
            // With selectFlag true, the click selects all and relabels the button as cancel; the
            // flag then flips so the next click clears the selection.
            if (selectFlag) {
                tvAll.setText(getResources().getString(R.string.cancel));
            } else {
                tvAll.setText(getResources().getString(R.string.select_all));
            }
            setSelect(selectFlag);
            selectFlag = !selectFlag;

        } else if (id == R.id.tv_cancel) {
            // Clears every selection and resets the select-all button to its initial state.
            setSelect(false);
            selectFlag = true;
            tvAll.setText(getResources().getString(R.string.select_all));
        }
    }

    //发送到邮箱
    private void downToEmailRequest() {
        StringBuffer fileName = new StringBuffer();
        for (int i = 0, size = list.size(); i < size; i++) {
            if (list.get(i).isSelect()) {
                if (fileName.length() > 0) {
                    fileName.append(",");
                }
                fileName.append(list.get(i).getNewName());
            }
        }
        JSONObject parmasObj = new JSONObject();
        parmasObj.put("caseNumber", caseNumber);
        parmasObj.put("files", fileName.toString());
        parmasObj.put("targetMail", etText.getText().toString());

        JSONObject parma = AESKeyUtils.getInstance().aesEncryptParam(this, parmasObj);
        presenter.downFilesToEmail(sign, token, parma);
        requestFlag = 3;
    }


    /**
     * Displays the court, case number and reason passed as the "court", "caseNo" and "reason"
     * extras under the approval-failure title; it holds no other behaviour.
     */
    @Route(path = "/jz/fail")
    public static class PaperApprovalFailActivity extends BaseActivity {
        private TextView tvCourt;
        private TextView tvReason;
        private TextView tvNum;

        @Override
        protected int layoutId() {
            return R.layout.activity_paper_approval_fail;
        }


        @Override
        protected void setViews() {
            setTitle(getResources().getString(R.string.approval_fail));

            tvCourt = findViewById(R.id.tv_court);
            tvReason = findViewById(R.id.tv_reason);
            tvNum = findViewById(R.id.tv_num);

            tvCourt.setText(getIntent().getStringExtra("court"));
            tvNum.setText(getIntent().getStringExtra("caseNo"));
            tvReason.setText(getIntent().getStringExtra("reason"));
        }
    }
}
