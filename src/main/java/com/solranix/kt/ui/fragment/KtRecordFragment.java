/*
 * Displays the inquiry record text from the activity-scoped KtViewModel and lets the party confirm
 * or refuse it. onCreateView reads the arguments and creates the presenter, finds the views, and
 * shows the note already held. It then observes further updates and asks the host KtLive for the
 * record behind a loading dialog that the observer closes. The confirm bar follows
 * isConfirmStatus, which is set from outside and applied on resume and when the fragment is shown.
 * Confirm, refuse and the back button's refusal send a ReqCertainRecord through the presenter, and
 * onSucceed toasts according to the last choice, then hides the fragment through the host.
 */
package com.solranix.kt.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.ToastUtils;
import com.solranix.common.utils.ToastUtil;
import com.solranix.kt.R;
import com.solranix.kt.base.KtBaseFragment;
import com.solranix.kt.bean.ReqCertainRecord;
import com.solranix.kt.bean.ResRecord;
import com.solranix.kt.enums.ReqType;
import com.solranix.kt.mvp.presenter.KtLivePresenter;
import com.solranix.kt.mvp.presenter.contract.KtLiveContract;
import com.solranix.kt.ui.activity.KtLive;
import com.solranix.kt.viewmodel.KtViewModel;

/**
 * 询问笔录
 */
public class KtRecordFragment extends KtBaseFragment implements KtLiveContract.IActivity, View.OnClickListener {

    /**
     * Uses the same "trial_id" key that initContent reads.
     */
    public static KtRecordFragment newInstance(String trialPlanId) {
        Bundle args = new Bundle();
        KtRecordFragment fragment = new KtRecordFragment();
        args.putString("trial_id", trialPlanId);
        fragment.setArguments(args);
        return fragment;
    }
    private KtViewModel ktViewModel;
    private KtLivePresenter ktLivePresenter;

    /**
     * Comes from the arguments or from setTrialPlanId, and is copied into each confirm request.
     */
    private String trialPlanId;// 庭审计划ID
    /**
     * 最近一次确认请求：1 当事人确认；2 当事人拒绝
     */
    private  int recordRequestFlag = 0;

    /**
     * true ：需要显示确认按钮
     */
    private boolean isConfirmStatus = false;

    /**
     * Null until initView runs, which is why updateView checks it.
     */
    private TextView noteTv;
    private LinearLayout layoutConfirm;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kt_fragment_record, container,false);

        // initContent must run first: it creates the presenter that the confirm buttons wired in
        // initView rely on.
        initContent();
        initView(view);
        initLiveData();
        // The loading dialog opened here is closed by the note observer or by onFailed.
        requestRecord();
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (ktLivePresenter != null) ktLivePresenter.detachView();
    }

    private void initLiveData() {
        ktViewModel = new ViewModelProvider(getActivity()).get(KtViewModel.class);
        // Applies a note already in the ViewModel at once, for example one loaded while another
        // fragment was showing.
        if(ktViewModel.getNoteData().getValue()!=null){
            updateView( ktViewModel.getNoteData().getValue());
        }
        // Each update closes the dialog, including unsuccessful results, so the dialog from
        // requestRecord does not stay open.
        ktViewModel.getNoteData().observe(getViewLifecycleOwner(), note -> {
            // 关闭进度对话框
            closeLoadingDialog();
            updateView(note);
        });
    }

    private void updateView(ResRecord note) {
        // Only successful results replace the text.
        if (note.isSuccess()) {
            if (noteTv != null) {
                noteTv.setText(note.note);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reapplies isConfirmStatus, which setConfirmStatus may have changed while the fragment
        // was not resumed.
        noteType();
    }
    /**
     * Without arguments, the host is finished and both trialPlanId and the presenter stay null.
     */
    private void initContent() {
        Bundle args = getArguments();
        if (args == null) {
            if (getActivity() != null) {
                ((KtLive) getActivity()).finishActivity();
            }
            return;
        }
        trialPlanId = args.getString("trial_id");
        ktLivePresenter = new KtLivePresenter(getContext(),this);
    }

    // 根据是否需要确认显示或隐藏确认按钮
    private void noteType(){
        // Before initView, layoutConfirm is null and the call does nothing; the flag is applied on
        // the next resume or show.
        if(layoutConfirm!=null){
            if(isConfirmStatus){
                layoutConfirm.setVisibility(View.VISIBLE);
            }else{
                layoutConfirm.setVisibility(View.GONE);
            }
        }
    }

    private void initView(View view) {
        noteTv = view.findViewById(R.id.note_txt);
        layoutConfirm =view.findViewById(R.id.layout_certain);
        //头部
        ImageView id_left_btn = view.findViewById(R.id.head_left_btn);
        // The header back button goes through onClick to quitRecordDialog rather than closing
        // directly.
        id_left_btn.setVisibility(View.VISIBLE);
        id_left_btn.setOnClickListener(this);
        TextView headTitle = view.findViewById(R.id.head_title);
        headTitle.setVisibility(View.VISIBLE);
        headTitle.setText(getString(R.string.court_record));

        view.findViewById(R.id.btn_certain).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    /**
     * 当事人确认询问笔录
     *  flag  1当事人同意签字；2当事人拒绝签字
     */
    private void certainRecord(boolean certain){

        // Closed again in onSucceed or onFailed.
        showLoadingDialog("请求中...");
        ReqCertainRecord reqCertainRecord = new ReqCertainRecord();
        reqCertainRecord.trialPlanId = trialPlanId;
        // certain = true sends flag 1 (agree to sign), false sends 2 (refuse); recordRequestFlag
        // keeps the same value for choosing the success toast.
        reqCertainRecord.flag = certain ? 1 : 2;
        //flag  1当事人同意签字；2当事人拒绝签字
        recordRequestFlag = certain?1:2;
        // The identity and court fields come from the base class's spUtil.
        reqCertainRecord.idNumber = spUtil.getUserInfo().idCardNumber;
        reqCertainRecord.cellNumber = spUtil.getCellNumber();
        reqCertainRecord.courtCode = spUtil.getCourtCode();

        // The reply arrives as onSucceed with REQ_RECORD_CERTAIN or as onFailed.
        ktLivePresenter.certainRecord(reqCertainRecord);
    }

    @Override
    public void onSucceed(ReqType type, Object o) {
        // Other request types are ignored here; the record-load dialog is closed by the observer
        // instead.
        if (type == ReqType.REQ_RECORD_CERTAIN) {
            if (getActivity() != null) {
                // 关闭进度对话框
                closeLoadingDialog();
                // Reads the most recent choice, so if two confirm requests overlap, both replies
                // show the later choice's message.
                if(recordRequestFlag ==1){//1，确认
                    ToastUtil.showShort(getActivity(),getString(R.string.record_confirm_success));
                }else{
                    ToastUtil.showShort(getActivity(),getString(R.string.refuse_court_record));
                }
                ((KtLive) getActivity()).hideFragment();
            }
        }
    }

    @Override
    public void onFailed(ReqType type, Object o) {
        closeLoadingDialog();
        // The same three markers as in KtNoteFragment map to the generic network message; other
        // failure text is shown raw.
        if (o.toString().contains("protocol length does not satisfy") ||
                o.toString().contains("SocketTimeoutException") ||
                o.toString().contains("Connection")) {
            ToastUtils.showShort(getString(R.string.net_server_exception));
        } else {
            ToastUtils.showShort(o.toString());
        }

    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.head_left_btn) {
            quitRecordDialog();
        } else if (id == R.id.btn_certain) {
            certainRecord(true);
        } else if (id == R.id.btn_cancel) {
            certainRecord(false);
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible reapplies the confirm bar and reloads the record; hiding does nothing.
        if (!hidden) {
            noteType();
            requestRecord();
        }
    }

    /**
     * Public so the host can reload; it does nothing once the fragment is detached.
     */
    public void requestRecord() {
        if (getActivity() != null) {
            showLoadingDialog(getString(R.string.update_record_loading_dialog));
            ((KtLive) getActivity()).requestRecord();
        }
    }

    /**
     * A value set here is overwritten by initContent if the view is created afterwards.
     */
    public void setTrialPlanId(String trialPlanId) {
        this.trialPlanId = trialPlanId;
    }

    /**
     * 当前询问笔录是否需要手动确认
     * true ：需要
     */
    public boolean isConfirmStatus() {
        return isConfirmStatus;
    }

    /**
     * Only stores the flag; the bar changes on the next onResume or when the fragment is shown.
     */
    public void setConfirmStatus(boolean confirmStatus) {
        isConfirmStatus = confirmStatus;
    }

    public void quitRecordDialog() {
        // When the base class's cancelPermissionDialog returns true, the back press ends here.
        boolean status = cancelPermissionDialog();
        if(status){
            return;
        }
        if (getActivity() != null) {
            // While confirmation is pending, a non-cancelable dialog forces a choice: the positive
            // button only dismisses it and stays on the record, and the negative one sends a
            // refusal and hides the fragment without waiting for the reply.
            if(isConfirmStatus){
                new AlertDialog.Builder(getActivity()).setMessage(getString(R.string.refuse_record))
                        .setPositiveButton(getString(R.string.go_record),(dialog,which)->{

                        })
                        .setNegativeButton(getString(R.string.quit_record), (dialog,which)->{
                            if (getActivity() != null) {
                                certainRecord(false);
                                ((KtLive) getActivity()).hideFragment();
                            }
                        }).setCancelable(false).show();
            }else{
                ((KtLive) getActivity()).hideFragment();
            }
        }
    }

}
