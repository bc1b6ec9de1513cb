/*
 * Runs a court paper-material application form in two modes. With a non-empty "caseNo" extra it
 * loads an earlier application, decrypts it and shows it read-only; otherwise the user picks a
 * court, case relation and identity type, fills in personal fields, attaches certificate images
 * and submits an encrypted request. Every network call goes through ApplyPresenter and every reply
 * arrives in onSuccess, so the shared field requestTag must be set before each call to route the
 * reply. Images are grouped into five slots held in imageTag, which onClick sets before a pick,
 * and uploads are kept per slot in fileBeanList. At submit, getUploadFiles maps each slot to a
 * file role for the current identity, and isImageNull checks that each role the identity needs is
 * present.
 */
package com.solranix.jz.ui.apply.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.solranix.common.base.BaseActivity;
import com.solranix.common.utils.AESKeyUtils;
import com.solranix.common.utils.ImageSelector;
import com.solranix.common.utils.Logger;
import com.solranix.common.utils.NetUtil;
import com.solranix.common.utils.SPUtil;
import com.solranix.common.utils.ToastUtil;
import com.solranix.jz.R;
import com.solranix.jz.constants.ConstantData;
import com.solranix.jz.dialog.PopuWindowDialog;
import com.solranix.jz.dialog.PopuWindowImageDialog;
import com.solranix.jz.dialog.PopuWindowSelectPhotos;
import com.solranix.jz.dialog.PopuWindowShowPhoto;
import com.solranix.jz.ui.apply.bean.ApplyImageBean;
import com.solranix.jz.ui.apply.bean.FileApplyBean;
import com.solranix.jz.ui.apply.bean.FileUploadBean;
import com.solranix.jz.ui.apply.presenter.ApplyInterface;
import com.solranix.jz.ui.apply.presenter.ApplyPresenter;
import com.solranix.jz.ui.dossier.bean.CourtBean;
import com.solranix.jz.utils.AlbumUtil;
import com.solranix.jz.utils.ImagePreviewUtil;
import com.solranix.jz.utils.ImageUtil;
import com.solranix.jz.utils.SelectPhotoDialog;
import com.yanzhenjie.album.AlbumFile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Registered with ARouter under "/jz/fill" so other screens open it by path; the only input read
 * from the launching intent is the optional "caseNo" string in initData.
 */
@Route(path = "/jz/fill")
public class FillPaperApplyActivity extends BaseActivity implements View.OnClickListener, ApplyInterface {
    /**
     * Passed to ImageSelector.start in getFlag and matched in onActivityResult, so only gallery
     * results are turned into uploads.
     */
    public static final int REQUEST_CODE = 1000;
     public static final int LABEL = 300;
    /**
     * A non-null, non-empty value puts the screen in view mode; previewImage checks it again to
     * choose server preview URLs over locally picked files.
     */
    private String caseNumber;
    /**
     * sign is built from encryptType[2] and used for loading, the court list and submitting; sign2
     * is built from encryptType[0] and is passed only with file uploads.
     */
    private String sign;
    private String sign2;
    /**
     * Read from SPUtil under "token" with "" as default and sent with every presenter call.
     */
    private String token;
    private LinearLayout businessLayout, btnLayout;//营业执照布局
    private RelativeLayout rlRelationLayout, rlBusinessLayout, rlIDFront, rlIDBehind,
            rlBusyFront, rlBusyBehind;
    private LinearLayout creditLayout;//社会信用布局
    private LinearLayout licenseLayout;//执业证号布局
    private LinearLayout natureLayout;//性质布局
    private RelativeLayout relaitonResLayout;//关联材料布局
    private LinearLayout businessNameLayout;//营业布局
    private String deleteUrl;
    private TextView tvCourt, tvRelation, tvType, tvPerson, tvIDNumber, tvName, tvIDZheng,
            tvIDFan, tvCompanyFront, tvCompanyBehind, tvRelationRes,
            tvRelationCount, tvBusinessCount;
    private EditText etCaseNum, etName, etIDCard, etBusinessName, etBusinessCode, etDest,
            etEmail, etLicense;
    private ImageView ivCourt, ivRelation, ivNature, ivIDFront, ivIDBehind, ivRelationRes,
            ivBusyFront, ivBusyBehind, ivRelationResource,ivDelIDFront,ivDelIDBehind,ivDelRelationRes,ivDelBusyFront,ivDelBusyBehind;
    private Button commitBtn;
    private ApplyPresenter presenter;
    /**
     * Routes the next onSuccess reply: 0 loads an existing application, 1 is the court list, 2 is
     * a file upload and 3 is a submit. It stays -1 until the first request, and onSuccess has no
     * case for that value.
     */
    private int requestTag = -1;
    /**
     * Current image slot, 1 to 5. onClick sets it before a pick or preview, and showImage,
     * addLocalFiles, confirmDeleteItem and hideImageLayout read it when their callbacks arrive
     * later, so it must not change between choosing photos and the upload reply.
     */
    private int imageTag = -1;
    /**
     * Holds the boolean "flag" extra of the last gallery result.
     */
    private boolean flag = false;
    /**
     * Most images the gallery picker may return. Single-image slots set it to 1; for the
     * multi-image slots previewImage sets it to the cap minus images already attached, e.g. 4 - 1
     * = 3.
     */
    private int restCount = 1;
    /**
     * Options for the relation popup (flag 3000); commitApply sends type 1 for "当事人" and type 2
     * otherwise.
     */
    private String[] relationArray = {"当事人", "原案诉讼代理、辩护人"};
    /**
     * Identity options offered when the relation is "当事人"; commitApply maps them in order to
     * status 1, 2 and 3.
     */
    private String[] litigantArr = {"自然人", "法人", "非法人组织"};
    /**
     * Identity options for the proxy relation; commitApply maps them in order to status 1 to 6, so
     * status repeats across relations and is only unambiguous together with type.
     */
    private String[] proxyArr = {"律师", "监护人", "近亲属", "单位或社区推荐人", "社会团体推荐人","公司员工"};
    /**
     * courtList holds the display names shown in the court popup; courtBeans holds the parsed
     * records that commitApply searches by display name to get the court code.
     */
    private List<String> courtList = new ArrayList<>();
    private List<CourtBean> courtBeans = new ArrayList<>();
    /**
     * Filled only in view mode by showApplyInfo, one entry per server certificate, with its slot
     * tag and preview URL.
     */
    private List<ApplyImageBean> imageList = new ArrayList<>();
    /**
     * Fill-mode attachments. addLocalFiles reuses an existing entry for a slot instead of adding
     * another, and stamps each entry with the identity text at upload time so getUploadFiles can
     * skip uploads made under another identity.
     */
    private List<FileApplyBean> fileBeanList = new ArrayList<>();
    /**
     * The last relation and identity chosen; getSelectResult compares against them so attachments
     * are cleared only when the choice really changes.
     */
    private String oldPersonRelation = "当事人";
    private String oldPersonType = "自然人";
    /**
     * list holds the deduplicated local paths of the last pick; thumbList holds the compressed
     * copies actually uploaded. addLocalFiles pairs list entries with upload results by index.
     */
    private List<String> list = new ArrayList<>(),thumbList = new ArrayList<>();

    @Override
    protected int layoutId() {
        return R.layout.activity_paper_fill_layout;
    }

    @Override
    protected void setViews() {
        setTitle(getResources().getString(R.string.fill_apply_resource));
        initView();
        presenter = new ApplyPresenter(this);
        sign = NetUtil.getSigData(this, ConstantData.encryptType[2]);
        sign2 = NetUtil.getSigData(this, ConstantData.encryptType[0]);
        token = SPUtil.get(this, "token", "").toString();
        initData();
    }

    /**
     * Chooses the mode: with a case number it sends the load request and locks the form; without
     * one it only wires the click listeners, so in view mode no picker, delete or submit control
     * is ever connected.
     */
    private void initData() {
        caseNumber = getIntent().getStringExtra("caseNo");
        if (caseNumber != null && !caseNumber.equals("")) {
            JSONObject params = new JSONObject();
            params.put("caseNumber", caseNumber);
            // The case number is wrapped in a JSONObject and encrypted by AESKeyUtils; the same
            // wrapper is used for the submit request.
            JSONObject encryptParam = AESKeyUtils.getInstance().aesEncryptParam(getApplicationContext(), params);
            requestTag = 0;
            presenter.getCaseApplication(sign, token, encryptParam);
            // The form is locked as soon as the request is issued; the fields are filled later by
            // showApplyInfo when the requestTag 0 reply arrives.
            showPageData();
        } else {
            initListener();
        }
    }

    /**
     * Binds every widget field; each other method touches these fields, which is why setViews
     * calls this first.
     */
    private void initView() {
        businessNameLayout = findViewById(R.id.business_name_layout);
        creditLayout = findViewById(R.id.social_credit_layout);
        businessLayout = findViewById(R.id.business_layout);
        tvCourt = findViewById(R.id.tv_court);
        tvRelation = findViewById(R.id.tv_relation);
        tvType = findViewById(R.id.tv_type);
        tvPerson = findViewById(R.id.tv_nature_person);
        etCaseNum = findViewById(R.id.et_num);
        etName = findViewById(R.id.et_name);
        etIDCard = findViewById(R.id.et_id_num);
        etBusinessName = findViewById(R.id.et_business_name);
        etBusinessCode = findViewById(R.id.et_social_credit);
        etDest = findViewById(R.id.et_dest);
        etEmail = findViewById(R.id.et_email);
        ivCourt = findViewById(R.id.iv_court);
        ivRelation = findViewById(R.id.iv_relation);
        ivNature = findViewById(R.id.iv_nature);
        commitBtn = findViewById(R.id.commit_btn);
        btnLayout = findViewById(R.id.btn_layout);
        tvName = findViewById(R.id.tv_name);
        tvIDNumber = findViewById(R.id.tv_id_num);
        tvIDZheng = findViewById(R.id.tv_ID_zheng);
        tvIDFan = findViewById(R.id.tv_ID_fan);
        tvCompanyFront = findViewById(R.id.tv_company_front_text);
        tvCompanyBehind = findViewById(R.id.tv_company_behind);
        licenseLayout = findViewById(R.id.license_layout);
        etLicense = findViewById(R.id.et_lawyer_num);
        natureLayout = findViewById(R.id.nature_layout);
        relaitonResLayout = findViewById(R.id.relation_res_layout);
        ivRelationRes = findViewById(R.id.iv_relation_res);
        tvRelationRes = findViewById(R.id.tv_relation_res);
        ivIDFront = findViewById(R.id.iv_card_front);
        ivIDBehind = findViewById(R.id.iv_card_behind);
        ivRelationResource = findViewById(R.id.iv_relation_resource);
        ivBusyFront = findViewById(R.id.iv_business_front);
        ivBusyBehind = findViewById(R.id.iv_business_behind);
        rlIDFront = findViewById(R.id.rl_ID_front);
        rlIDBehind = findViewById(R.id.rl_ID_behind);
        rlBusyFront = findViewById(R.id.rl_company_front);
        rlBusyBehind = findViewById(R.id.rl_company_behind);
        ivDelIDFront = findViewById(R.id.del_card_front);
        ivDelIDBehind = findViewById(R.id.del_card_behind);
        ivDelRelationRes = findViewById(R.id.del_relation_res);
        ivDelBusyFront = findViewById(R.id.del_business_front);
        ivDelBusyBehind = findViewById(R.id.del_business_behind);
        rlRelationLayout = findViewById(R.id.rl_relation_layout);
        rlBusinessLayout = findViewById(R.id.rl_business_layout);
        tvRelationCount = findViewById(R.id.tv_relation_count);
        tvBusinessCount = findViewById(R.id.tv_business_count);
    }

    /**
     * Fill mode only. It routes every control to onClick, including the cells that start a pick
     * and the delete icons.
     */
    private void initListener() {
        ivCourt.setOnClickListener(this);
        ivRelation.setOnClickListener(this);
        ivNature.setOnClickListener(this);
        commitBtn.setOnClickListener(this);
        ivIDFront.setOnClickListener(this);
        ivIDBehind.setOnClickListener(this);
        ivRelationResource.setOnClickListener(this);
        ivBusyFront.setOnClickListener(this);
        ivBusyBehind.setOnClickListener(this);
        tvCourt.setOnClickListener(this);
        tvRelation.setOnClickListener(this);
        tvPerson.setOnClickListener(this);
        rlIDFront.setOnClickListener(this);
        rlIDBehind.setOnClickListener(this);
        relaitonResLayout.setOnClickListener(this);
        rlBusyFront.setOnClickListener(this);
        rlBusyBehind.setOnClickListener(this);
        ivDelIDFront.setOnClickListener(this);
        ivDelIDBehind.setOnClickListener(this);
        ivDelRelationRes.setOnClickListener(this);
        ivDelBusyFront.setOnClickListener(this);
        ivDelBusyBehind.setOnClickListener(this);
        rlRelationLayout.setOnClickListener(this);
        rlBusinessLayout.setOnClickListener(this);
    }

    /**
     * Hides the court, relation and identity pickers and the submit bar and disables the text
     * inputs, leaving only the image previews interactive.
     */
    private void showPageData() {
        ivCourt.setVisibility(View.GONE);
        ivRelation.setVisibility(View.GONE);
        ivNature.setVisibility(View.GONE);
        btnLayout.setVisibility(View.GONE);
        etLicense.setEnabled(false);
        etBusinessCode.setEnabled(false);
        etCaseNum.setEnabled(false);
        etEmail.setEnabled(false);
        // The purpose field is made non-clickable as well as disabled.
        etDest.setClickable(false);
        etDest.setEnabled(false);
        etBusinessName.setEnabled(false);
        etIDCard.setEnabled(false);
        etName.setEnabled(false);

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_court || id == R.id.iv_court) {
            // The court list is fetched again on every click; onSuccess case 1 refills the popup
            // data.
            requestTag = 1;
            courtListRequest();
        } else if (id == R.id.tv_relation || id == R.id.iv_relation) {
            // The trailing number is the flag the selection is reported with and matches the
            // branches of getSelectResult: 3000 relation, 3001 identity, 3002 court.
            PopuWindowDialog.getInstance().showWindow(this, Arrays.asList(relationArray), "", 3000);
        } else if (id == R.id.tv_nature_person || id == R.id.iv_nature) {
            // Which identity list is offered depends on the relation text currently shown, e.g.
            // "当事人" gives the three litigant choices.
            if (tvRelation.getText().toString().equals("当事人")) {
                PopuWindowDialog.getInstance().showWindow(this, Arrays.asList(litigantArr), "", 3001);
            } else {
                PopuWindowDialog.getInstance().showWindow(this, Arrays.asList(proxyArr), "", 3001);
            }
        } else if (id == R.id.commit_btn) {
            // Set here and again inside commitApply; a submit that fails validation returns before
            // any request, so the value only matters once a request is sent.
            requestTag = 3;
            commitApply();
        } else if (id == R.id.rl_ID_front) {
            // ID front, ID back and the business front slot hold one image, so the picker is
            // limited to one photo.
            imageTag = 1;
            restCount = 1;
            selectPhoto();
        } else if (id == R.id.rl_ID_behind) {
            imageTag = 2;
            restCount = 1;
            selectPhoto();
        } else if (id == R.id.relation_res_layout) {
            // The relation-material slot holds several images, so the cell opens the multi-image
            // dialog, and previewImage computes restCount from the images already attached.
            imageTag = 3;
            previewImage(3,true);
        } else if (id == R.id.rl_company_front) {
            imageTag = 4;
            restCount = 1;
            selectPhoto();
        } else if (id == R.id.rl_company_behind) {
            // Slot 5 holds several images for non-company identities but a single image for "法人"
            // and "非法人组织", which go straight to the picker.
            imageTag = 5;
            if (!tvPerson.getText().toString().equals("法人")
                    &&!tvPerson.getText().toString().equals("非法人组织")){
                previewImage(5,true);
            }else {
                restCount = 1;
                selectPhoto();
            }
        } else if (id == R.id.iv_card_front) {
            // A tap on a shown thumbnail previews it; false asks previewImage for the single-photo
            // viewer.
            imageTag = 1;
            previewImage(1,false);
        } else if (id == R.id.iv_card_behind) {
            imageTag = 2;
            previewImage(2,false);
        } else if (id == R.id.iv_relation_resource) {
            imageTag = 3;
            previewImage(3,true);
        } else if (id == R.id.iv_business_front) {
            imageTag = 4;
            previewImage(4,false);
        } else if (id == R.id.iv_business_behind) {
            // Slot 5 uses the multi-image dialog for non-company identities and the single viewer
            // for companies, matching the cell branch above.
            imageTag = 5;
            String personType = tvPerson.getText().toString();
            if (!personType.equals("法人")
                    &&!personType.equals("非法人组织")){
                previewImage(5,true);
            }else {
                previewImage(5,false);
            }
        } else if (id == R.id.rl_relation_layout) {
            // The "+N张" count overlays open the multi-image dialog for their slot.
            imageTag = 3;
            previewImage(3,true);
        } else if (id == R.id.rl_business_layout) {
            imageTag = 5;
            previewImage(5,true);
        } else if (id == R.id.del_card_front) {
            // Hiding the thumbnail and its delete icon restores the empty cell, and deleteImage
            // drops the slot's attachment so submit sees it as missing.
            ivIDFront.setVisibility(View.GONE);
            ivDelIDFront.setVisibility(View.GONE);
            deleteImage(1);
        } else if (id == R.id.del_card_behind) {
            ivIDBehind.setVisibility(View.GONE);
            ivDelIDBehind.setVisibility(View.GONE);
            deleteImage(2);
        } else if (id == R.id.del_relation_res) {
            ivRelationResource.setVisibility(View.GONE);
            ivDelRelationRes.setVisibility(View.GONE);
        } else if (id == R.id.del_business_front) {
            ivBusyFront.setVisibility(View.GONE);
            ivDelBusyFront.setVisibility(View.GONE);
            deleteImage(4);
        } else if (id == R.id.del_business_behind) {
            ivBusyBehind.setVisibility(View.GONE);
            ivDelBusyBehind.setVisibility(View.GONE);
            deleteImage(5);
        }
    }

    /**
     * Removes the first attachment whose slot matches; the break stops after one removal, which
     * also avoids the skipped index a removal inside the loop would cause.
     */
    private void deleteImage(int imgTag) {
        for (int i=0;i<fileBeanList.size();i++){
            if (fileBeanList.get(i).getImgTag() == imgTag){
                fileBeanList.remove(i);
                break;
            }
        }
    }

    /**
     * Checks fields in screen order and stops at the first failure with a toast; text equal to its
     * own hint string counts as empty. The params are then encrypted and sent with requestTag 3.
     */
    private void commitApply() {
        JSONObject params = new JSONObject();
        String courtName =tvCourt.getText().toString().trim();
        // "选择法院" is the court field's placeholder, so leaving it means no court was chosen.
        if (courtName.equals("") ||courtName.equals("选择法院") ){
            ToastUtil.showShort(this,"请选择法院");
            return;
        }
        // Finds the court code by display name. The loop does not break, so with duplicate names
        // the last match wins, and an unmatched name leaves "court" and "courtName" out of the
        // params.
        for (int i=0;i<courtBeans.size();i++){
            if (courtBeans.get(i).getfYDMMS().equals(courtName)){
                params.put("court",courtBeans.get(i).getfYDM());
                params.put("courtName",courtBeans.get(i).getfYDMMS());
            }
        }


        String caseNum = etCaseNum.getText().toString().trim();
        if (caseNum.equals("") ||caseNum.equals(getResources().getString(R.string.input_case_num))){
            ToastUtil.showShort(this,getResources().getString(R.string.input_case_num));
            return;
        }
        params.put("caseNumber",caseNum);
        params.put("typeName",tvRelation.getText().toString());
        // Any relation text other than "当事人" is sent as type 2.
        if (tvRelation.getText().toString().equals("当事人")){
            params.put("type",1);
        }else {
            params.put("type",2);
        }
        // An identity text matching none of the branches sends no status, but statusName is still
        // sent.
        String personType = tvPerson.getText().toString();
        if (personType.equals("自然人")){
            params.put("status",1);
        }else if (personType.equals("法人")){
            params.put("status",2);
        }else if (personType.equals("非法人组织")){
            params.put("status",3);
        }else if (personType.equals("律师")){
            params.put("status",1);
        }else if (personType.equals("监护人")){
            params.put("status",2);
        }else if (personType.equals("近亲属")){
            params.put("status",3);
        }else if (personType.equals("单位或社区推荐人")){
            params.put("status",4);
        }else if (personType.equals("社会团体推荐人")){
            params.put("status",5);
        }else if (personType.equals("公司员工")){
            params.put("status",6);
        }
        params.put("statusName",personType);
        String name = etName.getText().toString().trim();
        if (name.equals("") || name.equals(getResources().getString(R.string.please_input_name))){
            ToastUtil.showShort(this,getResources().getString(R.string.please_input_name));
            return;
        }
        params.put("name",name);

        String idNo = etIDCard.getText().toString();
        if (idNo.equals("") || idNo.equals(getResources().getString(R.string.please_input_ID_No))){
            ToastUtil.showShort(this,getResources().getString(R.string.please_input_ID_No));
            return;
        }
        params.put("certificateNumber",idNo);
        // The certificate type is fixed to 1 with the name "身份证" for every identity.
        params.put("certificateType",1);
        params.put("certificateTypeName","身份证");
        String email = etEmail.getText().toString().trim();
        if (email.equals("")||email.equals(getResources().getString(R.string.please_input_email))){
            ToastUtil.showShort(this,getResources().getString(R.string.please_input_email));
            return;
        }
        params.put("email",email);
        String purpose = etDest.getText().toString().trim();
        if (purpose.equals("")||purpose.equals(getResources().getString(R.string.please_input_apply_purpose))){
            ToastUtil.showShort(this,getResources().getString(R.string.please_input_apply_purpose));
            return;
        }
        params.put("purpose",purpose);
        // Only lawyers need a licence number, and only "法人" or "非法人组织" need an institution name
        // and social credit code; other identities skip these checks.
        if (personType.equals("律师")){
            String licenseNo = etLicense.getText().toString().trim();
            if (licenseNo.equals("") || licenseNo.equals(getResources().getString(R.string.please_input_license_number))){
                ToastUtil.showShort(this,getResources().getString(R.string.please_input_license_number));
                return;
            }
            params.put("lawyerLicenseNumber",licenseNo);
        } else if (personType.equals("法人") || personType.equals("非法人组织")){
            String businessName = etBusinessName.getText().toString().trim();
            if (businessName.equals("") || businessName.equals(getResources().getString(R.string.please_input_business_name))){
                ToastUtil.showShort(this,getResources().getString(R.string.please_input_business_name));
                return;
            }
            params.put("institutionName",businessName);
            String bussinessCode = etBusinessCode.getText().toString().trim();
            if (bussinessCode.equals("") || bussinessCode.equals(getResources().getString(R.string.please_input_social_credit))){
                ToastUtil.showShort(this,getResources().getString(R.string.please_input_social_credit));
                return;
            }
            params.put("uniformSocialCreditCode",bussinessCode);
        }
        // A null array means isImageNull has already shown a toast, so the submit stops without a
        // request.
        JSONArray jsonArray = getUploadFiles(personType);
        if (jsonArray == null){
            return;
        }
        params.put("certificates",jsonArray);
        Logger.e("--提交参数---", JSON.toJSONString(params));
        JSONObject jsonObject = AESKeyUtils.getInstance().aesEncryptParam(getApplicationContext(), params);
        requestTag = 3;
        presenter.commitApplyRequest(sign,token,jsonObject);
    }

    /**
     * Builds one JSON object per attached file whose entry was stamped with the current identity,
     * giving it a role name and type chosen from its slot and that identity. The role names are
     * also joined with ";" for isImageNull. Example: a lawyer with slots 1 and 2 filled gives two
     * objects and "律师执业证;律师事务所证明材料;".
     */
    private JSONArray getUploadFiles(String personType) {
        JSONArray array = new JSONArray();
        StringBuilder builder = new StringBuilder();
        for (int i=0;i<fileBeanList.size();i++){
            // Entries uploaded under an earlier identity are skipped, so switching identity
            // without re-uploading leaves their files out of the request.
            if (fileBeanList.get(i).getType().equals(personType)){
                List<FileUploadBean> urls = fileBeanList.get(i).getFileList();
                for (int j=0;j<urls.size();j++){
                    JSONObject jsonObject = new JSONObject();
                    FileUploadBean fileUploadBean = urls.get(j);
                    jsonObject.put("fileExtension",fileUploadBean.getExtension());
                    //判断身份类型，上传相对应的文件
                    int fileTag = fileBeanList.get(i).getImgTag();
                    if (fileTag == 1){//身份证正面
                        // For lawyers slots 1 and 2 carry the practising certificate and the
                        // law-firm proof instead of the two sides of an ID card.
                        if (personType.equals("律师")){
                            jsonObject.put("fileRoleName","律师执业证");
                            jsonObject.put("fileRoleType",4);
                            builder.append("律师执业证").append(";");
                        }else {
                            jsonObject.put("fileRoleName","身份证正面");
                            jsonObject.put("fileRoleType",1);
                            builder.append("身份证正面").append(";");
                        }

                    }else if (fileTag == 2){//反面
                        if (personType.equals("律师")){
                            jsonObject.put("fileRoleName","律师事务所证明材料");
                            jsonObject.put("fileRoleType",5);
                            builder.append("律师事务所证明材料").append(";");
                        }else {
                            jsonObject.put("fileRoleName","身份证反面");
                            jsonObject.put("fileRoleType",2);
                            builder.append("身份证反面").append(";");
                        }
                    }else if (fileTag == 3){
                        if (personType.equals("监护人")){
                            jsonObject.put("fileRoleName","监护关系证明材料");
                            jsonObject.put("fileRoleType",13);
                            builder.append("监护关系证明材料").append(";");
                        }else if (personType.equals("近亲属")){
                            jsonObject.put("fileRoleName","亲属关系证明材料");
                            jsonObject.put("fileRoleType",12);
                            builder.append("亲属关系证明材料").append(";");
                        }else if (personType.equals("社会团体推荐人")){
                            jsonObject.put("fileRoleName","准予成立社会团体决定书");
                            jsonObject.put("fileRoleType",10);
                            builder.append("准予成立社会团体决定书").append(";");
                        }else if (personType.equals("公司员工")){
                            jsonObject.put("fileRoleName","劳动人事关系证明材料");
                            jsonObject.put("fileRoleType",11);
                            builder.append("劳动人事关系证明材料").append(";");
                        }

                    }else if (fileTag == 4){//企业营业执照
                        // Slot 4 means the business licence for companies, the unit or community
                        // recommendation for that recommender, and the group recommendation for a
                        // social-group recommender.
                        if (personType.equals("法人") || personType.equals("非法人组织")){
                            jsonObject.put("fileRoleName","企业营业执照");
                            jsonObject.put("fileRoleType",3);
                            builder.append("企业营业执照").append(";");
                        }else if (personType.equals("单位或社区推荐人")){
                            jsonObject.put("fileRoleName","单位/社区推荐材料");
                            jsonObject.put("fileRoleType",6);
                            builder.append("单位/社区推荐材料").append(";");
                        }else if(personType.equals("社会团体推荐人")){
                            jsonObject.put("fileRoleName","社会团体推荐材料");
                            jsonObject.put("fileRoleType",8);
                            builder.append("社会团体推荐材料").append(";");
                        }
                    }else if (fileTag == 5){
                        // Slot 5 roles depend on the identity in the same way as slot 4, giving
                        // types 14, 7 and 9.
                        if (personType.equals("法人") || personType.equals("非法人组织")){
                            jsonObject.put("fileRoleName","法人身份证明书");
                            jsonObject.put("fileRoleType",14);
                            builder.append("法人身份证明书").append(";");
                        }else if (personType.equals("单位或社区推荐人")){
                            jsonObject.put("fileRoleName","当事人属该社区/单位证明材料");
                            jsonObject.put("fileRoleType",7);
                            builder.append("当事人属该社区/单位证明材料").append(";");
                        }else if(personType.equals("社会团体推荐人")){
                            jsonObject.put("fileRoleName","被代理人属于该团体证明材料");
                            jsonObject.put("fileRoleType",9);
                            builder.append("被代理人属于该团体证明材料").append(";");
                        }
                    }
                    // Size and the server and original file names come from the upload response
                    // kept in FileUploadBean.
                    jsonObject.put("fileSize",fileUploadBean.getFileSize());
                    jsonObject.put("newName",fileUploadBean.getFileName());
                    jsonObject.put("oldName",fileUploadBean.getOriginalFileName());
                    array.add(jsonObject);
                }
            }
        }

        // The result is true when every required role is present, and the array is returned only
        // then.
        boolean isNull = isImageNull(personType,builder.toString());

        return isNull?array:null;
    }

    /**
     * Checks the joined role names with substring matching. Example: a "自然人" with only slot 1
     * gives "身份证正面;", which lacks "身份证反面", so the back-side toast is shown and false is returned.
     * An empty string fails for every identity, and an identity not listed passes with any
     * non-empty list.
     */
    private boolean isImageNull(String type,String fileList) {
        if (fileList.equals("")){
            ToastUtil.showShort(this,"请选择上传证件图片");
            return false;
        }
        if (type.equals("自然人")){
            if (!fileList.contains("身份证正面")){
               return toastError("请上传身份证正面证件");
            }
            if (!fileList.contains("身份证反面")){
              return toastError("请上传身份证反面证件");
            }
        }else if (type.equals("法人") || type.equals("非法人组织")){
            if (!fileList.contains("身份证正面")){
               return toastError("请上传身份证正面证件");
            }
            if (!fileList.contains("身份证反面")){
               return toastError("请上传身份证反面证件");
            }
            if (!fileList.contains("企业营业执照")){
               return toastError("请上传企业营业执照");
            }
            if (!fileList.contains("法人身份证明书")){
               return toastError("请上传法人身份证明书");
            }
        }else if (type.equals("律师")){
            if (!fileList.contains("律师执业证")){
                return toastError("请上传律师执业证件");
            }
            if (!fileList.contains("律师事务所证明材料")){
                return toastError("请上传律师事务所证明材料");

            }
        }else if (type.equals("监护人")){
            if (!fileList.contains("身份证正面")){
                return toastError("请上传身份证正面证件");
            }
            if (!fileList.contains("身份证反面")){
               return toastError("请上传身份证反面证件");

            }
            if (!fileList.contains("监护关系证明材料")){
               return toastError("请上传监护关系证明材料");

            }
        }else if (type.equals("近亲属")){
            if (!fileList.contains("身份证正面")){
                return toastError("请上传身份证正面证件");
            }
            if (!fileList.contains("身份证反面")){
                return toastError("请上传身份证反面证件");
            }
            if (!fileList.contains("亲属关系证明材料")){
                return toastError("请上传亲属关系证明材料");
            }
        }else if (type.equals("单位或社区推荐人")){
            if (!fileList.contains("身份证正面")){
                return toastError("请上传身份证正面证件");
            }
            if (!fileList.contains("身份证反面")){
                return toastError("请上传身份证反面证件");
            }
            if (!fileList.contains("单位/社区推荐材料")){
                return toastError("请上传单位/社区推荐材料");
            }
            if (!fileList.contains("当事人属该社区/单位证明材料")){
                return toastError("请上传当事人属该社区/单位证明材料");
            }
        }else if (type.equals("社会团体推荐人")){
            if (!fileList.contains("身份证正面")){
              return toastError("请上传身份证正面证件");
            }
            if (!fileList.contains("身份证反面")){
               return toastError("请上传身份证反面证件");
            }
            if (!fileList.contains("准予成立社会团体决定书")){
                return toastError("请上传准予成立社会团体决定书");
            }
            if (!fileList.contains("社会团体推荐材料")){
                return toastError("请上传社会团体推荐材料");
            }
            if (!fileList.contains("被代理人属于该团体证明材料")){
              return  toastError("请上传被代理人属于该团体证明材料");
            }
        }else if (type.equals("公司员工")){
            if (!fileList.contains("身份证正面")){
                return toastError("请上传身份证正面证件");
            }
            if (!fileList.contains("身份证反面")){
                return toastError("请上传身份证反面证件");
            }
            if (!fileList.contains("劳动人事关系证明材料")){
                return toastError("请上传劳动人事关系证明材料");
            }
        }
        return true;
    }

    /**
     * Shows the message and returns false, so the checks in isImageNull can return it directly.
     */
    private boolean toastError(String msg) {
        ToastUtil.showShort(this,msg);
        return false;
    }

    /**
     * In view mode it shows server images via showApplyImg. In fill mode the single viewer gets
     * the first file of each matching entry, while the multi-image dialog gets all of the slot's
     * local files and a cap of 2 or 4. restCount is set to the room left, e.g. 4 - 1 = 3.
     */
    private void previewImage(int tag,boolean isLabel) {
        String caseNumber = this.caseNumber;
        if (caseNumber != null && !caseNumber.equals("")){
            showApplyImg(tag,isLabel);
        }else {
            ArrayList<String> urls = new ArrayList<>();
            if (!isLabel){
                for (int j=0;j<fileBeanList.size();j++){
                    if (fileBeanList.get(j).getImgTag() == tag){
                        // Single-image slots keep one file per entry, so only index 0 is read.
                        urls.add(fileBeanList.get(j).getFileList().get(0).getLocalUrl());
                    }
                }
                PopuWindowShowPhoto.getInstance().showWindow(this,urls,0);
            }else {
                for (int j=0;j < fileBeanList.size();j++){
                    FileApplyBean fileUploadBean = fileBeanList.get(j);
                    if (fileUploadBean.getImgTag() == tag){//加载出上传的图片
                        for (int k=0;k<fileUploadBean.getFileList().size();k++){
                            urls.add(fileUploadBean.getFileList().get(k).getLocalUrl());
                        }
                    }
                }

                int maxCount;

                // The cap depends on the text of the relation-material label: 2 when it reads
                // "社会团体推荐人", otherwise 4.
                if(tvRelationRes.getText().toString().equals("社会团体推荐人")){
                    maxCount = 2;
                }else {
                    maxCount = 4;
                }
                this.restCount = maxCount - urls.size();
                // true and the cap let the dialog manage images in fill mode; showApplyImg passes
                // false and 0 for the read-only view.
                PopuWindowImageDialog.getInstance().showWindow(this,urls,true, maxCount);
            }
        }
    }

    /**
     * Single mode shows the first server image tagged with the slot; multi mode shows every image
     * with that tag in the order the server listed them.
     */
    private void showApplyImg(int tag,boolean isLabel) {
        ArrayList<String> urls = new ArrayList<>();
        if (!isLabel){
            for (int j=0;j< imageList.size();j++){
                if (tag == imageList.get(j).getImageTag()){
                    urls.add(imageList.get(j).getPreviewUrl());
                    break;
                }
            }
            PopuWindowShowPhoto.getInstance().showWindow(this,urls,0);
        }else {
            for (int j=0;j< imageList.size();j++){
                if (tag == imageList.get(j).getImageTag()){
                    urls.add(imageList.get(j).getPreviewUrl());
                }
            }
            PopuWindowImageDialog.getInstance().showWindow(this,urls,false,0);
        }

    }

    /**
     * Shows the loading dialog; onSuccess or onFailure closes it.
     */
    private void courtListRequest() {
        showLoadingDialog();
        presenter.getCourtList(sign, token);
    }

    /**
     * Receives a popup choice by flag: 3000 relation, 3001 identity, 3002 court name. The court
     * name is only text here; commitApply resolves it to a code through courtBeans.
     */
    public void getSelectResult(int flag,String selectType){
        if (flag == 3000){//案件关系
            // Picking a relation resets the identity type to its default (自然人 or 律师). Previews are
            // hidden and fileBeanList is cleared only when the relation really changed.
            if (selectType.equals("当事人")){
                businessLayout.setVisibility(View.GONE);
                businessNameLayout.setVisibility(View.GONE);
                creditLayout.setVisibility(View.GONE);
                licenseLayout.setVisibility(View.GONE);
                relaitonResLayout.setVisibility(View.GONE);
                showLayout(getResources().getString(R.string.natural_man));
                tvType.setText(getResources().getString(R.string.litigant_type));
                tvPerson.setText(getResources().getString(R.string.natural_man));
                if (!oldPersonRelation.equals(selectType)){
                    fileBeanList.clear();
                    hideImgLayout();
                }
                oldPersonRelation = selectType;
            }else if (selectType.equals("原案诉讼代理、辩护人")){
                businessLayout.setVisibility(View.GONE);
                businessNameLayout.setVisibility(View.GONE);
                creditLayout.setVisibility(View.GONE);
                licenseLayout.setVisibility(View.GONE);
                relaitonResLayout.setVisibility(View.GONE);
                showLayout("律师");
                tvPerson.setText(getResources().getString(R.string.lawyer));
                tvType.setText(getResources().getString(R.string.proxy_type));
                if (!oldPersonRelation.equals(selectType)){
                   fileBeanList.clear();
                   hideImgLayout();
                }
                oldPersonRelation = selectType;
            }
            // The relation text is updated after the layout, and onClick reads it to choose which
            // identity list to offer next.
            tvRelation.setText(selectType);
        }else if (flag == 3001){//选择身份类型
            // Choosing the same identity again keeps the attachments; a different one drops them
            // all and hides their thumbnails.
            if (!oldPersonType.equals(selectType)){
                fileBeanList.clear();
                hideImgLayout();
            }
            tvPerson.setText(selectType);
            showLayout(selectType);
            oldPersonType = selectType;
        }else if (flag == 3002){
            tvCourt.setText(selectType);
        }
    }

    /**
     * Hides every thumbnail, delete icon and count overlay but not the cells themselves, so the
     * slots can be picked again.
     */
    private void hideImgLayout() {
        ivIDFront.setVisibility(View.GONE);
        ivDelIDFront.setVisibility(View.GONE);
        ivIDBehind.setVisibility(View.GONE);
        ivDelIDBehind.setVisibility(View.GONE);

        ivRelationResource.setVisibility(View.GONE);
        rlRelationLayout.setVisibility(View.GONE);

        ivBusyFront.setVisibility(View.GONE);
        ivDelBusyFront.setVisibility(View.GONE);
        ivBusyBehind.setVisibility(View.GONE);
        ivDelBusyBehind.setVisibility(View.GONE);
        rlBusinessLayout.setVisibility(View.GONE);
    }

    /**
     * Starts from hideLayout so each identity shows only its own sections, then relabels the two
     * ID slots, the name fields, the slot 4 and 5 captions and the relation-material caption. An
     * unknown identity falls into default and leaves those sections hidden.
     */
    private void showLayout(String selectType) {
        hideLayout();
        switch (selectType) {
            case "自然人":
                setLayoutName("身份证正面", "身份证反面","*姓名","*身份证号码");
                natureLayout.setVisibility(View.VISIBLE);
                break;
            case "法人":
                setLayoutName("法人身份证正面","法人身份证反面","*法人姓名","*法人身份证号码");
                tvCompanyFront.setText("企业营业执照");
                tvCompanyBehind.setText("法人身份证明书");
                creditLayout.setVisibility(View.VISIBLE);
                businessLayout.setVisibility(View.VISIBLE);
                businessNameLayout.setVisibility(View.VISIBLE);
                break;
            case "非法人组织":
                setLayoutName("主要负责人身份证正面","主要负责人身份证反面","*主要负责人姓名","*主要负责人身份证号码");
                tvCompanyFront.setText("企业营业执照");
                tvCompanyBehind.setText("主要负责人身份证明书");
                creditLayout.setVisibility(View.VISIBLE);
                businessLayout.setVisibility(View.VISIBLE);
                businessNameLayout.setVisibility(View.VISIBLE);
                break;
            case "律师":
                setLayoutName("律师执业证","律师事务所证明材料","*姓名","*身份证号码");
                licenseLayout.setVisibility(View.VISIBLE);
                natureLayout.setVisibility(View.VISIBLE);
                break;
            case "监护人":
                setLayoutName("身份证正面","身份证反面","*姓名","*身份证号码");
                tvRelationRes.setText("监护人关系证明材料");
                relaitonResLayout.setVisibility(View.VISIBLE);
                break;
            case "近亲属":
                relaitonResLayout.setVisibility(View.VISIBLE);
                tvRelationRes.setText("亲属关系证明材料");
                setLayoutName("身份证正面","身份证反面","*姓名","*身份证号码");
                break;
            case "单位或社区推荐人":
                setLayoutName("身份证正面","身份证反面","*姓名","*身份证号码");
                businessLayout.setVisibility(View.VISIBLE);
                tvCompanyFront.setText("单位/社区推荐材料");
                tvCompanyBehind.setText("单位/社区证明材料");
                break;
            case "社会团体推荐人":
                businessLayout.setVisibility(View.VISIBLE);
                relaitonResLayout.setVisibility(View.VISIBLE);
                setLayoutName("身份证正面","身份证反面","*姓名","*身份证号码");
                tvCompanyFront.setText("社会团体推荐材料");
                tvCompanyBehind.setText("社会团体证明材料");
                tvRelationRes.setText("准予成立社会团体决定书");
                break;
            case "公司员工":
                setLayoutName("身份证正面","身份证反面","*姓名","*身份证号码");
                tvRelationRes.setText("劳动人事关系证明材料");
                relaitonResLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Also hides both count overlays, so a relabelled slot cannot keep a count from the previous
     * identity.
     */
    private void hideLayout() {
        businessLayout.setVisibility(View.GONE);
        businessNameLayout.setVisibility(View.GONE);
        creditLayout.setVisibility(View.GONE);
        licenseLayout.setVisibility(View.GONE);
        relaitonResLayout.setVisibility(View.GONE);
        rlRelationLayout.setVisibility(View.GONE);
        rlBusinessLayout.setVisibility(View.GONE);
    }

    /**
     * Sets the captions of image slots 1 and 2 and the titles of the name and ID-number fields; a
     * leading "*" marks the field as required in the shown text.
     */
    private void setLayoutName(String leftIDName, String rightIDName,String name,String idCard) {
        tvIDZheng.setText(leftIDName);
        tvIDFan.setText(rightIDName);
        tvName.setText(name);
        tvIDNumber.setText(idCard);
    }

    @Override
    public void onSuccess(JSONObject result) {
        closeLoadingDialog();
        switch (requestTag) {
            case 0:
                // Load and court-list replies carry an AES-encrypted "body" string that must be
                // decrypted before parsing.
                String body = result.getString("body");
                String msg = AESKeyUtils.getInstance().aesDecryptData(getApplicationContext(), body);
                showApplyInfo(msg);
                break;
            case 1:
                // The name list is cleared before refilling so repeated court clicks don't
                // duplicate entries.
                if (courtList.size() > 0) {
                    courtList.clear();
                }
                String courtJson = result.getString("body");
                String courtInfo = AESKeyUtils.getInstance().aesDecryptData(getApplicationContext(),courtJson);
                // courtBeans is replaced wholesale, so commitApply always matches names against
                // the latest list.
                courtBeans = JSON.parseArray(courtInfo,CourtBean.class);
                int length = courtBeans.size();
                for (int i = 0; i < length; i++) {
                    courtList.add(courtBeans.get(i).getfYDMMS());
                }

                // The popup opens only when at least one court came back; its selection returns
                // with flag 3002.
                if (courtList != null && courtList.size() > 0) {
                    PopuWindowDialog.getInstance().showWindow(this, courtList,
                            getResources().getString(R.string.select_court), 3002);
                }
                break;
            case 2:
                // Upload replies are parsed from "body" directly, without the decryption used for
                // the other replies.
                String uploadJson = result.getString("body");
                List<FileUploadBean> uploadBeans = JSON.parseArray(uploadJson,FileUploadBean.class);
                // A null or empty upload result leaves fileBeanList and the thumbnails unchanged.
                if (uploadBeans != null && uploadBeans.size() > 0){
                    showImage(uploadBeans);
                }
                break;
            case 3:
                String code = result.getString("code");
                // Either text form of a 200 code counts as success.
                if (code.equals("200") || code.equals("200.0")){
                    ToastUtil.showShort(this,"申请成功");
                    // After success it opens the "/jz/success" route and finishes this screen so
                    // Back does not return to the submitted form.
                    ARouter.getInstance().build("/jz/success").navigation();
                    finish();

                }else {
                    ToastUtil.showShort(this,result.getString("msg"));
                }
                break;
        }
    }

    /**
     * Fills the read-only form from the decrypted JSON. Each certificate becomes an ApplyImageBean
     * whose slot is derived from fileRoleName, reversing the mapping in getUploadFiles, with
     * thumbnail and preview URLs both from getThumbImgUrl of "newName". setApplyFileData then
     * shows them.
     */
    private void showApplyInfo(String msg) {
        JSONObject userInfo = JSON.parseObject(msg);
        tvCourt.setText(userInfo.getString("courtName"));
        tvRelation.setText(userInfo.getString("typeName"));
        String statusName = userInfo.getString("statusName");
        tvPerson.setText(statusName);
        // showLayout sets the captions and sections for the stored identity before the values are
        // written in.
        showLayout(statusName);
        etCaseNum.setText(userInfo.getString("caseNumber"));
        etEmail.setText(userInfo.getString("email"));
        etDest.setText(userInfo.getString("purpose"));
        JSONArray certificates = userInfo.getJSONArray("certificates");
        for (int i = 0; i < certificates.size(); i++) {
            ApplyImageBean applyImageBean = new ApplyImageBean();
            JSONObject jsonObject = certificates.getJSONObject(i);
            String dataName = jsonObject.getString("fileRoleName");
            applyImageBean.setFileType(jsonObject.getString("fileRoleName"));
            // Slot 1 also accepts the company and lawyer role names; the first matching branch
            // wins, so a name listed in two branches takes the earlier slot.
            if (dataName.equals("身份证正面") ||
                    dataName.equals("法人身份证正面") ||
                    dataName.equals("律师执业证")) {
                applyImageBean.setImageTag(1);
            } else if (dataName.equals("身份证反面") ||
                    dataName.equals("法人身份证反面") ||
                    dataName.equals("律师事务所证明材料")) {
                applyImageBean.setImageTag(2);
            } else if (dataName.equals("监护关系证明材料") ||
                    dataName.equals("亲属关系证明材料") ||
                    dataName.equals("准予成立社会团体决定书") ||
                    dataName.equals("劳动人事关系证明材料")){
                applyImageBean.setImageTag(3);
            } else if (dataName.equals("企业营业执照") ||
                    dataName.equals("法人身份证反面") ||
                    dataName.equals("单位/社区推荐材料") ||
                    dataName.equals("社会团体推荐材料")) {
                applyImageBean.setImageTag(4);
            } else if (dataName.equals("法人身份证明书")){
                applyImageBean.setImageTag(5);
            }else if (dataName.equals("当事人属该社区/单位证明材料") || dataName.equals("被代理人属于该团体证明材料")){
                applyImageBean.setImageTag(5);
            }
            applyImageBean.setNewName(jsonObject.getString("newName"));
            applyImageBean.setThumbUrl(ImagePreviewUtil.getInstance().getThumbImgUrl(this,
                    jsonObject.getString("newName")));
            applyImageBean.setPreviewUrl(ImagePreviewUtil.getInstance().getThumbImgUrl(this,
                    jsonObject.getString("newName")));
            imageList.add(applyImageBean);
        }
        setApplyFileData();
        // Identity-specific fields are filled last; companies also get their slot 5 cell,
        // institution name and credit code shown, and lawyers their licence field.
        if (statusName.equals("自然人")) {
            etName.setText(userInfo.getString("name"));
            etIDCard.setText(userInfo.getString("certificateNumber"));
        } else if (statusName.equals("法人")) {
            rlBusyBehind.setVisibility(View.VISIBLE);
            businessNameLayout.setVisibility(View.VISIBLE);
            creditLayout.setVisibility(View.VISIBLE);
            etName.setText(userInfo.getString("name"));
            etIDCard.setText(userInfo.getString("certificateNumber"));
            etBusinessName.setText(userInfo.getString("institutionName"));
            etBusinessCode.setText(userInfo.getString("uniformSocialCreditCode"));
        } else if (statusName.equals("非法人组织")) {
            rlBusyBehind.setVisibility(View.VISIBLE);
            businessNameLayout.setVisibility(View.VISIBLE);
            creditLayout.setVisibility(View.VISIBLE);
            etName.setText(userInfo.getString("name"));
            etIDCard.setText(userInfo.getString("certificateNumber"));
            etBusinessName.setText(userInfo.getString("institutionName"));
            etBusinessCode.setText(userInfo.getString("uniformSocialCreditCode"));
        } else if (statusName.equals("律师")) {
            licenseLayout.setVisibility(View.VISIBLE);
            etName.setText(userInfo.getString("name"));
            etIDCard.setText(userInfo.getString("certificateNumber"));
            etLicense.setText(userInfo.getString("lawyerLicenseNumber"));
        } else if (statusName.equals("监护人")) {
            etName.setText(userInfo.getString("name"));
            etIDCard.setText(userInfo.getString("certificateNumber"));
        } else if (statusName.equals("近亲属")) {
            etName.setText(userInfo.getString("name"));
            etIDCard.setText(userInfo.getString("certificateNumber"));
        } else if (statusName.equals("单位或社区推荐人")) {
            etName.setText(userInfo.getString("name"));
            etIDCard.setText(userInfo.getString("certificateNumber"));
        }  else if (statusName.equals("社会团体推荐人")) {
            etName.setText(userInfo.getString("name"));
            etIDCard.setText(userInfo.getString("certificateNumber"));
        }else if (statusName.equals("公司员工")) {
            etName.setText(userInfo.getString("name"));
            etIDCard.setText(userInfo.getString("certificateNumber"));
        }
    }

    @Override
    public void onFailure(String msg) {
        closeLoadingDialog();
        ToastUtil.showShort(this, msg);
    }

    /**
     * 提交申请资料返回后显示图片
     */
    private void setApplyFileData() {
        int relationCount = 0,businessCount = 0;
        for(int j=0;j< imageList.size();j++){
            ApplyImageBean imgBean = imageList.get(j);
            String fileType = imgBean.getFileType();
            if (fileType.equals("身份证正面") || fileType.equals("法人身份证正面") || fileType.equals("律师执业证")) {
                ivIDFront.setVisibility(View.VISIBLE);
                ivIDFront.setEnabled(true);
                ivIDFront.setOnClickListener(this);
                Glide.with(this).load(imgBean.getThumbUrl()).into(ivIDFront);
            } else if (fileType.equals("身份证反面") || fileType.equals("法人身份证反面") || fileType.equals("律师事务所证明材料")) {
                ivIDBehind.setVisibility(View.VISIBLE);
                ivIDBehind.setEnabled(true);
                ivIDBehind.setOnClickListener(this);
                Glide.with(this).load(imgBean.getThumbUrl()).into(ivIDBehind);
            } else if (fileType.equals("监护关系证明材料") || fileType.equals("亲属关系证明材料")
                            || fileType.equals("准予成立社会团体决定书") || fileType.equals("劳动人事关系证明材料")) {
                ivRelationResource.setVisibility(View.VISIBLE);
                ivRelationResource.setEnabled(true);
                ivRelationResource.setOnClickListener(this);

                relationCount++;
                if (relationCount > 1){
                    rlRelationLayout.setVisibility(View.VISIBLE);
                    rlRelationLayout.setOnClickListener(this);
                    tvRelationCount.setText("+"+relationCount+"张");
                }else {
                    Glide.with(this).load(imgBean.getThumbUrl()).into(ivRelationResource);
                }
            } else if (fileType.equals("企业营业执照") || fileType.equals("法人身份证反面")
                            || fileType.equals("单位/社区推荐材料") || fileType.equals("社会团体推荐材料")) {
                ivBusyFront.setVisibility(View.VISIBLE);
                ivBusyFront.setEnabled(true);
                ivBusyFront.setOnClickListener(this);
                Glide.with(this).load(imgBean.getThumbUrl()).into(ivBusyFront);
            } else if (fileType.equals("法人身份证明书")) {
                businessLayout.setVisibility(View.VISIBLE);
                ivBusyBehind.setVisibility(View.VISIBLE);
                ivBusyBehind.setOnClickListener(this);
                Glide.with(this).load(imgBean.getThumbUrl()).into(ivBusyBehind);
            }else if (fileType.equals("当事人属该社区/单位证明材料")
                        || fileType.equals("被代理人属于该团体证明材料")){
                businessLayout.setVisibility(View.VISIBLE);
                ivBusyBehind.setVisibility(View.VISIBLE);
                ivBusyBehind.setOnClickListener(this);
                businessCount++;
                if (businessCount > 1){
                    rlBusinessLayout.setVisibility(View.VISIBLE);
                    rlBusinessLayout.setOnClickListener(this);
                    tvBusinessCount.setText("+"+businessCount+"张");
                }else {
                    Glide.with(this).load(imgBean.getThumbUrl()).into(ivBusyBehind);
                }
            }
        }
    }

    private void showImage(List<FileUploadBean> uploadBeans) {
        // The attachment is stored first, so the slot 3 and 5 branches below read counts that
        // already include this upload.
        addLocalFiles(uploadBeans);
        switch (imageTag){
            case 1:
                // Single slots show the first uploaded image together with its delete icon.
                Glide.with(this).load(uploadBeans.get(0).getLocalUrl()).into(ivIDFront);
                ivDelIDFront.setVisibility(View.VISIBLE);
                ivIDFront.setVisibility(View.VISIBLE);
                break;
            case 2:
                Glide.with(this).load(uploadBeans.get(0).getLocalUrl()).into(ivIDBehind);
                ivDelIDBehind.setVisibility(View.VISIBLE);
                ivIDBehind.setVisibility(View.VISIBLE);
                break;
            case 3:
                ivRelationResource.setVisibility(View.VISIBLE);
                int relationCount = 0;
                // Finds the slot's entry, which addLocalFiles has just updated; the newest upload
                // is loaded into the thumbnail.
                FileApplyBean fileUploadBean = new FileApplyBean();
                if (fileBeanList != null && fileBeanList.size() >0){
                    for (int k=0;k<fileBeanList.size();k++){
                        if (fileBeanList.get(k).getImgTag() == imageTag){//加载出上传的图片
                            fileUploadBean = fileBeanList.get(k);
                        }
                    }
                }
                Glide.with(this).load(uploadBeans.get(0).getLocalUrl()).into(ivRelationResource);
                relationCount = fileUploadBean.getFileList().size();
                if (fileUploadBean.getFileList() != null
                        && relationCount > 1){
                    rlRelationLayout.setVisibility(View.VISIBLE);
                    // The overlay counts images beyond the one shown, e.g. three files give "+2张";
                    // with zero or one file the overlay is hidden, and the delete icon stays
                    // hidden because deletion goes through the multi-image dialog.
                    tvRelationCount.setText("+"+(fileUploadBean.getFileList().size()-1)+"张");
                }else {
                    ivDelRelationRes.setVisibility(View.GONE);
                    rlRelationLayout.setVisibility(View.GONE);
                    if (relationCount == 0){
                        ivRelationResource.setVisibility(View.GONE);
                    }
                }

                break;
            case 4:
                Glide.with(this).load(uploadBeans.get(0).getLocalUrl()).into(ivBusyFront);
                ivDelBusyFront.setVisibility(View.VISIBLE);
                ivBusyFront.setVisibility(View.VISIBLE);
                break;
            case 5:
                ivBusyBehind.setVisibility(View.VISIBLE);
                FileApplyBean fileUploadBean2 = new FileApplyBean();
                if (fileBeanList != null && fileBeanList.size() > 0){
                    for (int k=0;k<fileBeanList.size();k++){
                        if (fileBeanList.get(k).getImgTag() == imageTag){//加载出上传的图片
                            fileUploadBean2 = fileBeanList.get(k);
                        }
                    }
                }
                Glide.with(this).load(uploadBeans.get(0).getLocalUrl()).into(ivBusyBehind);
                if (fileUploadBean2.getFileList() != null
                        && fileUploadBean2.getFileList().size() > 1){
                    ivDelBusyBehind.setVisibility(View.GONE);
                    rlBusinessLayout.setVisibility(View.VISIBLE);
                    tvBusinessCount.setText("+"+(fileUploadBean2.getFileList().size()-1)+"张");
                }else {
                    rlBusinessLayout.setVisibility(View.GONE);
                    if (tvPerson.getText().toString().equals("法人") ||
                            tvPerson.getText().toString().equals("非法人组织")){
                        // For companies slot 5 is single-image, so it gets a delete icon; other
                        // identities delete slot 5 images through the dialog.
                        ivDelBusyBehind.setVisibility(View.VISIBLE);
                    }else {
                        ivDelBusyBehind.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    /**
     * Stores an upload reply under imageTag. The i-th picked path becomes the i-th result's local
     * URL. Single slots replace their file list; multi-image slots insert each result at the front
     * and refresh the open dialog. Example: slot 3 holding [A] plus results [B, C] gives [C, B,
     * A]. The entry is stamped with slot and identity and appended only if it was new.
     */
    private void addLocalFiles(List<FileUploadBean> uploadBeans) {
        FileApplyBean fileApplyBean = new FileApplyBean();
        boolean flag = false;
        for (int i=0;i<fileBeanList.size();i++){
            // No break, so if several entries shared the slot the last one would be reused.
            if (imageTag == fileBeanList.get(i).getImgTag()){
                fileApplyBean = fileBeanList.get(i);
                flag = true;
            }
        }

        if (fileApplyBean == null){
            fileApplyBean = new FileApplyBean();
        }
        // Pairing is by position, so upload results must come back in the same order as the picked
        // paths.
        for (int i = 0; i< list.size(); i++){
            uploadBeans.get(i).setLocalUrl(list.get(i));
        }
        if (imageTag == 1 || imageTag == 2 || imageTag == 4 ){
            fileApplyBean.setFileList(uploadBeans);
        }else if (imageTag == 5){
            // Companies treat slot 5 as single-image and replace it; other identities accumulate
            // like slot 3.
            if (tvPerson.getText().toString().equals("法人")||
                    tvPerson.getText().toString().equals("非法人组织")){
                fileApplyBean.setFileList(uploadBeans);
            }else {
                List<FileUploadBean> fileLists = fileApplyBean.getFileList();
                if (fileApplyBean == null || fileApplyBean.getFileList() == null){
                    fileLists = new ArrayList<>();
                }
                for (int k=0;k < uploadBeans.size();k++){
                    fileLists.add(0,uploadBeans.get(k));
                }
                fileApplyBean.setFileList(fileLists);
                List<String> urls = getImageUrls(fileApplyBean);
                PopuWindowImageDialog.getInstance().update(urls);
                hideImageLayout(urls);
            }
        }else {
            List<FileUploadBean> fileLists = fileApplyBean.getFileList();
            if (fileApplyBean == null || fileApplyBean.getFileList() == null){
                fileLists = new ArrayList<>();
            }
            for (int k=0;k < uploadBeans.size();k++){
                fileLists.add(0,uploadBeans.get(k));
            }
            fileApplyBean.setFileList(fileLists);
            List<String> urls = getImageUrls(fileApplyBean);
            PopuWindowImageDialog.getInstance().update(urls);
            hideImageLayout(urls);
        }
        fileApplyBean.setImgTag(imageTag);
        // Restamping on every upload keeps a reused entry's identity current for the filter in
        // getUploadFiles.
        fileApplyBean.setType(tvPerson.getText().toString());
        if (!flag){
            fileBeanList.add(fileApplyBean);
        }
    }

    /**
     * Returns the entry's local paths in stored order, newest first for multi-image slots.
     */
    private List<String> getImageUrls(FileApplyBean fileApplyBean) {
        List<String> urls = new ArrayList<>();
        List<FileUploadBean> uploadBeans = fileApplyBean.getFileList();
        for (int j = 0; j< uploadBeans.size(); j++){
            urls.add(uploadBeans.get(j).getLocalUrl());
        }
        return urls;
    }

    /**
     * 选择照片
     */
    public void selectPhoto() {
        SelectPhotoDialog.getInstance().showDialog(this,getResources().getString(R.string.photo_select),
                new PopuWindowSelectPhotos.PhotosClickListener() {
                    @Override
                    public void flagCallback(Context context, int type) {
                        FillPaperApplyActivity activity = (FillPaperApplyActivity) context;
                        activity.getFlag(type);
                    }
                },1);
    }

    /**
     * 0 takes one camera photo through AlbumUtil and continues in getImgUrl; 1 opens the
     * multi-select gallery limited to restCount, whose result returns to onActivityResult. Any
     * other value does nothing.
     */
    public void getFlag(int type){
        if (type == 0){
            AlbumUtil.getInstance().getCameraType(this, false, new AlbumUtil.AlbumImgUrlCallback() {
                @Override
                public void imgUrlCallback(Activity context, boolean isCamera,
                                           ArrayList<AlbumFile> imgs,String imgPath) {
                    FillPaperApplyActivity fillPaperApplyActivity = (FillPaperApplyActivity) context;
                    fillPaperApplyActivity.getImgUrl(imgPath);
                }
            },1);
        }else if (type == 1){
            ImageSelector.builder()
                    // 拍照功能
                    .useCamera(false)
                    // 单选OR多选
                    .setSingle(false)
                    //查看大图
                    .setViewImage(true)
                    // 最多可以选择的图片张数
                    .setMaxSelectCount(restCount)
                    .start(this, REQUEST_CODE);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without result data there is nothing to upload.
        if (data == null) {
            return;
        }
        // 处理返回的图片
        if (requestCode == REQUEST_CODE) {
            Bundle bundle = data.getExtras();
            // Picked paths arrive in the "images" extra; duplicates are dropped before compressing
            // so each file is uploaded once.
            ArrayList<String> imgLists = bundle.getStringArrayList("images");
            flag = data.getBooleanExtra("flag",false);
            if (list.size() > 0){
                list.clear();
            }
            int size = imgLists.size();
            for (int i=0;i<size;i++){
                if (!list.contains(imgLists.get(i))){
                    list.add(imgLists.get(i));
                }
            }

            compressFile(list);
            // requestTag is set to 2 before the upload so onSuccess hands the reply to showImage.
            requestTag = 2;
            showLoadingDialog();
            presenter.uploadFile(thumbList,0,token,sign2);
        }
    }

    /**
     * Camera path of the same flow: it replaces list with the single photo path, then compresses
     * and uploads with requestTag 2. A null path leaves list empty before those steps.
     */
    public void getImgUrl(String url){
        if (list.size() > 0){
            list.clear();
        }
        if (url != null){
            list.add(url);
        }
        compressFile(list);
        requestTag = 2;
        showLoadingDialog();
        presenter.uploadFile(thumbList,0,token,sign2);
    }

    /**
     * Builds thumbList with one compressed copy per picked path, named after the text following
     * the last "/", e.g. "/sdcard/DCIM/a.jpg" gives "a.jpg". thumbList is cleared first so each
     * upload sends only the current pick.
     */
    private void compressFile(List<String> list) {
        if (thumbList.size() > 0){
            thumbList.clear();
        }
        int size = list.size();
        for (int i=0;i<size;i++){
            if (!thumbList.contains(list.get(i))){
                String lastName = list.get(i).substring(list.get(i).lastIndexOf("/") + 1);
                thumbList.add(ImageUtil.getUrlPath(list.get(i),lastName));
            }
        }
    }

    /**
     * Keeps the URL in deleteUrl and asks for confirmation; only the positive button calls
     * confirmDeleteItem, which reads deleteUrl.
     */
    public void deleteImage(String url) {
        deleteUrl = url;
        new AlertDialog.Builder(this)
                .setMessage(getResources().getString(R.string.confirm_delete_image))
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        confirmDeleteItem();
                        dialogInterface.dismiss();

                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .show();
    }

    public void confirmDeleteItem() {
        // Looks up the current slot's entry; if none exists, the placeholder bean has no file list
        // and the method returns without changes.
        FileApplyBean fileApplyBean = new FileApplyBean();
        int position = 0;
        for (int i=0;i<fileBeanList.size();i++){
            if (fileBeanList.get(i).getImgTag() == imageTag){
                fileApplyBean = fileBeanList.get(i);
                position = i;
                break;
            }
        }
        if (fileApplyBean.getFileList() == null){
            return;
        }
        // After removal the open dialog is refreshed and the overlay or thumbnail is collapsed to
        // match the remaining count.
        List<String> urls = getUrls(fileApplyBean,position);
        PopuWindowImageDialog.getInstance().update(urls);
        hideImageLayout(urls);

    }

    /**
     * Walks the list from the end so removals don't shift indexes still to be visited, removing
     * every file whose local path equals deleteUrl. The rest are returned in reverse order, e.g.
     * [C, B, A] minus B gives [A, C]. An emptied entry is removed from fileBeanList; otherwise the
     * thumbnail is reloaded from the new first file.
     */
    private List<String> getUrls(FileApplyBean fileApplyBean,int position) {
        List<String> urls = new ArrayList<>();
        List<FileUploadBean> list = fileApplyBean.getFileList();
        int fileNum = list.size();
        for (int m=fileNum-1;m>-1;m--){
            if (list.get(m).getLocalUrl().equals(deleteUrl)){
                list.remove(list.get(m));
            }else {
                urls.add(list.get(m).getLocalUrl());
            }
        }
        // With no files left the slot's overlay and, for slot 3, the thumbnail are hidden, and the
        // entry is dropped so submit sees the role as missing.
        if (list.size() == 0){
            if (fileApplyBean.getImgTag() == 3){
                rlRelationLayout.setVisibility(View.GONE);
                ivRelationResource.setVisibility(View.GONE);
            }else if (fileApplyBean.getImgTag() == 5){
                rlBusinessLayout.setVisibility(View.GONE);
            }
            fileBeanList.remove(fileApplyBean);
        }else {
            // With one file left the "+N张" overlay goes away and the thumbnail shows that file.
            if (list.size() == 1){
                if (fileApplyBean.getImgTag() == 3){
                    rlRelationLayout.setVisibility(View.GONE);
                    Glide.with(this).load(list.get(0).getLocalUrl()).into(ivRelationResource);
                }else if(fileApplyBean.getImgTag() == 5){
                    rlBusinessLayout.setVisibility(View.GONE);
                    Glide.with(this).load(list.get(0).getLocalUrl()).into(ivBusyBehind);
                }
            }else {
                if (fileApplyBean.getImgTag() == 3){
                    Glide.with(this).load(list.get(0).getLocalUrl()).into(ivRelationResource);
                }else if (fileApplyBean.getImgTag() == 5){
                    Glide.with(this).load(list.get(0).getLocalUrl()).into(ivBusyBehind);
                }
            }
            fileBeanList.get(position).setFileList(list);
        }
        return urls;
    }

    /**
     * Keeps the multi-image slots in step with their image count: zero hides both the thumbnail
     * and the overlay, one hides only the overlay. Single-image slots are left alone.
     */
    private void hideImageLayout(List<String> urls) {
        if (urls.size() == 0){
            if (imageTag == 3){
                rlRelationLayout.setVisibility(View.GONE);
                ivRelationResource.setVisibility(View.GONE);
            }else if (imageTag == 5){
                rlBusinessLayout.setVisibility(View.GONE);
                ivBusyBehind.setVisibility(View.GONE);
            }
        }else if (urls.size() == 1){
            if (imageTag == 3){
                rlRelationLayout.setVisibility(View.GONE);
            }else if (imageTag == 5){
                rlBusinessLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes one open popup per press, checking the photo viewer, then the photo chooser,
        // then the image dialog, and returns without calling super so the activity stays open;
        // with no popup open, default Back handling applies.
        if(keyCode== KeyEvent.KEYCODE_BACK){
            if (PopuWindowShowPhoto.getInstance().showDialog()){
                PopuWindowShowPhoto.getInstance().onDismiss();
                return false;
            }else if (PopuWindowSelectPhotos.getInstance().isShowing()){
                PopuWindowSelectPhotos.getInstance().closeDialog();
                return false;
            }else if (PopuWindowImageDialog.getInstance().showDialog()){
                PopuWindowImageDialog.getInstance().onDismiss();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Dims the background only while the multi-image dialog is showing; otherwise nothing happens.
     */
    public void setBackgroundAlpha(){
        if (PopuWindowImageDialog.getInstance().showDialog()){
            PopuWindowImageDialog.getInstance().backgroundAlpha();
        }
    }
}
