/*
 * Embeds a PDF viewer in a fragment: onViewCreated builds the viewer and a UIExtensionsManager
 * from a raw config resource, puts the manager's view in the content frame and then calls the
 * subclass's init. Lifecycle, configuration, activity-result and key events are forwarded to the
 * manager, each behind a null check because the manager exists only after onViewCreated.
 * Subclasses report load success through openDocResult2Layout and save through saveAnnotationFile.
 * The isAnnotChanged flag tracks unsaved annotations; showExitDialog clears it when the user
 * confirms and then hides the fragment through its KtLive host.
 */
package com.solranix.kt.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.solranix.kt.R;
import com.solranix.kt.ui.activity.KtLive;
import com.zaltero.sdk.PDFViewCtrl;
import com.zaltero.uiextensions.UIExtensionsManager;
import com.zaltero.uiextensions.config.Config;

/**
 * DocFragment 父类
 * DocFragment的 UI，业务逻辑封装
 */
public abstract class BaseDocUIFragment extends KtBaseFragment {
    /**
     * Failure view shown in place of flContent when openDocResult2Layout gets false.
     */
    private LinearLayout flFail;
    protected FrameLayout flContent;
    /**
     * Set through setAnnotChanged when annotations change; confirming the exit dialog clears it.
     */
    private boolean isAnnotChanged = false; //pdf批注是否变化
    protected UIExtensionsManager uiExtensionsManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_pdf_annotation_layout, container, false);
    }

    /** The PDF view and its UI manager in the content frame, as BasePDFToUIActivity sets them up; then init(). */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PDFViewCtrl pdfViewCtrl = new PDFViewCtrl(requireActivity());
        pdfViewCtrl.setContinuous(true);
        // The manager's configuration is read from a raw resource stream.
        Config config = new Config(getResources().openRawResource(R.raw.uiextensions_config));
        uiExtensionsManager = new UIExtensionsManager(requireActivity(), pdfViewCtrl, config);
        uiExtensionsManager.setAttachedActivity(requireActivity());
        uiExtensionsManager.onCreate(requireActivity(), pdfViewCtrl, savedInstanceState);
        // The viewer and the manager hold each other, and init runs last, after the manager's view
        // is in flContent, so subclasses can use both.
        pdfViewCtrl.setUIExtensionsManager(uiExtensionsManager);
        flFail = view.findViewById(R.id.ll_fail);
        flContent = view.findViewById(R.id.fl_content);
        flContent.addView(uiExtensionsManager.getContentView());
        init();
    }


    @Override
    public void onStart() {
        super.onStart();
        if (uiExtensionsManager != null) {
            uiExtensionsManager.onStart(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (uiExtensionsManager != null) {
            uiExtensionsManager.onResume(getActivity());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (uiExtensionsManager != null) {
            uiExtensionsManager.onPause(getActivity());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (uiExtensionsManager != null) {
            uiExtensionsManager.onStop(getActivity());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (uiExtensionsManager != null) {
            uiExtensionsManager.onHiddenChanged(hidden);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (uiExtensionsManager != null) {
            // The manager is destroyed on detach; onDestroy below only calls super.
            uiExtensionsManager.onDestroy(getActivity());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (uiExtensionsManager != null) {
            uiExtensionsManager.onConfigurationChanged(getActivity(), newConfig);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (uiExtensionsManager != null) {
            // Results go to the viewer control held by the manager, not to the manager itself.
            uiExtensionsManager.getPDFViewCtrl().handleActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Forwards the key event to the manager.
     */
    public void onBackKeyDown(int keyCode, KeyEvent event) {
        if (uiExtensionsManager != null) {
            uiExtensionsManager.onKeyDown(getActivity(), keyCode, event);
        }
    }


    public boolean isAnnotChanged() {
        return isAnnotChanged;
    }

    public void setAnnotChanged(boolean annotChanged) {
        isAnnotChanged = annotChanged;
    }


    /**
     * 绑定UI，初始化UIFragment
     */
    public abstract void init();

    /**
     * 保存当前pdf 到本地
     */
    public abstract void saveAnnotationFile();

    /**
     * The prompt can't be cancelled: confirm drops the unsaved flag and closes, and cancel keeps
     * the fragment open with its changes.
     */
    public void showExitDialog() {
        if (getActivity() == null) {
            return;
        }
        //noinspection ConstantConditions
        new AlertDialog.Builder(getActivity())
                .setCancelable(false).setMessage("有新增或改变注释尚未保存成功，是否直接退出？")
                .setPositiveButton(getString(R.string.confirm), (dialogInt, which) -> {
                    setAnnotChanged(false);
                    closeDocFragment();
                })
                .setNegativeButton(getString(R.string.cancel), (dialogInt, which) -> {
                    //nothing to do;
                })
                .show();
    }

    protected void closeDocFragment() {
        // The host activity is cast to KtLive, which has its edit status cleared before this
        // fragment is hidden.
        if (getActivity() != null) {
            ((KtLive) getActivity()).setPdf_edit_status(false);
            ((KtLive) getActivity()).hideFragment();
        }
    }

    public void openDocResult2Layout(boolean isSuccess) {
        // Each call leaves one of the content frame and the failure view visible; both views exist
        // only after onViewCreated.
        if (isSuccess) {
            //带有数据的View显示
            flContent.setVisibility(View.VISIBLE);
            flFail.setVisibility(View.GONE);
        } else {
            flContent.setVisibility(View.GONE);
            flFail.setVisibility(View.VISIBLE);
        }
    }
}
