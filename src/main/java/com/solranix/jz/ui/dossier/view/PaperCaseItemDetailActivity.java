/*
 * Shows a paper case volume as a vertical list of directories, each with its files sorted by sort
 * order. From here the user can preview a directory's images, open a directory in a child screen,
 * and add or remove images from a collection. At startup a collection query for the case number
 * fills imageList, which later marks preview beans as collected. Query, add and cancel requests
 * all go through one presenter and come back through the single onSuccess callback, so requestFlag
 * must be set before each request to tell the responses apart. Adding an image also stores the
 * case and volume rows in the local database.
 */
package com.solranix.jz.ui.dossier.view;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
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
import com.solranix.common.utils.NetUtil;
import com.solranix.common.utils.SPUtil;
import com.solranix.common.utils.ToastUtil;
import com.solranix.jz.R;
import com.solranix.jz.constants.ConstantData;
import com.solranix.jz.dialog.PopuWindowShowImage;
import com.solranix.jz.greendao.DBManager;
import com.solranix.jz.ui.collection.presenter.CollectionInterface;
import com.solranix.jz.ui.collection.presenter.CollectionPresenter;
import com.solranix.jz.ui.dossier.adapter.PaperCaseRecyclerAdapter;
import com.solranix.jz.ui.dossier.bean.ImagePreviewBean;
import com.solranix.jz.ui.dossier.bean.PaperCaseCatalogBean;
import com.solranix.jz.ui.dossier.bean.PaperCaseFileBean;
import com.solranix.jz.ui.dossier.presenter.ImagePreviewInterface;
import com.solranix.jz.ui.down.bean.CaseCatalogBean;
import com.solranix.jz.ui.down.bean.CaseCatalogBeanDao;
import com.solranix.jz.utils.FileLoaderUtil;
import com.solranix.jz.utils.ImagePreviewUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 纸质案卷详情
 */
@Route(path = "/jz/detail2")
public class PaperCaseItemDetailActivity extends BaseActivity implements
        PaperCaseRecyclerAdapter.GridItemInterface, CollectionInterface, ImagePreviewInterface {

    private TextView tvCaseName;
    private String caseNo; //案号
    private String courtName; //法院名称
    private String courtCode; //法院代码
    private String ppid;  //卷册
    private String ppName;  //卷册
    private String fileId;  //图片ID
    private String imgUrl;  //图片URL
    private List<PaperCaseCatalogBean> list;
    private RecyclerView recyclerView;
    private PaperCaseRecyclerAdapter adapter;

    private PaperCaseCatalogBean caseZheng; //正卷
    private String sign; //签名数据
    private String token;
    private CollectionPresenter presenter;
    /**
     * Only the latest request's kind is kept. If a second request starts before the first answers,
     * the first response is handled as the second kind.
     */
    private int requestFlag = -1; //1 查询 2 添加到文件夹 3 取消
    /**
     * True puts every row and file into selection mode. It also decides whether a child screen's
     * returned file list is merged back in onActivityResult.
     */
    private boolean isShow;
    /**
     * Collected images for this case, matched to files by newName. Filled by the startup query,
     * grown by a successful add and shrunk by a successful cancel.
     */
    private List<ImagePreviewBean> imageList = new ArrayList<>();
    /**
     * Position of the image within directory index, saved before a cancel so the response handler
     * can find that file's newName.
     */
    private int pos;
    /**
     * Position of the directory last clicked or opened. imgOperate, onSuccess and onActivityResult
     * all read files from list.get(index).
     */
    private int index;
    private CaseCatalogBeanDao caseCatalogBeanDao;

    @Override
    protected int layoutId() {
        return R.layout.activity_paper_case_item_detail;
    }

    @Override
    protected void setViews() {
        initView();
        setTitle(getResources().getString(R.string.paper_preview));
    }

    private void initView() {
        tvCaseName = findViewById(R.id.tv_case_name);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The back icon hands the current list, with its selection state, back to the caller as
        // JSON under "json" with RESULT_OK.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("json", JSON.toJSONString(list));
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // Must run before the adapter is built, because it fills list and isShow, which the
        // constructor takes. It also needs tvCaseName found above, since it sets the case name
        // text.
        initList();
        //获取文件夹表操对象
        caseCatalogBeanDao = DBManager.getInstance().getDaoSession().getCaseCatalogBeanDao();

        adapter = new PaperCaseRecyclerAdapter(this, list, this, isShow);
        recyclerView.setAdapter(adapter);

        //获取签名数据
        sign = NetUtil.getSigData(this, ConstantData.encryptType[2]);
        token = SPUtil.get(this, "token", "").toString();

        presenter = new CollectionPresenter(this);
        //查询收藏夹
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("caseNumber", caseNo);

        //查询
        requestFlag = 1;
        // The flag set just above routes this response to initCaseCollectionData. The request body
        // is the AES-encrypted JSON holding only caseNumber.
        presenter.getCaseCollection(sign, token, AESKeyUtils.getInstance()
                .aesEncryptParam(this, jsonObject));
    }

    private void initList() {

        courtName = getIntent().getStringExtra("courtName");
        courtCode = getIntent().getStringExtra("courtCode");
        caseNo = getIntent().getStringExtra("caseNo");
        ppName = getIntent().getStringExtra("ppName");
        ppid = getIntent().getStringExtra("ppid");
        tvCaseName.setText(getIntent().getStringExtra("name"));
        caseZheng = JSON.parseObject(getIntent().getStringExtra("zhengJuan"), PaperCaseCatalogBean.class);
        list = JSON.parseArray(getIntent().getStringExtra("data"), PaperCaseCatalogBean.class);

        //排序
        int len = list.size();
        for (int i = 0; i < len; i++) {
            // Sorts each directory's files in place, ascending by sortOrder parsed as an int. For
            // example "10", "2", "1" becomes 1, 2, 10, not the string order 1, 10, 2.
            Collections.sort(list.get(i).getListFile(), new Comparator<PaperCaseFileBean>() {
                @Override
                public int compare(PaperCaseFileBean o1, PaperCaseFileBean o2) {
                    return Integer.parseInt(o1.getSortOrder()) - Integer.parseInt(o2.getSortOrder());
                }
            });
        }

        isShow = getIntent().getBooleanExtra("flag", false); //true 选择；false 查看
        int isSelected = getIntent().getIntExtra("isSelected", 0); //0 未全选 1全选 2全不选
        int listLen = list.size();
        // In selection mode every file is shown: isSelected 0 clears all selections, 1 selects
        // all, and any other value such as 2 keeps each file's incoming state. In view mode every
        // row and file is hidden and deselected.
        for (int i = 0; i < listLen; i++) {
            if (isShow) {
                list.get(i).setShow(true);
                int len1 = list.get(i).getListFile().size();
                for (int j = 0; j < len1; j++) {
                    list.get(i).getListFile().get(j).setShow(true);
                    if (isSelected == 0) {
                        list.get(i).getListFile().get(j).setSelected(false); //0 未全选 1全选 2全不选
                    } else if (isSelected == 1) {
                        list.get(i).getListFile().get(j).setSelected(true);
                    }
                }
            } else {
                list.get(i).setShow(false);
                int len1 = list.get(i).getListFile().size();
                for (int j = 0; j < len1; j++) {
                    list.get(i).getListFile().get(j).setShow(false);
                    list.get(i).getListFile().get(j).setSelected(false); //0 未全选 1全选 2全不选
                }
            }
        }
    }


    @Override
    public void itemClick(int pos, ArrayList<String> list, int imgPos) {
        // Saved so that a later add or cancel from the preview knows which directory its image
        // position refers to.
        index = pos;
        List<PaperCaseFileBean> listPostion = this.list.get(pos).getListFile();

        //超过8个，点击第8张进入下一页
        if (listPostion.size() > 8) {
            if (imgPos == 7) {
                jumpTo(pos);
                return;
            }
        }
        // The preview beans come from the directory's sorted file beans, so a preview position
        // equals a position in getListFile().
        PopuWindowShowImage.getInstance().showWindow(this, this, getImgPreviewUrl(listPostion),
                imgPos, caseNo, "3");
    }

    @Override
    public void jumpTo(int pos) {
        //保存第几级位置
        index = pos;
        List<PaperCaseFileBean> folderList = this.list.get(pos).getListFile();

        // Opens the directory screen with request code 1000 and passes imageList along with the
        // file list and identifiers. Its returned list is merged only in selection mode.
        ARouter.getInstance().build("/jz/detail2/item")
                .withString("data", JSON.toJSONString(folderList))
                .withString("courtName", courtName)
                .withString("courtCode", courtCode)
                .withString("zhengJuan", JSON.toJSONString(caseZheng))
                .withString("imageList", JSON.toJSONString(imageList))
                .withString("ppid", ppid)
                .withString("ppName", ppName)
                .withString("pid", this.list.get(pos).getDirectoryId())
                .withString("pName", this.list.get(pos).getDirectoryName())
                .withString("courtCode", courtCode)
                .withString("name", caseNo)
                .withBoolean("status", false)
                .navigation(this, 1000);
    }

    //把需要展示的图片URL封装到List中
    private List<ImagePreviewBean> getImgPreviewUrl(List<PaperCaseFileBean> list) {
        // For each file, builds a bean with the original-image and download URLs derived from
        // newName and courtName, and copies sortOrder.
        List<ImagePreviewBean> imgUrlList = new ArrayList<>();

        int len = list.size();
        for (int i = 0; i < len; i++) {
            ImagePreviewBean bean = new ImagePreviewBean();
            bean.setNewName(list.get(i).getNewName());
            bean.setUrl(ImagePreviewUtil.getInstance().getOriginalImgUrl(this,
                    list.get(i).getNewName(), courtName));
            bean.setDownUrl(ImagePreviewUtil.getInstance().getDownFileUrl(this,
                    list.get(i).getNewName(), courtName));
            bean.setCollectFlag(false);
            bean.setOrder(list.get(i).getSortOrder());
            // Linear search of the collected images by newName. On a match, the file's fileId is
            // copied so a later cancel can send that id. For example, 20 files against 5 collected
            // images take at most 100 comparisons.
            for (int j = 0; j < imageList.size(); j++) {
                //收藏数据与当前文件夹数据比较，有相同的设置Flag为真，并跳出循环，进入下一次循环
                if (imageList.get(j).getNewName().equals(bean.getNewName())) {
                    bean.setCollectFlag(true);
                    bean.setFileId(imageList.get(j).getFileId());
                    break;
                }
            }

            imgUrlList.add(bean);
        }
        return imgUrlList;
    }

    /**
     * 添加图片到文件夹/取消
     */
    public void imgOperate(ImagePreviewBean bean, int postion, boolean collectionFlag) {
        // postion indexes the current directory's file list, in the same order as the preview
        // beans. The image URL is kept in imgUrl so setCollection can attach it when the add
        // response arrives.
        String url = bean.getUrl();
        String pId = list.get(index).getDirectoryId();
        String pName = list.get(index).getDirectoryName();
        imgUrl = url;

        PaperCaseFileBean caseFileBean = list.get(index).getListFile().get(postion);

        if (collectionFlag) {
            addFolderRequest(sign, token, pId, pName, caseFileBean);
        } else {
            //请求取消收藏
            pos = postion;
            cancelFolderRequest(sign, token, bean.getFileId());
        }
    }

    /**
     * 添加图片到文件夹
     */
    private void addFolderRequest(String sign, String token, String pId, String pName, PaperCaseFileBean caseFileBean) {
        // Sends the case and court, the file's own directoryId and names, the clicked directory as
        // pId/pName, and the volume as ppId/ppName.
        requestFlag = 2;

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("caseNumber", caseNo);
        jsonObject.put("courtName", courtName);
        jsonObject.put("courtCode", courtCode);
        jsonObject.put("directoryId", caseFileBean.getDirectoryId());
        jsonObject.put("fileName", caseFileBean.getFileName());
        jsonObject.put("newName", caseFileBean.getNewName());
        jsonObject.put("pName", pName);
        jsonObject.put("pId", pId);
        jsonObject.put("ppName", ppName);
        jsonObject.put("ppId", ppid);
        presenter.addCollectionFolder(sign, token, AESKeyUtils.getInstance()
                .aesEncryptParam(this, jsonObject));
    }

    /**
     * 取消添加图片到文件夹
     */
    private void cancelFolderRequest(String sign, String token, String fileId) {
        // Sends a one-element id list. fileId comes from the preview bean, which was set either
        // from an imageList match or from an earlier add response.
        requestFlag = 3;
        List<String> idList = new ArrayList<>();
        idList.add(fileId);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("ids", idList);
        presenter.deleteCollectionFolder(sign, token, AESKeyUtils.getInstance()
                .aesEncryptParam(this, jsonObject));
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        // A response counts as success only with code 200 and msg "SUCCESS". Anything else has its
        // msg shown as a toast, whatever the request kind.
        if (jsonObject.getInteger("code") == 200 && jsonObject.getString("msg").equals("SUCCESS")) {
            if (requestFlag == 1) {
                //查询
                initCaseCollectionData(AESKeyUtils.getInstance().aesDecryptData(getApplicationContext(),
                        jsonObject.getString("body")));
            } else if (requestFlag == 2) {
                //添加文件到收藏夹成功
                JSONObject object = JSON.parseObject(AESKeyUtils.getInstance()
                        .aesDecryptData(getApplicationContext(), jsonObject.getString("body")));
                // The decrypted body wraps the saved record under another "body" key. Its id
                // becomes fileId, so a later cancel of this image can find it.
                JSONObject json = object.getJSONObject("body");
                fileId = json.getString("id");

                //收藏的集合添加，判断收藏后全量数据
                setCollection(json, true);

                ToastUtil.showShort(this, "添加成功");
                //保存文件夹目录
                addCatalog();
            } else if (requestFlag == 3) {
                ToastUtil.showShort(this, "取消成功");
                // Removes every collected entry with this file's newName, walking backwards so
                // that a removal does not shift entries not yet visited.
                String newName = list.get(index).getListFile().get(pos).getNewName();
                for (int i = imageList.size() - 1; i >= 0; i--) {
                    if (newName.equals(imageList.get(i).getNewName())) {
                        imageList.remove(i);
                    }
                }
                //图片收藏取消更新
                PopuWindowShowImage.getInstance().updateData(pos);
            }
        } else {
            ToastUtil.showShort(this, jsonObject.getString("msg"));
        }
    }

    @Override
    public void onFailure(String msg) {
        ToastUtil.showShort(this, msg);
    }

    /**
     * 查询案卷收藏
     */
    private void initCaseCollectionData(String jsonData) {
        JSONArray jsonArray = JSON.parseArray(jsonData);
        // A null or empty result leaves imageList unchanged. Each record is appended as a
        // collected bean carrying its server id and original-image URL.
        if (jsonArray == null || jsonArray.size() == 0) return;
        int len = jsonArray.size();
        for (int i = 0; i < len; i++) {
            JSONObject obj = jsonArray.getJSONObject(i);
            ImagePreviewBean bean = new ImagePreviewBean();
            bean.setFileId(obj.getString("id"));
            bean.setCollectFlag(true);
            bean.setNewName(obj.getString("newName"));
            bean.setUrl(ImagePreviewUtil.getInstance().getOriginalImgUrl(this,
                    bean.getNewName(), courtName));
            imageList.add(bean);
        }
    }

    /**
     * 收藏图片
     */
    private void setCollection(JSONObject json, boolean flag) {
        // Builds the bean from fields set earlier: fileId from the add response and imgUrl from
        // imgOperate. The only call passes flag true, so the bean is appended before the popup is
        // updated with it.
        ImagePreviewBean imagePreviewBean = new ImagePreviewBean();
        imagePreviewBean.setCollectFlag(true);
        imagePreviewBean.setFileId(fileId);
        imagePreviewBean.setNewName(json.getString("newName"));
        imagePreviewBean.setUrl(imgUrl);

        if (!flag) {
            int len = imageList.size();
            for (int i = 0; i < len; i++) {
                if (json.getString("newName").equals(imageList.get(i).getNewName())) {
                    imageList.remove(imagePreviewBean);
                    break;
                }
            }
        } else {
            imageList.add(imagePreviewBean);
        }

        //提供点击后状态
        PopuWindowShowImage.getInstance().updateData(imagePreviewBean);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen closed without result data changes nothing.
        if (data == null) return;
        if (requestCode == 1000 && isShow) {
            // Replaces directory index's files with the child screen's returned list, keeping
            // selections made there, then redraws every row.
            list.get(index).setListFile(JSON.parseArray(data.getStringExtra("json"),
                    PaperCaseFileBean.class));
            adapter.notifyDataSetChanged();
        }
    }

    //本地案卷和文件夹保存
    private void addCatalog() {
        //判断案卷数据库是否存在，不存在则保存
        List<CaseCatalogBean> listCase = caseCatalogBeanDao.queryBuilder()
                .where(CaseCatalogBeanDao.Properties.DirectoryName.eq(caseNo))
                .list();
        // The case row is looked up by caseNo stored as its directoryName and is inserted as a
        // root with empty pid and parent name. Checking before inserting keeps repeated adds from
        // writing it again.
        if (listCase == null || listCase.size() == 0) {
            CaseCatalogBean caseBean = new CaseCatalogBean();
            caseBean.setDirectoryId(caseZheng.getDirectoryId());
            caseBean.setDirectoryName(caseNo);
            caseBean.setPid("");
            caseBean.setParentName("");
            caseCatalogBeanDao.insertOrReplace(caseBean);
        }

        //判断卷册是否存在
        List<CaseCatalogBean> listPP = caseCatalogBeanDao.queryBuilder()
                .where(CaseCatalogBeanDao.Properties.DirectoryName.eq(ppName),
                        CaseCatalogBeanDao.Properties.DirectoryId.eq(ppid)).list();
        // The volume row must match both name and id. It is stored as a child of the case, with
        // the main volume's directoryId as pid and caseNo as parent name.
        if (listPP == null || listPP.size() == 0) {
            CaseCatalogBean ppBean = new CaseCatalogBean();
            ppBean.setDirectoryId(ppid);
            ppBean.setDirectoryName(ppName);
            ppBean.setPid(caseZheng.getDirectoryId());
            ppBean.setParentName(caseNo);
            caseCatalogBeanDao.insertOrReplace(ppBean);
        }
    }

    /**
     * 图片弹窗显示时，返回键关闭弹窗
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the image popup is showing, back only dismisses it. super is skipped, so the
        // screen stays open.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (PopuWindowShowImage.getInstance().showDialog()) {
                PopuWindowShowImage.getInstance().onDismiss();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 跳转文件夹Activity
     */
    @Override
    public void openFolder() {
        // Opens the collection screen with no extras.
        ARouter.getInstance().build("/jz/collection")
                .navigation();
    }

    /**
     * 图片文件下载
     */
    @Override
    public void saveImage(ImagePreviewBean imagePreviewBean) {
        // Downloads the image from its download URL, using newName as the file name.
        FileLoaderUtil.loadFile(this, imagePreviewBean.getDownUrl(), imagePreviewBean.getNewName());
    }

    @Override
    public void downImage(int pos) {
    }

    @Override
    public void addImage(ImagePreviewBean bean, int pos, boolean flag) {
        // Called from the preview: flag true adds the image at pos to the collection, false
        // cancels it.
        imgOperate(bean, pos, flag);
    }
}
