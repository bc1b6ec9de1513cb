/*
 * Shows a web signing page in a WebView and reports its outcome to the server through
 * KtLivePresenter. loadH5 builds the page URL from the stored court address and the MsgSignNotify
 * given to setData, so setData must run before the view is created or before the fragment is shown
 * again. The page reports back by calling js2Native on the object registered as "shuozhou". A
 * sign-ok command uploads the signature data with the current trial plan, a cancel command sends a
 * refusal, and both hide the fragment through the KtLive host. Presenter results come back in
 * onSucceed and onFailed.
 */
package com.solranix.kt.ui.fragment;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.bosphere.filelogger.FL;
import com.solranix.kt.R;
import com.solranix.kt.base.KtBaseFragment;
import com.solranix.kt.bean.MsgSignNotify;
import com.solranix.kt.bean.ReqBjCa;
import com.solranix.kt.bean.ReqRefuseSign;
import com.solranix.kt.bean.ResSinglePlan;
import com.solranix.kt.enums.ReqType;
import com.solranix.kt.mvp.presenter.KtLivePresenter;
import com.solranix.kt.mvp.presenter.contract.KtLiveContract;
import com.solranix.kt.ui.activity.KtLive;
import com.solranix.kt.viewmodel.KtViewModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

@SuppressLint("SetJavaScriptEnabled")
public class KtCaSignFragment extends KtBaseFragment implements KtLiveContract.IActivity {
    private final static String TAG = "KtCaSignFragment";
    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private KtLivePresenter ktLivePresenter;
    private WebView webView;
    private AlertDialog resultConfirmDialog, quitConfirmDialog;
    /**
     * Scoped to the host activity, so uploadCa reads the same current trial plan that the
     * activity's other screens post.
     */
    private KtViewModel ktViewModel;

    /**
     * Trial id from the arguments, sent as the trial plan id of a refusal.
     */
    private String mTrialId;

    private MsgSignNotify signNotify;

    public static KtCaSignFragment newInstance(String trialId) {
        Bundle args = new Bundle();
        KtCaSignFragment fragment = new KtCaSignFragment();
        args.putString("trial_id", trialId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ktViewModel = new ViewModelProvider(getActivity()).get(KtViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ca_sign, container, false);
        ktLivePresenter = new KtLivePresenter(getContext(), this);
        // Reads the arguments before the WebView is set up; without arguments the host KtLive is
        // finished.
        initContent();
        webView = view.findViewById(R.id.web_view);
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小

        // 设置变焦
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true);// 支持缩放
        // The page needs JavaScript to call the "shuozhou" bridge registered below.
        webSettings.setJavaScriptEnabled(true);

        webSettings.setAppCacheEnabled(false);
        // Caching is off and each URL carries the current time, so every load fetches the page
        // again.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.addJavascriptInterface(new CustomJavascriptInterface(), "shuozhou");
        // The page loads here only when data arrived before the view existed; otherwise loading
        // waits for onHiddenChanged.
        if (signNotify != null) {
            loadH5();
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (ktLivePresenter != null) {
            ktLivePresenter.detachView();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Both dialogs are dismissed on every hide or show, so neither stays up across a switch.
        if (resultConfirmDialog != null && resultConfirmDialog.isShowing())
            resultConfirmDialog.dismiss();
        if (quitConfirmDialog != null && quitConfirmDialog.isShowing())
            quitConfirmDialog.dismiss();

        // Showing the fragment reloads the page from the current signNotify, which must already be
        // set.
        if (!hidden) {
            loadH5();
        }
    }

    public void setData(MsgSignNotify msgSignNotify) {
        signNotify = msgSignNotify;
    }

    /**
     * The address is http, then the court host and port from stored court info, then the fixed
     * path. The query carries channel, business id, party name, phone, ID number, page number, and
     * the left, bottom, right and top of the sign area with its unit. Any exception is printed and
     * nothing is loaded.
     */
    private void loadH5() {
        String url = "http://"
                + spUtil.getCourtInfo().getEtmsIp()
                + ":"
                + spUtil.getCourtInfo().getEtmsPort()
                + "/etms/ca/index.html";
        try {
            url += "?"
                    + "&chanel=" + enc(signNotify.getBjCaSignData().chanel)
                    + "&businessId=" + enc(signNotify.getBjCaSignData().businessId)
                    + "&name=" + enc(spUtil.getPartyName())
                    + "&phone=" + enc(spUtil.getCellNumber())
                    + "&idCardNum=" + enc(spUtil.getIdCarNum())
                    + "&idType=1"
                    + "&pageNo=" + enc(signNotify.getBjCaSignData().pageNo)
                    + "&left=" + enc(signNotify.getBjCaSignData().left)
                    + "&bottom=" + enc(signNotify.getBjCaSignData().bottom)
                    + "&right=" + enc(signNotify.getBjCaSignData().right)
                    + "&top=" + enc(signNotify.getBjCaSignData().top)
                    + "&unit=" + enc(signNotify.getBjCaSignData().unit)
                    + "&timestamp=" + System.currentTimeMillis();
            webView.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns any value into text with String.valueOf and URL-encodes it as UTF-8, so for example a
     * space becomes "+".
     */
    private static String enc(Object value) throws UnsupportedEncodingException {
        return URLEncoder.encode(String.valueOf(value), "UTF-8");
    }

    private void initContent() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            if (getActivity() != null) {
                ((KtLive) getActivity()).finishActivity();
            }
            return;
        }
        mTrialId = bundle.getString("trial_id");
    }

    class CustomJavascriptInterface {

        @JavascriptInterface
        public void js2Native(String body) {
            JSONObject jsonObject = JSON.parseObject(body);
            String commandType = jsonObject.getString("commandType");
            JSONObject params = jsonObject.getJSONObject("params");
            switch (commandType) {
                case "bjCaSignOk":
                    FL.e(TAG, "bjCaSignOk");
                    //上传动作
                    uploadCa(params);
                    //关闭fragment
                    ((KtLive) getActivity()).hideFragment();
                    break;
                case "bjCaSignCancel":
                    FL.e(TAG, "bjCaSignCancel");
                    //拒绝动作
                    refuseSignRequest();
                    //关闭fragment
                    ((KtLive) getActivity()).hideFragment();
                    break;
            }
        }
    }

    /**
     * Sends the page's params as file content, together with the court code and the plan's case
     * number, plan number and trial plan id, plus the stored phone and ID. A plan must already be
     * posted to the view model. The loading dialog stays up until onSucceed or onFailed closes it.
     */
    private void uploadCa(JSONObject params) {
        showLoadingDialog("上传签名中");
        ReqBjCa reqBjCa = new ReqBjCa();
        reqBjCa.fydm = spUtil.getCourtCode();
        reqBjCa.wjnr = params;
        ReqBjCa.Ywcs ywcs = new ReqBjCa.Ywcs();
        ResSinglePlan resSinglePlan = ktViewModel.getCurTrialPlan().getValue();
        ywcs.caseNumber = resSinglePlan.getCaseNumber();
        ywcs.planNumber = resSinglePlan.getPlanNumber();
        ywcs.cellNumber = spUtil.getCellNumber();
        ywcs.idCardNumber = spUtil.getIdCarNum();
        ywcs.trialPlanId = resSinglePlan.getTrialplanId();
        reqBjCa.ywcs = ywcs;

        ktLivePresenter.submit2BjCa(reqBjCa);
    }

    /**
     * A successful upload closes the loading dialog and shows a success toast; a successful
     * refusal hides the fragment.
     */
    @Override
    public void onSucceed(ReqType what, Object objResult) {
        if (what == ReqType.REQ_SUBMIT_BJCA) {
            closeLoadingDialog();
            if (getActivity() != null)
                ToastUtils.showShort("签名成功");
        } else if (what == ReqType.REFUSE_SIGNATURE) {
            if (getActivity() != null)
                ((KtLive) getActivity()).hideFragment();
        }
    }

    @Override
    public void onFailed(ReqType what, Object objResult) {
        // Every failure first closes the loading dialog. Messages containing protocol-length,
        // socket-timeout or connection text get a generic network toast. Otherwise an upload
        // failure gets a signing-error toast, and any other request shows its raw message.
        closeLoadingDialog();
        if (objResult.toString().contains("protocol length does not satisfy") ||
                objResult.toString().contains("SocketTimeoutException") || objResult.toString().contains("Connection")) {
            ToastUtils.showShort(getString(R.string.net_server_exception));
        } else {
            if (what == ReqType.REQ_SUBMIT_BJCA) {
                closeLoadingDialog();
                if (getActivity() != null)
                    ToastUtils.showShort("签名异常");
            } else
                ToastUtils.showShort(objResult.toString());
        }
    }

    /**
     * 拒绝上传签名
     */
    private void refuseSignRequest() {
        // Identity and court come from the inherited userInfo, and the trial plan id from this
        // fragment's arguments.
        ReqRefuseSign reqRefuseSign = new ReqRefuseSign();
        reqRefuseSign.idNumber = userInfo.idCardNumber;
        reqRefuseSign.courtCode = userInfo.courtCode;
        reqRefuseSign.cellNumber = userInfo.cellNumber;
        reqRefuseSign.trialPlanId = mTrialId;

        ktLivePresenter.refuseSignImg(reqRefuseSign);
    }

    /**
     * 电子签名确认结果
     */
    private void signatureConfirmResultDialog() {
        if (getActivity() == null) {
            return;
        }
        // Built once and reused; it cannot be cancelled, and its only button hides the fragment.
        if (resultConfirmDialog == null) {
            resultConfirmDialog = new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.dialog_signature_result_confirm)
                    .setPositiveButton(getString(R.string.single_person_signature), (dialog, which) -> ((KtLive) getActivity()).hideFragment())
                    .setCancelable(false)
                    .show();
        } else {
            resultConfirmDialog.show();
        }
    }

    /**
     * 退出电子签名
     */
    public void quitSignatureShowDialog() {
        // Sends the refusal and hides the fragment at once; no dialog is shown.
        if (getActivity() == null) {
            return;
        }
        refuseSignRequest();
        ((KtLive) getActivity()).hideFragment();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if(requestCode == REQUEST_EXTERNAL_STORAGE){
            // A toast is shown when the result array is empty or the first permission was denied.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showShort(
                        "Cannot write images to external storage"
                );
            }
        }
    }
}
