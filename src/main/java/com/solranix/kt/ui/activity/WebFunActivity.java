/*
 * Hosts one of four court web pages in a ProgressWebView, chosen by an integer type in the
 * launching Intent. onCreate wires the title bar and chrome client first, then loadingData builds
 * the page URL from the matching base address, Intent extras and the userInfo fields, and only
 * then is the page loaded. A file-input request from the page is kept in uploadMessageAboveL by
 * the chrome client and answered from onActivityResult after the system picker returns. Back
 * navigation, from the header button or the system key, steps through the WebView history before
 * closing the screen.
 */
package com.solranix.kt.ui.activity;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.solranix.common.model.JuniorWebChromeClient;
import com.solranix.common.utils.XxCrashHandler;
import com.solranix.common.weights.ProgressWebView;
import com.solranix.kt.R;
import com.solranix.kt.base.KtBaseActivity2;
import com.solranix.kt.mvp.http.RetrofitHelper;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * Callers open this screen through ARouter by this path and pass the extras named by the keys
 * below; TARGET_WEB_TYPE picks the page and the other keys fill its query string.
 */
@Route(path = "/kt/kt_web_fun")
public class WebFunActivity extends KtBaseActivity2 {
    //Intent跳转页面传参的Key名称 - 共用
    //目标类型：IM服务、证据服务、图纸批注服务、开庭直播广播
    public static final String TARGET_WEB_TYPE = "targetWebType";
    //Intent跳转页面传参的Key名称
    public static final String PARTY_ID = "partyId";
    public static final String CASE_ID = "caseId";
    public static final String CASE_NUMBER = "caseNumber";
    public static final String TRIAL_PLAN_ID = "trialPlanId";
    /**
     * PLAN_NUMBER is read as an int extra with default 1, while the other keys are read as
     * strings.
     */
    public static final String PLAN_NUMBER = "planNumber";
    public static final String LITIGATION_STATUS = "litigationStatus";
    public static final String PARTY_NAME = "partyName";
    //Web服务类型
    public static final int TARGET_IM = 81;
    public static final int TARGET_EVIDENCE = 82;
    public static final int TARGET_ANNOTATION = 83;
    public static final int TARGET_COURT_BROADCAST = 84;
    //IM服务地址
    private final String IM_WEB_URL = RetrofitHelper.getBaseUrl() + "/etms/im/index.html#/chat?";
    //证据服务地址
    private final String EVIDENCE_WEB_URL = RetrofitHelper.getBaseUrl() + "/etms/evidence-mobile/index.html#/evidenceShow?";
    //图纸批注服务地址
    private final String ANNOTATION_WEB_URL = RetrofitHelper.getBaseUrl() + "/etms/evidence-mobile/pdf/advanced_webViewer/annotate.html?";
    //开庭直播广播地址
    private final String COURT_BROADCAST_WEB_URL = RetrofitHelper.getBaseUrl() + "/etms/evidence-mobile/index.html#/broadcast?";

    /**
     * loadingData sets this title per target type, so initView must assign it first.
     */
    private TextView headTile;
    private ProgressWebView pwv;


    //5.0以上打开系统相册回调数据
    private ValueCallback<Uri[]> uploadMessageAboveL;
    //打开系统相册请求码
    private final static int FILE_CHOOSER_RESULT_CODE = 10000;

    /**
     * Order matters: initView creates headTile and pwv, which loadingData and the load call use,
     * and loadingData must fill targetWebUrl before it is logged and loaded.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_fun);
        initView();
        loadingData();
        XxCrashHandler.log(TAG, "打开WebFunActivity界面Url地址：" + targetWebUrl.toString());
        pwv.loadUrl(targetWebUrl.toString());
    }

    private void initView() {
        headTile = findViewById(R.id.head_title);
        headTile.setVisibility(View.VISIBLE);
        View headLeftBtn = findViewById(R.id.head_left_btn);
        headLeftBtn.setVisibility(View.VISIBLE);
        // The header button and the system back key share webViewGoBack, so both behave the same.
        headLeftBtn.setOnClickListener(v -> webViewGoBack());
        pwv = findViewById(R.id.progress_web_view);
        // The custom chrome client routes the page's file-input requests into this activity's
        // chooser.
        CustomWebChromeClient webChromeClient = new CustomWebChromeClient();
        pwv.setWebChromeClient(webChromeClient);
        pwv.addJavascriptInterface(new JavascriptInterface(), "hxsf_android");//JavaScript与Java方法的交互
    }

    /**
     * Built by loadingData and read in onCreate; it stays null until one of the four type cases
     * runs.
     */
    private StringBuilder targetWebUrl;

    /**
     * Picks the base URL by TARGET_WEB_TYPE, sets the matching title and appends query parameters.
     * Each base URL ends with '?', so the first parameter takes no '&'. Case number, party name
     * and litigation status are URL-encoded, while IDs and the userInfo fields are appended as
     * they are.
     */
    private void loadingData() {
        if (getIntent() != null) {
            Intent extraData = getIntent();
            // An Intent without this extra yields 81, so the IM page is the default.
            int targetWebType = extraData.getIntExtra(TARGET_WEB_TYPE, TARGET_IM);
            switch(targetWebType) {
                case TARGET_IM:
                    headTile.setText(R.string.title_web_view_im);
                    targetWebUrl = new StringBuilder(IM_WEB_URL);
                    //参数拼接
                    targetWebUrl.append("partyId=").append(extraData.getStringExtra(PARTY_ID))
                            .append("&clientType=").append(3)
                            .append("&courtCode=").append(userInfo.courtCode) //法院code
                            .append("&caseId=").append(extraData.getStringExtra(CASE_ID))
                            .append("&roleType=").append(3)
                            .append("&idCardNumber=").append(userInfo.idCardNumber) //证件号码
                            .append("&cellNumber=").append(userInfo.cellNumber) //电话号码
                            .append("&caseNumber=").append(EncodeUtils.urlEncode(extraData.getStringExtra(CASE_NUMBER))) //案件编号(经过Url编码)
                            .append("&trialPlanId=").append(extraData.getStringExtra(TRIAL_PLAN_ID))
                            .append("&partyName=").append(EncodeUtils.urlEncode(extraData.getStringExtra(PARTY_NAME)))
                            .append("&litigationStatus=").append(EncodeUtils.urlEncode(extraData.getStringExtra(LITIGATION_STATUS)));//诉讼地位(经过Url编码)
                    break;
                // planNumber falls back to 1 when its extra is missing; clientType and roleType
                // are fixed at 3 as in the IM case.
                case TARGET_EVIDENCE:
                    headTile.setText(R.string.title_web_view_evidence);
                    targetWebUrl = new StringBuilder(EVIDENCE_WEB_URL);
                    //参数拼接
                    targetWebUrl.append("courtCode=").append(userInfo.courtCode) //法院code
                            .append("&caseId=").append(extraData.getStringExtra(CASE_ID))
                            .append("&caseNumber=").append(EncodeUtils.urlEncode(extraData.getStringExtra(CASE_NUMBER))) //案件编号(经过Url编码)
                            .append("&planNumber=").append(extraData.getIntExtra(PLAN_NUMBER, 1))
                            .append("&idCardNumber=").append(userInfo.idCardNumber) //证件号码
                            .append("&cellNumber=").append(userInfo.cellNumber) //电话号码
                            .append("&clientType=").append(3)
                            .append("&roleType=").append(3)
                            .append("&partyName=").append(EncodeUtils.urlEncode(extraData.getStringExtra(PARTY_NAME)))
                            .append("&partyId=").append(extraData.getStringExtra(PARTY_ID))
                            .append("&litigationStatus=").append(EncodeUtils.urlEncode(extraData.getStringExtra(LITIGATION_STATUS)));//诉讼地位(经过Url编码)
                    break;
                // The annotation page takes only the trial plan ID and the user's court, ID and
                // phone fields, no case fields.
                case TARGET_ANNOTATION:
                    headTile.setText(R.string.title_web_view_annotation);
                    targetWebUrl = new StringBuilder(ANNOTATION_WEB_URL);
                    //参数拼接
                    targetWebUrl.append("trialPlanId=").append(extraData.getStringExtra(TRIAL_PLAN_ID))
                            .append("&courtCode=").append(userInfo.courtCode) //法院code
                            .append("&idCardNumber=").append(userInfo.idCardNumber) //证件号码
                            .append("&cellNumber=").append(userInfo.cellNumber) //电话号码
                            .append("&clientType=").append(3);
                    break;
                // The broadcast page needs just the case ID and the ID card number.
                case TARGET_COURT_BROADCAST:
                    headTile.setText(R.string.title_web_view_broadcast);
                    targetWebUrl = new StringBuilder(COURT_BROADCAST_WEB_URL);
                    //参数拼接
                    targetWebUrl.append("caseId=").append(extraData.getStringExtra(CASE_ID))
                            .append("&idCardNumber=").append(userInfo.idCardNumber); //证件号码
                    break;
            }

            // Appended after the switch so every built URL ends with scope=1, e.g. the broadcast
            // URL ends with broadcast?caseId=X&idCardNumber=Y&scope=1.
            targetWebUrl.append("&scope=").append(1);

        }else {
            // Without an Intent the screen shows a toast and closes.
            ToastUtils.showShort(getString(R.string.toast_intent_data_null));
            finish();
        }
    }

    /**
     * Exposed to page scripts under the name hxsf_android; it declares no methods.
     */
    private class JavascriptInterface {

    }

    /**
     * Extends the shared chrome client so file-input requests from the page open the system
     * picker.
     */
    class CustomWebChromeClient extends JuniorWebChromeClient {

        @Override
        public void onShowFileChooser(WebView webView, com.tencent.smtt.sdk.ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            // Keeps the page's callback so onActivityResult can deliver the picked URIs; any
            // earlier pending callback is replaced.
            uploadMessageAboveL = filePathCallback;
            openImageChooserActivity();
        }

    }

    /**
     * No super call here, so webViewGoBack alone decides between a history step and finishing.
     */
    @Override
    public void onBackPressed() {
        webViewGoBack();
      }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ProgressWebView's resources once the activity is destroyed.
        if (pwv != null) {
            pwv.onDestroy();
        }
    }

    /**
     * 关闭当前WevView界面或者显示WebView的上一级页面
     */
    private void webViewGoBack() {
        if (pwv != null && pwv.getWebView().canGoBack()) {
            pwv.getWebView().goBack();
        }else {
            finish();
        }
    }

    /**
     * 打开系统相册
     */
    private void openImageChooserActivity() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. A cancel or another request code passes null to a pending
        // callback, so the page's file input still gets an answer.
        if (resultCode ==-1 && requestCode == FILE_CHOOSER_RESULT_CODE) {// -1表示已选择文件
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(data);
            }
        } else {
            if (uploadMessageAboveL != null) {
                uploadMessageAboveL.onReceiveValue(null);
            }
        }
    }
    /**
     * Turns the picker result into a URI array for the page: several picks arrive as ClipData, one
     * pick as the data string. When both exist, the data string is used and the array holds that
     * one URI; with no Intent, null is delivered. The callback is cleared afterwards so it answers
     * only once.
     */
    private void onActivityResultAboveL(Intent intent) {
        Uri[] results = null;
        if (intent != null) {
            String dataString = intent.getDataString();

            ClipData clipData = intent.getClipData();

            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }

            if(dataString != null) {
                results = new Uri[]{Uri.parse(dataString)};
            }
        }

        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }
}
