/*
 * Lets the user draw a signature, encodes it as a base64 PNG and uploads it with the user's
 * identity and the trial plan id through KtLivePresenter. The presenter reports back through
 * onSucceed or onFailed, which branch on the ReqType. After a successful upload a confirmation
 * dialog either finishes (clears the pad and hides the fragment) or clears the pad for another
 * signer. The back button asks first; quitting sends a refusal request, clears the pad and hides
 * the fragment. Each hide or show of the fragment dismisses open dialogs and clears the pad, so
 * the pad starts blank every time.
 */
package com.solranix.kt.ui.fragment;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ToastUtils;
import com.solranix.common.weights.signature.DrawPanelView;
import com.solranix.kt.R;
import com.solranix.kt.base.KtBaseFragment;
import com.solranix.kt.bean.ReqRefuseSign;
import com.solranix.kt.bean.ReqUploadSign;
import com.solranix.kt.enums.ReqType;
import com.solranix.kt.mvp.presenter.KtLivePresenter;
import com.solranix.kt.mvp.presenter.contract.KtLiveContract;
import com.solranix.kt.ui.activity.KtLive;

import java.io.ByteArrayOutputStream;

/**
 * 功能描述: 电子签名页面控制器
 */
public class KtSignatureFragment extends KtBaseFragment implements KtLiveContract.IActivity, View.OnClickListener {

    private static final String TAG = "KtSignatureFragment";

    /**
     * Created in onCreate and detached in onDestroyView; it receives this fragment as the view
     * that gets the upload and refusal results.
     */
    private KtLivePresenter ktLivePresenter;
    // 是签名板容器类，需要交互操作
    private DrawPanelView mSignaturePad;
    /**
     * Both dialogs are built on first use and reused afterwards; onHiddenChanged dismisses
     * whichever is showing.
     */
    private AlertDialog resultConfirmDialog, quitConfirmDialog;

    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Trial plan id sent as trialPlanId with both the upload and the refusal request; it comes
     * from the arguments or from setTrialId.
     */
    private String mTrialId;

    /**
     * The id is stored under "trial_id", the key initContent reads back.
     */
    public static KtSignatureFragment newInstance(String trialId) {
        Bundle args = new Bundle();
        KtSignatureFragment fragment = new KtSignatureFragment();
        args.putString("trial_id", trialId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ktLivePresenter = new KtLivePresenter(getContext(), this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (ktLivePresenter != null) {
            ktLivePresenter.detachView();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kt_fragment_sig, container, false);
        // Runs before the views are looked up; with no arguments it asks the host KtLive to
        // finish, but inflation still completes and the view is returned.
        initContent();
        mSignaturePad = view.findViewById(R.id.signature_pad);
        // 拦截点击事件，否则会导致当前布局后面的视频窗口被操作，出现拖动效果
        view.setOnClickListener(view1 -> Log.d(TAG, "root view click"));
        // 点击事件初始化
        view.findViewById(R.id.save_button).setOnClickListener(this);
        view.findViewById(R.id.tv_clear).setOnClickListener(this);
        view.findViewById(R.id.iv_back).setOnClickListener(this);
        
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding or reshowing closes any open dialog so it does not stay over another page, then
        // clears the pad.
        if (resultConfirmDialog != null && resultConfirmDialog.isShowing()) {
            resultConfirmDialog.dismiss();
        }
        if (quitConfirmDialog != null && quitConfirmDialog.isShowing()) {
            quitConfirmDialog.dismiss();
        }
        Log.e("11111111", "onHiddenChanged" + hidden);
        signaturePadClear();
    }

    /**
     * Without arguments the host activity is finished and mTrialId keeps its previous value, for
     * example one passed to setTrialId.
     */
    private void initContent() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            if (getActivity() != null) {
                ((KtLive) getActivity()).finishActivity();
            }
            return;
        }
        // 获取排期 Id
        mTrialId = arguments.getString("trial_id");
    }

    /**
     * @param v 点击事件： 返回，清除，保存
     */
    @Override
    public void onClick(View v) {
        // The three clickable views registered in onCreateView all route here: back, clear and
        // save.
        int id = v.getId();
        if (id == R.id.iv_back) {
            quitSignatureShowDialog();
        } else if (id == R.id.tv_clear) {
            signaturePadClear();
        } else if (id == R.id.save_button) {
            try {
                // The pad is asked for a 133 x 66 bitmap; a null result is treated as no strokes
                // drawn and nothing is uploaded.
                Bitmap signatureBitmap = mSignaturePad.getSignatureBitmap(133, 66);
                if (signatureBitmap == null) {
                    ToastUtils.showShort("还没有添加签名笔迹！");
                    return;
                }
                ReqUploadSign sign = new ReqUploadSign();
                sign.sigImg = encodeBase64Image(signatureBitmap);
                sign.idNumber = userInfo.idCardNumber;
                sign.cellNumber = userInfo.cellNumber;
                // lastSigId and sigId are both filled with the ID card number, the same value as
                // idNumber.
                sign.lastSigId = userInfo.idCardNumber;
                // The court code comes from spUtil here, while refuseSignRequest takes it from
                // userInfo.
                sign.courtCode = spUtil.getCourtCode();
                sign.trialPlanId = mTrialId;
                sign.sigId = userInfo.idCardNumber;
                // The loading dialog stays open until onSucceed or onFailed closes it.
                showLoadingDialog(getString(R.string.dialog_upload_signature_file));
                ktLivePresenter.upLoadSignImg(sign);

            } catch (Exception e) {
                ToastUtils.showShort("签名失败，请重新上传");
            }
        }
    }

    /**
     * 回调
     *
     * @param reqType  请求类型
     * @param response 回调实体类
     */
    @Override
    public void onSucceed(ReqType reqType, Object response) {

        // Upload success closes the loading dialog and opens the final confirmation only while the
        // fragment is still attached.
        if (reqType == ReqType.REQ_UPLOAD_IMG) {
            closeLoadingDialog();
            if (getActivity() != null) {
                // 弹开确认框
                ToastUtils.showShort("签名成功");
                signatureConfirmResultDialog();
            }
        } else if (reqType == ReqType.REFUSE_SIGNATURE) {
            
            // A confirmed refusal hides this fragment in the host activity.
            if (getActivity() != null) {
                ((KtLive)getActivity()).hideFragment();
            }
            
        }
    }

    /**
     * @param reqType  请求类别
     * @param response 回调实体类
     */
    @Override
    public void onFailed(ReqType reqType, Object response) {
        closeLoadingDialog();
        // Network-type failures are recognised by substrings of the response text; for example a
        // message containing "SocketTimeoutException" shows the generic net_server_exception
        // string instead of the raw text.
        if (response.toString().contains("protocol length does not satisfy")||response.toString().contains("SocketTimeoutException")||response.toString().contains("Connection")){
            ToastUtils.showShort(getString(R.string.net_server_exception));
        }else {
            ToastUtils.showShort(response.toString());
        }
        

    }

    /**
     * @param bitmap 将bitmap转化成base64数据
     * @return base64 字符串
     * @throws Exception 异常
     */
    private static String encodeBase64Image(Bitmap bitmap) throws Exception {

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // Base64.DEFAULT wraps the output into lines of 76 characters.
        byte[] array = Base64.encode(out.toByteArray(), Base64.DEFAULT);

        // Base64 output is ASCII only, so the default charset turns it into the same characters.
        return new String(array);
    }

    /**
     * 功能描述:  拒绝签字请求
     */
    private void refuseSignRequest() {
        // Carries the same identity fields as the upload request, but no image.
        ReqRefuseSign refuseSign = new ReqRefuseSign();
        refuseSign.idNumber = userInfo.idCardNumber;
        refuseSign.courtCode = userInfo.courtCode;
        refuseSign.cellNumber = userInfo.cellNumber;
        refuseSign.trialPlanId = mTrialId;
        ktLivePresenter.refuseSignImg(refuseSign);
    }

    /**
     * 功能描述: 签字最终确认
     */
    private void signatureConfirmResultDialog() {
        if (getActivity() == null) {
            return;
        }
        // The positive choice (single signer) clears the pad and hides the fragment; the negative
        // choice (more signers) only clears the pad, so the next person signs on the same page.
        // The dialog cannot be cancelled, so one of the two must be picked.
        if (resultConfirmDialog == null) {
            resultConfirmDialog = new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.dialog_signature_result_confirm)
                    .setPositiveButton(getString(R.string.single_person_signature), (dialogInterface, i) -> {
                        signaturePadClear();
                        ((KtLive) getActivity()).hideFragment();
                    })
                    .setNegativeButton(getString(R.string.more_person_signature), (dialogInterface, i) -> signaturePadClear())
                    .setCancelable(false)
                    .show();
        } else {
            resultConfirmDialog.show();
        }
    }

    /**
     * 功能描述: 退出签字界面确认框
     */
    public void quitSignatureShowDialog() {
        if (getActivity() == null) {
            return;
        }
        // When cancelPermissionDialog returns true, this back press is used up by it and the quit
        // dialog is not shown.
        if (cancelPermissionDialog()) {
            return;
        }
        if (quitConfirmDialog == null) {
            // The positive button only closes the dialog so the user keeps signing; the negative
            // one refuses, clears and leaves.
            quitConfirmDialog = new AlertDialog.Builder(getActivity())
                    .setMessage(getString(R.string.refuse_signature))
                    .setPositiveButton(getString(R.string.go_signature), (dialogInterface, i) -> {
                    })
                    .setNegativeButton(getString(R.string.quit_signature), (dialogInterface, i) -> {
                        //1.拒绝签字接口，2.隐藏本页面，展示上页面
                        refuseSignRequest();
                        //1. 清空签名板
                        signaturePadClear();
                        //2.退出签字页面
                        ((KtLive) getActivity()).hideFragment();
                    })
                    .setCancelable(false)
                    .show();
        } else {
            quitConfirmDialog.show();
        }
    }

    /**
     * 设置排期Id
     *
     * @param trialId 排期Id
     */
    public void setTrialId(String trialId) {
        // The new id is used by the next upload or refusal request.
        this.mTrialId = trialId;
    }

    /**
     * 清空板子
     */
    public void signaturePadClear() {
        // Null before onCreateView has found the pad, so an early call does nothing.
        if (mSignaturePad != null) {
            Log.e("11111111", "clear了");
            mSignaturePad.clear();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_EXTERNAL_STORAGE:
                // Only the first grant result is checked.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission has been granted
                } else {
                    ToastUtils.showShort("Cannot write images to external storage");
                }
                break;
        }
    }
}
