/*
 * Loads the evidence-volume directory tree of a paper case and shows it as a selectable list, then
 * either queues the chosen files for local download or asks the server to mail them. initList
 * sends an AES-encrypted request for the case number. onSuccess decrypts the reply, builds
 * directories, subdirectories and files under the volume directory, prunes empty branches, sorts
 * the result and refills the list the adapter shares. In selection mode each directory carries a
 * tri-state isSelected (0 none, 1 all, 2 partial) that cascades to its subdirectories and file
 * flags, and onActivityResult folds back changes made on the inner page. The download dialog's
 * confirm button writes greenDAO rows for new files or sends the email request, and requestFlag
 * tells onSuccess which kind of reply to expect.
 */
package com.solranix.jz.ui.dossier.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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
import com.solranix.common.weights.ClearEditText;
import com.solranix.jz.R;
import com.solranix.jz.constants.ConstantData;
import com.solranix.jz.greendao.DBManager;
import com.solranix.jz.ui.dossier.adapter.PaperCaseDetailAdapter;
import com.solranix.jz.ui.dossier.bean.PaperCaseCatalogBean;
import com.solranix.jz.ui.dossier.bean.PaperCaseFileBean;
import com.solranix.jz.ui.dossier.presenter.PaperCaseInterface;
import com.solranix.jz.ui.dossier.presenter.PaperCasePresenter;
import com.solranix.jz.ui.down.bean.CaseCatalogBean;
import com.solranix.jz.ui.down.bean.CaseCatalogBeanDao;
import com.solranix.jz.ui.down.bean.DownListBean;
import com.solranix.jz.ui.down.bean.ImageLoadBean;
import com.solranix.jz.ui.down.bean.ImageLoadBeanDao;
import com.solranix.jz.utils.ImagePreviewUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * 纸质档案详情
 */

@Route(path = "/jz/detail")
public class PaperCaseDetailActivity extends BaseActivity implements View.OnClickListener, PaperCaseDetailAdapter.SelectInterface, PaperCaseInterface {

    /**
     * Top-level directories in sort order, each holding subdirectories that hold files. The
     * adapter is built on this same instance, so onSuccess clears and refills it in place instead
     * of assigning a new list.
     */
    private List<PaperCaseCatalogBean> list = new ArrayList<>();
    /**
     * Reused buffer for filtered results; searchList clears and refills it on every search.
     */
    private List<PaperCaseCatalogBean> searchList = new ArrayList<>();
    /**
     * Whatever list the adapter currently shows, either list or searchList. ListView positions
     * index into it and must be mapped back to list before list is touched.
     */
    private List<PaperCaseCatalogBean> showList = list;
    private ListView listView;
    private PaperCaseDetailAdapter adapter;
    private ImageView ivLoad;
    private ImageView ivEmail;
    private ImageView ivLocal;
    private TextView tvCancelDown;
    private TextView tvConfirm;
    private TextView tvCancel;
    private TextView tvAll;
    private ClearEditText etText;
    private ClearEditText clearText;
    //下载布局
    private LinearLayout loadLayout;
    //显示下载完成按钮布
    LinearLayout showLoadLayout;
    LinearLayout selectLayout;
    private Dialog mDialog;
    /**
     * True while selection mode is on. It decides whether the inner page opens editable and
     * whether its returned selection is applied.
     */
    private boolean isShow = false;
    /**
     * Index in list of the directory last opened on the inner page; onActivityResult writes the
     * returned selection back at this index.
     */
    private int pos = -1;
    private String courtCode;
    private String caseNo;
    /**
     * Signature computed once in initList and reused for the email request.
     */
    private String sign;
    private String token;
    /**
     * Zero while the detail request is pending; downToEmailRequest sets it to 1, and from then on
     * onSuccess treats each reply as an email response.
     */
    private int requestFlag = 0;
    private LinearLayout noDataLayout;
    private LinearLayout contentLayout;
    private PaperCasePresenter presenter;
    /**
     * The volume directory found in onSuccess, passed as JSON to the inner page.
     */
    private PaperCaseCatalogBean caseZheng = new PaperCaseCatalogBean();
    private String courtName;
    /**
     * Download targets chosen in the dialog; showDialog resets both to false each time it opens.
     */
    private boolean localFlag = false;
    private boolean emailFlag = false;
    private ImageLoadBeanDao imageLoadBeanDao;
    private CaseCatalogBeanDao caseCatalogBeanDao;

    @Override
    protected int layoutId() {
        return R.layout.activity_paper_detail_layout;
    }

    /**
     * selectLayout is looked up only here, so hideLayout depends on onCreate having run before any
     * click reaches it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectLayout = findViewById(R.id.select_layout);
    }

    @Override
    protected void setViews() {
        setTitle(getResources().getString(R.string.paper_preview));
        ivLoad = findViewById(R.id.iv_load);
        tvCancel = findViewById(R.id.tv_cancel);
        tvAll = findViewById(R.id.tv_all);
        loadLayout = findViewById(R.id.load_layout);
        showLoadLayout = findViewById(R.id.show_load_layout);
        etText = findViewById(R.id.et_text);
        listView = findViewById(R.id.list_view);
        noDataLayout = findViewById(R.id.no_data_layout);
        contentLayout = findViewById(R.id.content_layout);
        ivLoad.setOnClickListener(this);
        tvAll.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        loadLayout.setOnClickListener(this);
        // The presenter has to exist before initList, because initList sends the detail request
        // through it.
        presenter = new PaperCasePresenter(this);
        initList();
        initListener();
        // The adapter wraps list itself, so later in-place changes appear after
        // notifyDataSetChanged.
        adapter = new PaperCaseDetailAdapter(this, list, this);
        listView.setAdapter(adapter);
        //列表为空时隐藏下载完成按钮布局
        if (list.size() == 0) {
            showLoadLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Clears any old rows, reads court code, court name and case number from the launching intent,
     * and sends the encrypted detail request. The sign and token read here are kept for later
     * requests.
     */
    private void initList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        if (list.size() > 0) {
            list.clear();
        }
        courtCode = getIntent().getStringExtra("courtCode");
        courtName = getIntent().getStringExtra("court");
        caseNo = getIntent().getStringExtra("caseNo");
        sign = NetUtil.getSigData(PaperCaseDetailActivity.this, ConstantData.encryptType[2]);
        token = SPUtil.get(PaperCaseDetailActivity.this, "token", "").toString();
        // The request body holds only the case number under key "ah" and is AES-encrypted before
        // it is sent.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("ah", caseNo);
        JSONObject jsonObject1 = AESKeyUtils.getInstance().aesEncryptParam(this, jsonObject);
        presenter.getPaperCaseDetail(sign, token, jsonObject1);
    }

    private void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position comes from the displayed list. Mapping it through indexOf lets a
                // filtered view still open the right directory in list.
                position = list.indexOf(showList.get(position));
                ///如果不是在显示选择状态下让内页显示非编辑状态
                if (!isShow) {
                    int size = list.get(position).getList().size();
                    for (int i = 0; i < size; i++) {
                        list.get(position).getList().get(i).setShow(false);
                        int size1 = list.get(position).getList().get(i).getListFile().size();
                        for (int j = 0; j < size1; j++) {
                            list.get(position).getList().get(i).getListFile().get(j).setShow(false);
                            list.get(position).getList().get(i).getListFile().get(j).setSelected(false);
                        }
                    }
                }
                // The subdirectories and their files go to the inner page as one JSON string under
                // "data".
                String s = JSON.toJSONString(list.get(position).getList());
                // Request code 1000 must match the check in onActivityResult, or the returned
                // selection is dropped.
                ARouter.getInstance().build("/jz/detail2")
                        .withString("data", s)
                        .withString("caseNo", caseNo)
                        .withString("courtName", courtName)
                        .withString("courtCode", courtCode)
                        //证卷
                        .withString("zhengJuan", JSON.toJSONString(caseZheng))
                        //目录名字
                        .withString("ppName", list.get(position).getDirectoryName())
                        //目录id
                        .withString("ppid", list.get(position).getDirectoryId())
                        .withBoolean("flag", isShow)
                        //目录是否选中
                        .withInt("isSelected", list.get(position).getIsSelected())
                        .withString("name", list.get(position).getDirectoryName())
                        .navigation(PaperCaseDetailActivity.this, 1000);
                // Stored as an index into list, not the displayed position, because
                // onActivityResult reads list.get(pos).
                pos = position;
            }
        });
        etText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action triggers filtering. A blank entry or the placeholder
                // text restores the full list; other text filters by substring. Returning false
                // leaves the event to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String trim = etText.getText().toString().trim();
                    if ("".equals(trim) || trim.equals(getResources().getString(R.string.please_input_case_name))) {
                        showList = list;
                        adapter.update(list);
                    } else {
                        searchList(trim);
                    }
                }
                return false;
            }
        });
        etText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires only when the field becomes empty, for example after it is cleared;
                // searchList("") then shows every directory again.
                if ("".equals(s.toString())) {
                    searchList(s.toString());
                }
            }
        });
    }

    /**
     * Matches keyword as a case-sensitive substring of each directory name. Example: with names
     * "起诉书" and "判决书", keyword "判" keeps only the second. An empty keyword copies the whole list,
     * and either way showList then points at searchList.
     */
    private void searchList(String keyword) {
        if (searchList.size() > 0) {
            searchList.clear();
        }
        if (!"".equals(keyword)) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                if (list.get(i).getDirectoryName().contains(keyword)) {
                    searchList.add(list.get(i));
                }
            }
        } else {
            searchList.addAll(list);
        }
        showList = searchList;
        adapter.update(searchList);
    }

    //下载到邮箱请求
    private void downToEmailRequest(String fileList) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("caseNumber", caseNo);
        jsonObject.put("files", fileList);
        jsonObject.put("targetMail", clearText.getText().toString());
        JSONObject jsonObject1 = AESKeyUtils.getInstance().aesEncryptParam(this, jsonObject);
        presenter.downFilesToEmail(sign, token, jsonObject1);
        requestFlag = 1;
    }

    /**
     * One handler serves both the activity's views and the download dialog's views, which
     * initDialog routes here.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_load) {
            //进入选择状态
            hideLayout(true);
        } else if (id == R.id.tv_all) {
            //全选
            hideLayout(true);
            // tv_all enters selection mode, then toggles between select all and select none based
            // on the label text.
            setSelectText();
        } else if (id == R.id.tv_cancel) {
            //取消
            //隐藏布局
            hideLayout(false);
            // Cancel leaves selection mode and clears every directory, subdirectory and file flag.
            setSelected(0);
            //选择全部设置为未选择
            tvAll.setText(getResources().getString(R.string.select_all));
        } else if (id == R.id.load_layout) {
            // The dialog opens only if some directory has a nonzero isSelected, so partial
            // selections (2) count as well.
            if (hasSelected()) {
                showDialog();
            } else {
                ToastUtil.showShort(this, getResources().getString(R.string.please_select_file));
            }
        } else if (id == R.id.iv_local) {
            //是否选择下载到本地
            if (!localFlag) {
                // Both target toggles swap the icon before flipping the flag, so the icon always
                // shows the flag's new value.
                ivLocal.setBackgroundResource(R.mipmap.icon_email_select);
            } else {
                ivLocal.setBackgroundResource(R.mipmap.icon_down_default);
            }
            localFlag = !localFlag;
        } else if (id == R.id.iv_email) {
            //是否选择向邮件
            if (!emailFlag) {
                ivEmail.setBackgroundResource(R.mipmap.icon_email_select);
            } else {
                ivEmail.setBackgroundResource(R.mipmap.icon_down_default);
            }
            emailFlag = !emailFlag;
        } else if (id == R.id.tv_cancel_down) {
            //隐藏布局
            hideLayout(false);
            // Cancelling the dialog also drops the current selection and leaves selection mode.
            setSelected(0);
            mDialog.dismiss();
        } else if (id == R.id.tv_confirm) {
            //确定
            if (!emailFlag && !localFlag) {
                // At least one target must be chosen; returning here keeps the dialog open.
                ToastUtil.showShort(this, getResources().getString(R.string.please_select_down_style));
                return;
            }
            //下载到邮箱
            if (emailFlag) {
                // An empty address returns early with the dialog still open, so a local download
                // ticked alongside it does not run either.
                if (!clearText.getText().toString().equals("")) {
                    //请求服务器下载到邮箱
                    downToEmailRequest(getDownFileList());
                } else {
                    ToastUtil.showShort(this, getResources().getString(R.string.please_input_email));
                    return;
                }
            }
            //下载文件到本地
            if (localFlag) {
                // downFileToLocal returns false when every selected file was already queued. In
                // that case the download list is not opened, but the dialog still closes below.
                if (downFileToLocal()) {
                    //跳转到下载页
                    ARouter.getInstance().build("/jz/down/list").withString("caseNo", caseNo).navigation();
                }
            }
            // Every confirm that gets this far closes the dialog, leaves selection mode and clears
            // all selections.
            mDialog.dismiss();
            hideLayout(false);
            setSelected(0);
        }
    }

    /**
     * Walks directories with a nonzero isSelected and joins the newName of every selected file
     * with commas. Example: selected a.jpg then b.jpg gives "a.jpg,b.jpg"; with no file selected
     * the result is "".
     */
    private String getDownFileList() {
        StringBuilder stringBuilder = new StringBuilder();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            PaperCaseCatalogBean paperCaseCatalogBean = list.get(i);
            //目录被选择下载
            if (paperCaseCatalogBean.getIsSelected() != 0) {
                //遍历子目录
                int size1 = paperCaseCatalogBean.getList().size();
                for (int j = 0; j < size1; j++) {
                    //遍历文件
                    int size2 = paperCaseCatalogBean.getList().get(j).getListFile().size();
                    for (int k = 0; k < size2; k++) {
                        PaperCaseFileBean paperCaseFileBean = paperCaseCatalogBean.getList().get(j).getListFile().get(k);
                        if (paperCaseFileBean.isSelected()) {
                            //文件名以逗号分隔
                            if (stringBuilder.length() > 0) {
                                stringBuilder.append(",");
                            }
                            stringBuilder.append(paperCaseFileBean.getNewName());
                        }
                    }
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * For each selected directory it builds three levels of catalog rows: a root row named after
     * the case number (pid "", id taken from the directory's pId), a row for the directory, and
     * one row per subdirectory. It inserts an ImageLoadBean row for each selected file not already
     * recorded. Catalog rows are written only when at least one file row was inserted.
     */
    private boolean downFileToLocal() {
        // DAOs are fetched on each call from the shared DBManager session.
        imageLoadBeanDao = DBManager.getInstance().getDaoSession().getImageLoadBeanDao();
        caseCatalogBeanDao = DBManager.getInstance().getDaoSession().getCaseCatalogBeanDao();
        //目录结构信息
        List<CaseCatalogBean> catalogBeanList = new ArrayList<>();
        DownListBean listBean = new DownListBean();
        listBean.setCaseName(caseNo);
        //法院名字
        listBean.setCourtName(courtName);
        listBean.setLoadFlag(false);
        listBean.setStatus(false);
        String userId = SPUtil.get(this, "userId", "").toString();
        String userName = SPUtil.get(this, "userName", "").toString();
        // Becomes true once any new file row is inserted; it decides both the return value and
        // whether catalog rows are written.
        boolean flag = false;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            PaperCaseCatalogBean paperCaseCatalogBean = list.get(i);
            //目录选择下载
            if (paperCaseCatalogBean.getIsSelected() != 0) {
                //保存目录结构
                CaseCatalogBean catalogBean1 = new CaseCatalogBean();
                //  pid str 父id
                catalogBean1.setPid("");
                //父目录名字
                catalogBean1.setParentName("");
                //  directoryId str 当前目录id
                catalogBean1.setDirectoryId(paperCaseCatalogBean.getpId());
                //目录名字(案件号)
                catalogBean1.setDirectoryName(caseNo);
                catalogBeanList.add(catalogBean1);
                //中层目录
                CaseCatalogBean catalogBean = new CaseCatalogBean();
                //  pid str 父id
                catalogBean.setPid(paperCaseCatalogBean.getpId());
                //父目录名字(案件号)
                catalogBean.setParentName(caseNo);
                //  directoryId str 当前目录id
                catalogBean.setDirectoryId(paperCaseCatalogBean.getDirectoryId());
                //目录名字
                catalogBean.setDirectoryName(paperCaseCatalogBean.getDirectoryName());
                catalogBeanList.add(catalogBean);
                //遍历子目录
                int size1 = paperCaseCatalogBean.getList().size();
                for (int j = 0; j < size1; j++) {
                    //保存目录结构
                    //  pid str 父id
                    CaseCatalogBean catalogBean2 = new CaseCatalogBean();
                    catalogBean2.setPid(paperCaseCatalogBean.getList().get(j).getpId());
                    //父目录名字
                    catalogBean2.setParentName(paperCaseCatalogBean.getDirectoryName());
                    //  directoryId str 当前目录id
                    catalogBean2.setDirectoryId(paperCaseCatalogBean.getList().get(j).getDirectoryId());
                    //目录名字
                    catalogBean2.setDirectoryName(paperCaseCatalogBean.getList().get(j).getDirectoryName());
                    // A row is added for every subdirectory of a selected directory, whether or
                    // not any of its files is selected.
                    catalogBeanList.add(catalogBean2);
                    //文件信息
                    int size2 = paperCaseCatalogBean.getList().get(j).getListFile().size();
                    for (int k = 0; k < size2; k++) {
                        //遍历文件
                        PaperCaseFileBean paperCaseFileBean = paperCaseCatalogBean.getList().get(j).getListFile().get(k);
                        if (paperCaseFileBean.isSelected()) {
                            //目录
                            PaperCaseCatalogBean directoryName = paperCaseCatalogBean.getList().get(j);
                            //如果有重复文件不重复下载，不是重复下载继续加入下载
                            QueryBuilder<ImageLoadBean> count = imageLoadBeanDao.queryBuilder();
                            WhereCondition userCondition = ImageLoadBeanDao.Properties.UserId.eq(userId);
                            WhereCondition[] conditions = new WhereCondition[6];
                            conditions[0] = ImageLoadBeanDao.Properties.CaseNumber.eq(caseNo);
                            conditions[1] = ImageLoadBeanDao.Properties.ParentName.eq(directoryName.getDirectoryName());
                            conditions[2] = ImageLoadBeanDao.Properties.FileName.eq(paperCaseFileBean.getNewName());
                            conditions[3] = ImageLoadBeanDao.Properties.CourtName.eq(courtName);
                            // Rows already loaded and rows still queued both count as duplicates,
                            // so such a file is not queued again.
                            conditions[4] = ImageLoadBeanDao.Properties.LoadFlag.in(true, false);
                            conditions[5] = ImageLoadBeanDao.Properties.Pid.eq(directoryName.getDirectoryId());
                            // greenDAO joins the user condition and all six conditions with AND,
                            // so a match needs the same user, case, parent name, file name, court,
                            // pid and a loadFlag of true or false.
                            List<ImageLoadBean> imageLoadBeanList = count.where(userCondition, conditions).list();
                            if (imageLoadBeanList == null || imageLoadBeanList.size() <= 0) {
                                ImageLoadBean loadBean = new ImageLoadBean();
                                // The download URL is built from the file's newName and the court
                                // name.
                                String downFileUrl = ImagePreviewUtil.getInstance().getDownFileUrl(this, paperCaseFileBean.getNewName(), courtName);
                                loadBean.setDownUrl(downFileUrl);
                                loadBean.setCaseNumber(caseNo);
                                loadBean.setCourtName(courtName);
                                loadBean.setFileName(paperCaseFileBean.getNewName());
                                loadBean.setLoadFlag(false);
                                loadBean.setParentName(directoryName.getDirectoryName());
                                loadBean.setPid(directoryName.getDirectoryId());
                                loadBean.setUserId(userId);
                                loadBean.setUserName(userName);
                                // The row starts with loadFlag false, which marks it as queued but
                                // not yet downloaded.
                                imageLoadBeanDao.insertOrReplace(loadBean);
                                flag = true;
                            }
                        }
                    }
                }
            }
        }
        // Nothing new was queued, so the catalog table is left untouched and the caller skips
        // navigation.
        if (!flag) {
            ToastUtil.showShort(this, "文件已经下载");
            return false;
        }
        //往目录结构表插入数据
        int size1 = catalogBeanList.size();
        for (int i = 0; i < size1; i++) {
            CaseCatalogBean catalogBean = catalogBeanList.get(i);
            // A catalog row is inserted only if no row matches all four of pid, parent name,
            // directory name and id. Example: two selected directories with the same pId each
            // build an identical root row; the first is inserted and the second finds it and is
            // skipped.
            List<CaseCatalogBean> catalogBeanList1 = caseCatalogBeanDao.queryBuilder().where(CaseCatalogBeanDao.Properties.Pid.eq(catalogBean.getPid()),
                    CaseCatalogBeanDao.Properties.ParentName.eq(catalogBean.getParentName()),
                    CaseCatalogBeanDao.Properties.DirectoryName.eq(catalogBean.getDirectoryName()),
                    CaseCatalogBeanDao.Properties.DirectoryId.eq(catalogBean.getDirectoryId())
            ).list();
            if (catalogBeanList1 == null || catalogBeanList1.size() == 0) {
                caseCatalogBeanDao.insertOrReplace(catalogBean);
            }
        }
        return true;
    }

    //隐藏显示布局
    private void hideLayout(boolean isShow) {
        if (isShow) {
            //显示完成按钮
            showLoadLayout.setVisibility(View.VISIBLE);
            //隐藏下载管理按钮
            ivLoad.setVisibility(View.GONE);
            selectLayout.setVisibility(View.VISIBLE);
            this.isShow = true;
        } else {
            showLoadLayout.setVisibility(View.GONE);
            //显示下载管理按钮
            ivLoad.setVisibility(View.VISIBLE);
            selectLayout.setVisibility(View.GONE);
            this.isShow = false;
        }
        showSelectStatus(isShow);
    }

    //设置进入选择状态
    private void showSelectStatus(boolean select) {
        // Only the top-level show flags change here; setSelected also reapplies them from the
        // isShow field.
        int size = list.size();
        for (int i = 0; i < size; i++) {
            list.get(i).setShow(select);
        }
        adapter.notifyDataSetChanged();
    }

    /**********
     * setSel 0未选择 1选择
     **************/
    //设置所有目录项选择
    private void setSelected(int setSel) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            list.get(i).setIsSelected(setSel);
            list.get(i).setShow(isShow);
            //设置文件状态
            int size1 = list.get(i).getList().size();
            for (int j = 0; j < size1; j++) {
                list.get(i).getList().get(j).setIsSelected(setSel);
                int size2 = list.get(i).getList().get(j).getListFile().size();
                for (int k = 0; k < size2; k++) {
                    if (setSel == 0) {
                        list.get(i).getList().get(j).getListFile().get(k).setSelected(false);
                    } else if (setSel == 1) {
                        list.get(i).getList().get(j).getListFile().get(k).setSelected(true);
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    //集合是否有被选择的项
    private boolean hasSelected() {
        boolean flag = false;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (list.get(i).getIsSelected() != 0) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    //切换全选与全不选
    private void setSelectText() {
        String allText = tvAll.getText().toString();
        if (allText.equals(getResources().getString(R.string.select_all))) {
            //设置所有项被选择
            setSelected(1);
            tvAll.setText(getResources().getString(R.string.cancel_all));
        } else {
            setSelected(0);
            tvAll.setText(getResources().getString(R.string.select_all));
        }
    }

    //有多少个被选择
    private int hasSelectedNum() {
        int num = 0;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (list.get(i).getIsSelected() == 1) {
                num++;
            }
        }
        return num;
    }

    //设置子目录选和不选择
    @Override
    public void selectItem(int pos) {
        PaperCaseCatalogBean paperCaseCatalogBean = showList.get(pos);
        if (paperCaseCatalogBean.getIsSelected() == 0 || paperCaseCatalogBean.getIsSelected() == 2) {
            paperCaseCatalogBean.setIsSelected(1);
            selectedOrNot(paperCaseCatalogBean, 1);
        } else if (paperCaseCatalogBean.getIsSelected() == 1) {
            paperCaseCatalogBean.setIsSelected(0);
            selectedOrNot(paperCaseCatalogBean, 0);
        }
        adapter.notifyDataSetChanged();
        // Updates the all/none label after the change so setSelectText toggles the right way on
        // its next use.
        isSelectAll();
    }

    /**
     * Copies the directory's new state to every subdirectory and sets each file's flag to true
     * only when isSelected is 1.
     */
    private void selectedOrNot(PaperCaseCatalogBean paperCaseCatalogBean, int isSelected) {
        int size1 = paperCaseCatalogBean.getList().size();
        for (int k = 0; k < size1; k++) {
            paperCaseCatalogBean.getList().get(k).setIsSelected(isSelected);
            int size2 = paperCaseCatalogBean.getList().get(k).getListFile().size();
            for (int j = 0; j < size2; j++) {
                PaperCaseFileBean paperCaseFileBean = paperCaseCatalogBean.getList().get(k).getListFile().get(j);
                if (isSelected == 1) {
                    paperCaseFileBean.setSelected(true);
                } else {
                    paperCaseFileBean.setSelected(false);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    //是否全部被选择 是 设置全部被选择 标示 否 标示为选择全部
    private void isSelectAll() {
        // The label reads "cancel all" only when every directory is fully selected. Example: three
        // directories at 1, 1 and 2 give 2 ≠ 3, so the label reads "select all". An empty list
        // gives 0 == 0 and shows "cancel all".
        if (hasSelectedNum() == list.size()) {
            tvAll.setText(getResources().getString(R.string.cancel_all));
        } else {
            tvAll.setText(getResources().getString(R.string.select_all));
        }
    }

    //内页文件选中状态
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (requestCode == 1000 && isShow) {
            PaperCaseCatalogBean paperCaseCatalogBean = list.get(pos);
            String json = data.getStringExtra("json");
            List<PaperCaseCatalogBean> paperCaseCatalogBeans = JSON.parseArray(json, PaperCaseCatalogBean.class);
            paperCaseCatalogBean.setList(paperCaseCatalogBeans);
            int selectAll = isSelectAll(paperCaseCatalogBean);
            if (selectAll == 0) {
                list.get(pos).setIsSelected(0);
            } else if (selectAll == 1) {
                list.get(pos).setIsSelected(1);
            } else {
                list.get(pos).setIsSelected(2);
            }
            isSelectAll();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Counts selected files against all files across the directory's subdirectories. Example: 5
     * files with 2 selected returns 2 (partial); 0 selected returns 0; 5 selected returns 1. A
     * directory with no files returns 0.
     */
    private int isSelectAll(PaperCaseCatalogBean paperCaseCatalogBean) {
        int num = 0;
        int all = 0;
        for (int i = 0; i < paperCaseCatalogBean.getList().size(); i++) {
            all += paperCaseCatalogBean.getList().get(i).getListFile().size();
            int size1 = paperCaseCatalogBean.getList().get(i).getListFile().size();
            for (int j = 0; j < size1; j++) {
                PaperCaseFileBean paperCaseFileBean = paperCaseCatalogBean.getList().get(i).getListFile().get(j);
                if (paperCaseFileBean.isSelected()) {
                    num++;
                }
            }
        }
        if (num == 0) {
            //全部不选
            return 0;
        } else if (num == all) {
            //全部选择
            return 1;
        } else {
            //部分选择
            return 2;
        }
    }

    /**
     * Builds a new dialog on each call and resets both targets. It is made non-cancelable, so only
     * its cancel and confirm buttons close it. Layout attributes are applied after show().
     */
    public void showDialog() {
        mDialog = new Dialog(this);
        localFlag = false;
        emailFlag = false;
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View parent = LayoutInflater.from(this).inflate(R.layout.popu_window_email_view, null);
        mDialog.setContentView(parent);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = mDialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mDialog.show();
        window.setAttributes(lp);
        mDialog.setCancelable(false);
        initDialog(parent);
    }

    /**
     * Binds the dialog's views and routes their clicks to this activity's onClick.
     */
    private void initDialog(View parent) {
        ivEmail = parent.findViewById(R.id.iv_email);
        ivLocal = parent.findViewById(R.id.iv_local);
        tvCancelDown = parent.findViewById(R.id.tv_cancel_down);
        tvConfirm = parent.findViewById(R.id.tv_confirm);
        // clearText points at the dialog's email field, while etText stays the search box. The
        // confirm check and downToEmailRequest read clearText.
        clearText = parent.findViewById(R.id.et_text_input);
        ivEmail.setOnClickListener(this);
        ivLocal.setOnClickListener(this);
        tvCancelDown.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    /**
     * Swaps the list area for the empty-state layout; onSuccess calls it on every path that yields
     * no usable data.
     */
    private void hideContentLayout() {
        noDataLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
    }

    /**
     * Handles both replies. After an email request (requestFlag 1) it only reports the result
     * code; otherwise it parses the case detail.
     */
    @Override
    public void onSuccess(JSONObject jsonObject) {
        closeLoadingDialog();
        if (requestFlag == 1) {
            if (jsonObject.getInteger("code") == 200) {
                ToastUtil.showShort(this, "请求成功");
            } else {
                ToastUtil.showShort(this, jsonObject.getString("msg"));
            }
            return;
        }
        // The body is AES-encrypted. A null result or "{}" means no catalog came back.
        String jsonStr = jsonObject.getString("body");
        //AES解密数据
        String decodestring = AESKeyUtils.getInstance().aesDecryptData(this, jsonStr);
        if (decodestring == null || "{}".equals(decodestring)) {
            hideContentLayout();
            return;
        }
        JSONObject jsonObject1 = JSON.parseObject(decodestring);
        JSONArray directoryJsonArray = jsonObject1.getJSONArray("directory");
        JSONArray fileJsonArray = jsonObject1.getJSONArray("file");
        // Both the directory array and the file array must be non-empty for anything to be shown.
        if (directoryJsonArray == null || directoryJsonArray.size() == 0 || fileJsonArray == null || fileJsonArray.size() == 0) {
            hideContentLayout();
            return;
        }
        List<PaperCaseCatalogBean> directoryList = JSON.parseArray(directoryJsonArray.toJSONString(), PaperCaseCatalogBean.class);
        List<PaperCaseFileBean> fileList = JSON.parseArray(fileJsonArray.toJSONString(), PaperCaseFileBean.class);
        //拿到证卷目录id
        PaperCaseCatalogBean paperCaseCatalogBean = new PaperCaseCatalogBean();
        int size = directoryList.size();
        for (int i = 0; i < size; i++) {
            //父id为pid == ""
            if (directoryList.get(i).getpId().equals("")) {
                paperCaseCatalogBean = directoryList.get(i);
                break;
            }
        }
        List<PaperCaseCatalogBean> listVolume = new ArrayList<>();
        int size1 = directoryList.size();
        // Volume candidates are the root's direct children whose isVolume is "1"; only the first
        // one is used.
        for (int i = 0; i < size1; i++) {
            if (directoryList.get(i).getpId().equals(paperCaseCatalogBean.getDirectoryId())) {
                //证卷标识为1的代表为证卷
                if (directoryList.get(i).getIsVolume().equals("1")) {
                    listVolume.add(directoryList.get(i));
                }
            }
        }
        if (listVolume.size() == 0) {
            hideContentLayout();
            return;
        }
        //拿到证卷目录
        caseZheng = listVolume.get(0);
        // getCatalogList returns the volume's first-level directories with their subdirectories
        // and files attached.
        List<PaperCaseCatalogBean> catalogList = getCatalogList(directoryList, listVolume.get(0).getDirectoryId(), fileList);
        // Iterates backwards so that removing an entry does not shift entries not yet visited. It
        // drops subdirectories without files, then any directory left with no subdirectories.
        for (int i = catalogList.size() - 1; i > -1; i--) {
            List<PaperCaseCatalogBean> list = catalogList.get(i).getList();
            if (list != null && list.size() > 0) {
                for (int j = list.size() - 1; j > -1; j--) {
                    if (list.get(j).getListFile() == null || list.get(j).getListFile().size() == 0) {
                        list.remove(j);
                    }
                }
                if (list == null || list.size() == 0) {
                    catalogList.remove(i);
                }
            } else {
                catalogList.remove(i);
            }
        }
        // Refilled in place because the adapter holds this list instance.
        this.list.clear();
        this.list.addAll(catalogList);
        // Sorts ascending by sortOrder read as an integer, so "3", "1", "2" become 1, 2, 3. A
        // non-numeric value makes parseInt throw NumberFormatException.
        Collections.sort(this.list, new Comparator<PaperCaseCatalogBean>() {
            @Override
            public int compare(PaperCaseCatalogBean o1, PaperCaseCatalogBean o2) {
                return Integer.parseInt(o1.getSortOrder()) - Integer.parseInt(o2.getSortOrder());
            }
        });
        if (this.list == null || this.list.size() == 0) {
            hideContentLayout();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(String msg) {
        // Closes the loading dialog and shows the presenter's message for either request.
        closeLoadingDialog();
        ToastUtil.showShort(this, msg);
    }

    //获取证卷目录
    private List<PaperCaseCatalogBean> getCatalogList(List<PaperCaseCatalogBean> list, String id_zj, List<PaperCaseFileBean> fileList) {
        List<PaperCaseCatalogBean> zjIdList = new ArrayList<>();
        //拿到证卷目录
        for (int i = 0; i < list.size(); i++) {
            PaperCaseCatalogBean paperCaseCatalogBean = list.get(i);
            if (paperCaseCatalogBean.getpId().equals(id_zj)) {
                zjIdList.add(paperCaseCatalogBean);
            }
        }
        for (int i = 0; i < zjIdList.size(); i++) {
            PaperCaseCatalogBean paperCaseCatalogBean = zjIdList.get(i);//数据一级目录
            List<PaperCaseCatalogBean> pid = getPid(list, zjIdList.get(i).getDirectoryId());
            int size = pid.size();
            for (int j = 0; j < size; j++) {
                PaperCaseCatalogBean catalogBean = pid.get(j);
                List<PaperCaseFileBean> files = getFiles(catalogBean.getDirectoryId(), fileList);
                if (files == null || files.size() == 0) {
                    continue;
                }
                catalogBean.setListFile(files);
                pid.set(j, catalogBean);
            }
            paperCaseCatalogBean.setList(pid);
        }
        //去除没有数据的目录
        for (int i = zjIdList.size() - 1; i > -1; i--) {
            if (zjIdList.get(i).getList() == null || zjIdList.get(i).getList().size() == 0) {
                zjIdList.remove(i);
            }
        }
        return zjIdList;
    }

    /**
     * Linear scan that keeps files in directory dirId whose newName is non-null and non-empty;
     * files without a name never reach the list or the download queue.
     */
    private List<PaperCaseFileBean> getFiles(String dirId, List<PaperCaseFileBean> list) {
        List<PaperCaseFileBean> fileList = new ArrayList<>();
        for (PaperCaseFileBean paperCaseFileBean : list) {
            if (paperCaseFileBean.getNewName() != null && !paperCaseFileBean.getNewName().equals("")) {
                if (paperCaseFileBean.getDirectoryId().equals(dirId)) {
                    fileList.add(paperCaseFileBean);
                }
            }
        }
        return fileList;
    }


    /**
     * Returns the direct children of id, in input order. Calling equals on id means a child with a
     * null pId simply does not match.
     */
    private List<PaperCaseCatalogBean> getPid(List<PaperCaseCatalogBean> list, String id) {
        List<PaperCaseCatalogBean> zjIdList = new ArrayList<>();
        int size1 = list.size();
        for (int j = 0; j < size1; j++) {
            if (id.equals(list.get(j).getpId())) {
                zjIdList.add(list.get(j));
            }
        }
        return zjIdList;
    }
}
