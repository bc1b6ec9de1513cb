/*
 * Shows the note text held in the activity-scoped KtViewModel, with a close icon and a spinning
 * refresh icon. onCreate reads the trial id from the arguments. onCreateView then inflates the
 * binding, creates a presenter, wires the two icons, observes the note LiveData and asks the
 * hosting KtLive activity to reload the record. The text changes only through that observer;
 * onSucceed merely closes the loading dialog. Showing the fragment again triggers another reload,
 * and hiding it stops the spin. The host must be a KtLive, because several paths cast
 * getActivity() to it.
 */
package com.solranix.kt.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.ToastUtils;
import com.solranix.kt.R;
import com.solranix.kt.base.KtBaseFragment;
import com.solranix.kt.bean.ResRecord;
import com.solranix.kt.databinding.FragmentKtNoteBinding;
import com.solranix.kt.enums.ReqType;
import com.solranix.kt.mvp.presenter.KtLivePresenter;
import com.solranix.kt.mvp.presenter.contract.KtLiveContract;
import com.solranix.kt.ui.activity.KtLive;
import com.solranix.kt.viewmodel.KtViewModel;

/**
 * 庭审笔录
 */
public class KtNoteFragment extends KtBaseFragment implements KtLiveContract.IActivity, View.OnClickListener {
    private static final String TAG = "KtNoteDialogFragment";
    FragmentKtNoteBinding binding;

    /**
     * Stores the plan id under "trial_id", the key initContent reads back; a fragment built
     * without these arguments finishes its host in onCreate.
     */
    public static KtNoteFragment newInstance(String trialPlanId) {
        Bundle args = new Bundle();
        KtNoteFragment fragment = new KtNoteFragment();
        args.putString("trial_id", trialPlanId);
        fragment.setArguments(args);
        return fragment;
    }
    private KtViewModel ktViewModel;
    private KtLivePresenter ktLivePresenter;
    /**
     * The callback is used only by the close icon; while it is unset, tapping close does nothing.
     */
    public void setIFgDialogCallBack(IFgDialogCallBack iFgDialogCallBack) {
        this.iFgDialogCallBack = iFgDialogCallBack;
    }

    public IFgDialogCallBack iFgDialogCallBack;

    private String trialPlanId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view exists, so the trial id is already set when onCreateView starts.
        initContent();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentKtNoteBinding.inflate(inflater, container, false);
        // A new presenter is created each time the view is created and is detached again in
        // onDestroyView, so one presenter belongs to one view.
        ktLivePresenter = new KtLivePresenter(getContext(), this);

        initView();
        initLiveData();
        // Every view creation issues a fresh record request through the host; the reply reaches
        // the screen through the observer registered just above.
        requestRecord();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (ktLivePresenter != null) ktLivePresenter.detachView();
    }

    private void initLiveData() {
        // The ViewModel is scoped to the activity, so KtRecordFragment reads the same note data.
        // The observer lives as long as this view and is removed when the view is destroyed;
        // updateView still checks binding.
        ktViewModel = new ViewModelProvider(getActivity()).get(KtViewModel.class);
        ktViewModel.getNoteData().observe(getViewLifecycleOwner(), note -> {
            updateView(note);
        });
    }

    /**
     * The spin is stopped 500 ms after any update arrives, success or not, which is one full turn
     * at the animation's 500 ms duration; text is replaced only on success, so a failed result
     * leaves the previous note showing.
     */
    private void updateView(ResRecord note) {
        if (binding != null && binding.ivRefresh.getAnimation() != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.ivRefresh.clearAnimation();
                }
            }, 500);
        }

        if (note.isSuccess()) {
            if (binding != null) {
                binding.noteTxt.setText(note.note);
            }
        }

    }

    /**
     * Set and cleared by the animation listener, and read by onClick to ignore refresh taps while
     * spinning.
     */
    private boolean isAniming = false; // 当前是否在动画中

    /**
     * Builds the animation once and reuses it for later taps: a 0 to 360 degree turn around the
     * icon's centre (0.5, 0.5 of its own size), linear, 500 ms, repeating until cleared.
     */
    private void initAnimation() {
        if (rotateAnimation == null) {
            rotateAnimation = new RotateAnimation(0.0f, 360f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, .5f);
            // RotateAnimation属性设置
            // 匀速
            rotateAnimation.setInterpolator(new LinearInterpolator());
            // 动画执行时间
            rotateAnimation.setDuration(500);
            // 无限循环
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            // 立即执行
            rotateAnimation.setStartOffset(0L);

            rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    isAniming = true;
                    Log.d(TAG, "动画开始");
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    Log.d(TAG, "动画结束");
                    isAniming = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Without arguments, the host activity is finished and trialPlanId stays null.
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
    }

    private void initView() {
        binding.ivClose.setOnClickListener(this);
        binding.ivRefresh.setOnClickListener(this);
    }


    /**
     * Runs for every request type without checking it.
     */
    @Override
    public void onSucceed(ReqType type, Object o) {
        // 关闭进度对话框
        closeLoadingDialog();
    }

    @Override
    public void onFailed(ReqType type, Object o) {
        closeLoadingDialog();
        // Failure text containing any of the three markers shows the generic network message, e.g.
        // "java.net.SocketTimeoutException: timeout"; any other text is shown as-is.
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
        if (id == R.id.iv_close) {
            if (iFgDialogCallBack != null) {
                iFgDialogCallBack.close();
            }
        } else if (id == R.id.iv_refresh) {
            // 如果动画在执行，则点击时不做操作
            if (isAniming) {
                Log.e(TAG, "动画未完成，请稍后");
                return;
            }
            // Creates the animation on the first refresh tap, so rotateAnimation is non-null
            // before startAnimation.
            initAnimation();
            // view is the refresh icon itself, and findViewById on a view whose own id matches
            // returns that view.
            view.findViewById(R.id.iv_refresh).startAnimation(rotateAnimation);
            ((KtLive) getActivity()).requestRecord();
        }
    }

    /**
     * Null until the first refresh tap.
     */
    RotateAnimation rotateAnimation;

    @Override
    public void onHiddenChanged(boolean hidden) {
        Log.d(TAG, "11111onHiddenChanged: " + hidden);
        super.onHiddenChanged(hidden);
        // Becoming visible reloads the record; hiding clears the spin so it does not keep running
        // off-screen.
        if (!hidden) {
            requestRecord();
        } else {
            if (binding != null) {
                binding.ivRefresh.clearAnimation();
            }
        }
    }
    /**
     * No-op once detached; unlike KtRecordFragment it opens no loading dialog.
     */
    public void requestRecord() {
        if (getActivity() != null) {
            ((KtLive) getActivity()).requestRecord();
        }
    }
}
