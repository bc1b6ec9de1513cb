/*
 * Shows a grid of paper-case file images passed in as JSON intent extras, and lets the user
 * preview them, save them, and add them to or remove them from a server-side collection. initData
 * parses the extras and builds previewList. It marks each file as collected when its newName
 * matches an entry of imageList. A grid tap opens the shared preview popup over previewList. The
 * popup's calls into addImage store pos and the requesting flag before imgOperate sends an
 * encrypted add or delete through CollectionPresenter. onSuccess and onFailure clear the flag, and
 * a successful add marks the preview item collected and writes catalog rows to the local database.
 */
package com.solranix.jz.ui.dossier.view;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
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
import com.solranix.jz.ui.collection.presenter.CollectionInterface;
import com.solranix.jz.ui.collection.presenter.CollectionPresenter;
import com.solranix.jz.ui.dossier.adapter.ImageGridViewAdapter;
import com.solranix.jz.ui.dossier.bean.ImagePreviewBean;
import com.solranix.jz.ui.dossier.bean.PaperCaseCatalogBean;
import com.solranix.jz.ui.dossier.bean.PaperCaseFileBean;
import com.solranix.jz.ui.dossier.presenter.ImagePreviewInterface;
import com.solranix.jz.ui.down.bean.CaseCatalogBean;
import com.solranix.jz.ui.down.bean.CaseCatalogBeanDao;
import com.solranix.jz.utils.FileLoaderUtil;
import com.solranix.jz.utils.ImagePreviewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 纸质卷宗图片列表
 */
@Route(path = "/jz/detail2/item")
public class PaperCaseImageListActivity extends BaseActivity implements CollectionInterface, ImagePreviewInterface {

    /**
     * 列表数据
     */
    private List<PaperCaseFileBean> list = new ArrayList<>();
    /**
     * 收藏的图片列表数据
     */
    private List<ImagePreviewBean> imageList = new ArrayList<>();
    /**
     * 预览图片数据
     */
    private List<ImagePreviewBean> previewList = new ArrayList<>();
    /**
     * 卷宗名称
     */
    private String pName;
    /**
     * 卷宗id
     */
    private String pid;
    /**
     * 目录
     */
    private String ppName;
    /**
     * 目录id
     */
    private String ppid;
    /**
     * 案号
     */
    private String caseNo;
    /**
     * 署名
     */
    private String sign;
    /**
     * 正卷目录信息
     */
    private PaperCaseCatalogBean caseZheng;
    /**
     * 本地数据库中数据
     */
    private CaseCatalogBeanDao caseCatalogBeanDao;

    private TextView tvName;
    private GridView gridView;
    private ImageGridViewAdapter adapter;
    private CollectionPresenter presenter;
    private String token;
    /**
     * 法院名称
     */
    private String courtName;
    /**
     * 法院编码
     */
    private String courtCode;
    /**
     * true代表添加，false代表取消
     */
    private boolean addOrCancelFlag;
    /**
     * Collection id from the most recent successful add, copied into the preview item by
     * setCollection.
     */
    private String fileId;
    /**
     * Index of the image the pending add or cancel refers to. It is set in addImage before the
     * request, and onSuccess reads it when the response arrives.
     */
    private int pos;
    /**
     * true while an add or cancel request is waiting for its response
     */
    private boolean requesting;


    @Override
    protected int layoutId() {
        return R.layout.activity_paper_case_image_list;
    }

    /**
     * initView must run first because initData writes to tvName. The adapter is built after
     * initData because initData replaces list, so an earlier adapter would hold the empty initial
     * list.
     */
    @Override
    protected void setViews() {
        initView();
        initData();
        adapter = new ImageGridViewAdapter(this, list);
        gridView.setAdapter(adapter);
    }

    private void initData() {
        setTitle(getResources().getString(R.string.paper_preview));
        courtName = getIntent().getStringExtra("courtName");
        courtCode = getIntent().getStringExtra("courtCode");
        caseZheng = JSON.parseObject(getIntent().getStringExtra("zhengJuan"), PaperCaseCatalogBean.class);
        imageList = JSON.parseArray(getIntent().getStringExtra("imageList"), ImagePreviewBean.class);
        ppName = getIntent().getStringExtra("ppName");
        ppid = getIntent().getStringExtra("ppid");
        pid = getIntent().getStringExtra("pid");
        pName = getIntent().getStringExtra("pName");
        courtCode = getIntent().getStringExtra("courtCode");
        list = JSON.parseArray(getIntent().getStringExtra("data"), PaperCaseFileBean.class);
        caseNo = getIntent().getStringExtra("name");

        tvName.setText(pName);
        // Must follow the parsing above, since it reads list, imageList and courtName.
        getStringList();
        // sign and token are computed once here and reused for every add and cancel request.
        sign = NetUtil.getSigData(PaperCaseImageListActivity.this, ConstantData.encryptType[2]);
        token = SPUtil.get(PaperCaseImageListActivity.this, "token", "").toString();
        caseCatalogBeanDao = DBManager.getInstance().getDaoSession().getCaseCatalogBeanDao();
        presenter = new CollectionPresenter(this);
    }

    /**
     * Builds one preview item per file in the same order, so a grid position, a previewList index
     * and a list index all point to the same image.
     */
    private void getStringList() {
        // Clearing first keeps a repeated call from appending a second copy of every item.
        if (previewList == null) {
            previewList = new ArrayList<>();
        }
        if (previewList.size() > 0) {
            previewList.clear();
        }
        for (int i = 0; i < list.size(); i++) {
            PaperCaseFileBean bean = list.get(i);
            ImagePreviewBean previewBean = new ImagePreviewBean();
            previewBean.setNewName(bean.getNewName());
            previewBean.setUrl(ImagePreviewUtil.getInstance().getOriginalImgUrl(this, bean.getNewName(), courtName));
            previewBean.setDownUrl(ImagePreviewUtil.getInstance().getDownFileUrl(this, bean.getNewName(), courtName));
            //查询收藏夹中是否包含此文件
            previewBean.setCollectFlag(false);
            // This starts out as the file's own id. For an image already collected it is the
            // collection id, and after a successful add it is replaced with the id the server returns.
            previewBean.setFileId(bean.getId());
            // For example, a file whose newName matches a collected entry becomes collected and
            // takes that entry's id. The break makes the first match win.
            for (int j = 0; j < imageList.size(); j++) {
                if (imageList.get(j).getNewName().equals(previewBean.getNewName())) {
                    previewBean.setCollectFlag(true);
                    previewBean.setFileId(imageList.get(j).getFileId());
                    break;
                }
            }
            previewList.add(previewBean);
        }
    }

    private void initView() {
        tvName = (TextView) findViewById(R.id.tv_case_name);
        gridView = (GridView) findViewById(R.id.grid_view);
        //图片点击事件
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup gets the whole previewList and the tapped position, so it can page
                // through all images from there.
                PopuWindowShowImage.getInstance().showWindow(PaperCaseImageListActivity.this,
                        PaperCaseImageListActivity.this,
                        previewList, position, pName, "3");
            }
        });
        //左上角返回
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file beans are returned as received. Collection state lives only in
                // previewList and imageList, so it is not part of this result.
                Intent intent = new Intent();
                intent.putExtra("json", JSON.toJSONString(list));
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

    }


    /**
     * 添加或取消收藏，bean为空时打开收藏夹
     *
     * @param bean
     */
    public void imgOperate(ImagePreviewBean bean, int pos, boolean addFlag) {
        if (bean == null) {
            ARouter.getInstance().build("/jz/collection").navigation();
        } else {
            PaperCaseFileBean fileBean = list.get(pos);
            if (addFlag) {
                addFolderRequest(sign, token, fileBean);
            } else {
                cancelFolderRequest(sign, token, bean.getFileId());
            }
        }
    }

    private void addFolderRequest(String sign, String token, PaperCaseFileBean bean) {
        // Set before the request so onSuccess knows whether to parse an add response or handle a
        // cancel.
        addOrCancelFlag = true;
        JSONObject object = new JSONObject();
        object.put("caseNumber", caseNo);
        object.put("courtName", courtName);
        object.put("courtCode", courtCode);
        object.put("directoryId", bean.getDirectoryId());
        object.put("fileName", bean.getFileName());
        object.put("newName", bean.getNewName());
        object.put("pName", pName);
        object.put("pId", pid);
        object.put("ppName", ppName);
        object.put("ppId", ppid);
        presenter.addCollectionFolder(sign, token, AESKeyUtils.getInstance().aesEncryptParam(PaperCaseImageListActivity.this, object));
    }

    private void cancelFolderRequest(String sign, String token, String id) {
        addOrCancelFlag = false;
        List<String> list = new ArrayList<>();
        // The delete request takes a list of ids, so the single id is wrapped in one.
        list.add(id);
        JSONObject object = new JSONObject();
        object.put("ids", list);
        presenter.deleteCollectionFolder(sign, token, AESKeyUtils.getInstance().aesEncryptParam(PaperCaseImageListActivity.this, object));
    }

    @Override
    public void onSuccess(JSONObject jsObject) {
        // Cleared before checking the code, so both a server error and a success let the next tap
        // through.
        requesting = false;
        // Counts as success only when code is 200 and msg is "SUCCESS". Anything else shows the
        // server's msg.
        if (jsObject.getInteger("code") == 200 && jsObject.getString("msg").equals("SUCCESS")) {
            if (addOrCancelFlag) {
                // The response body is an encrypted string. After decryption, the new collection
                // id sits at body.id.
                JSONObject object = JSON.parseObject(AESKeyUtils.getInstance().aesDecryptData(getApplicationContext(), jsObject.getString("body")));
                fileId = object.getJSONObject("body").getString("id");
                ToastUtil.showShort(this, "添加成功");
                //设置为收藏
                setCollection();
                //添加目录
                addCatalog();
            } else {
                ToastUtil.showShort(this, "取消成功");
                // The cancel path updates the popup by position, while the add path passes the
                // updated bean.
                PopuWindowShowImage.getInstance().updateData(pos);
            }
        } else {
            ToastUtil.showShort(this, jsObject.getString("msg"));
        }
    }

    @Override
    public void onFailure(String msg) {
        requesting = false;
        ToastUtil.showShort(this, msg);
    }


    /**
     * Uses the pos stored by addImage. Keeping the server id lets a later cancel send the right
     * id, and adding to imageList records the image as collected.
     */
    private void setCollection() {
        ImagePreviewBean bean = previewList.get(pos);
        bean.setCollectFlag(true);
        bean.setFileId(fileId);
        imageList.add(bean);
        PopuWindowShowImage.getInstance().updateData(bean);
    }

    /**
     * 添加目录
     */
    private void addCatalog() {
        //本地数据库是否存在此卷宗
        List<CaseCatalogBean> list = caseCatalogBeanDao.queryBuilder().where(CaseCatalogBeanDao.Properties.DirectoryName.eq(caseNo)).list();
        if (list == null || list.size() == 0) {
            //本地数据库中不存此卷宗，直接添加
            CaseCatalogBean catalogBean = new CaseCatalogBean();
            catalogBean.setDirectoryId(caseZheng.getDirectoryId());
            catalogBean.setDirectoryName(caseNo);
            catalogBean.setPid("");
            catalogBean.setParentName("");
            caseCatalogBeanDao.insertOrReplace(catalogBean);
        }
        //查询目录是否存在
        List<CaseCatalogBean> ppList = caseCatalogBeanDao.queryBuilder().where(CaseCatalogBeanDao.Properties.DirectoryName.eq(ppName),
                CaseCatalogBeanDao.Properties.DirectoryId.eq(ppid)).list();
        // The root row is looked up by name only, while the child row must match both name and id
        // before it is taken as existing.
        if (ppList == null || ppList.size() == 0) {
            //目录不存在直接添加
            CaseCatalogBean ppCatalog = new CaseCatalogBean();
            ppCatalog.setDirectoryId(ppid);
            ppCatalog.setDirectoryName(ppName);
            ppCatalog.setPid(caseZheng.getDirectoryId());
            ppCatalog.setParentName(caseNo);
            caseCatalogBeanDao.insertOrReplace(ppCatalog);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the popup is showing, back only closes it. super is not called, so the activity
        // stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && PopuWindowShowImage.getInstance().showDialog()) {
            PopuWindowShowImage.getInstance().onDismiss();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 跳转到收藏夹
     */
    @Override
    public void openFolder() {
        ARouter.getInstance().build("/jz/collection").navigation();
    }

    /**
     * 保存图片
     *
     * @param bean 保存的图片数据
     */
    @Override
    public void saveImage(ImagePreviewBean bean) {
        // Downloads from the download URL built in getStringList and saves the file under its
        // newName.
        FileLoaderUtil.loadFile(this, bean.getDownUrl(), bean.getNewName());
    }

    @Override
    public void downImage(int pos) {
    }

    @Override
    public void addImage(ImagePreviewBean bean, int pos, boolean isAdd) {
        if (bean != null && requesting) {
            return;
        }
        this.pos = pos;
        if (bean != null) {
            requesting = true;
        }
        imgOperate(bean, pos, isAdd);
    }
}
