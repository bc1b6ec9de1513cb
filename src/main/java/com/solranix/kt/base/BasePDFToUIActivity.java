/*
 * Hosts a PDF viewer screen. onCreate builds a view control and a UI extensions manager from a raw
 * config, mounts the manager's content view, replaces top-bar items with a back button, title and
 * save button, and then calls the subclass's init. Subclasses supply the event listener, the save
 * action and init. The listener is registered for document, page, draw, annotation and close
 * events, and the first four are unregistered in onDestroy. Lifecycle, key, result and
 * configuration callbacks are forwarded to the manager whenever it exists, and a
 * changed-annotations flag decides whether leaving asks for confirmation first.
 */
package com.solranix.kt.base;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.solranix.kt.R;
import com.solranix.kt.pdf.CustomPDF2EventListener;
import com.zaltero.sdk.PDFViewCtrl;
import com.zaltero.uiextensions.UIExtensionsManager;
import com.zaltero.uiextensions.config.Config;
import com.zaltero.uiextensions.controls.toolbar.BaseBar;
import com.zaltero.uiextensions.controls.toolbar.IBarsHandler;
import com.zaltero.uiextensions.controls.toolbar.impl.BaseItemImpl;
import com.zaltero.uiextensions.modules.ScreenLockModule;

public abstract class BasePDFToUIActivity extends KtBaseActivity2 {

    public UIExtensionsManager uiExtensionsManager;
    public CustomPDF2EventListener eventListener;

    //是否有不可逆操作
    private boolean isAnnotChanged = false;

    /**
     * Content container and failure layout; openDocResult2Layout shows exactly one of them.
     */
    private FrameLayout flContent;
    private LinearLayout flFail;


    /**
     * Called last in onCreate, after the manager, listener and toolbar are all set up.
     */
    public abstract void init();
    /**
     * 设置事件监听
     */
    public abstract CustomPDF2EventListener setPDF2EventListener();
    /**
     * Bound to the save button added to the top bar; with automatic saving turned off in onCreate,
     * this is the save path the screen offers.
     */
    public abstract void saveAnnotationFile();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below for the content and failure
        // containers.
        setContentView(R.layout.activity_pdf_annotation_layout);
        // 初始化PDF批注
        PDFViewCtrl pdfViewCtrl = new PDFViewCtrl(this);
        pdfViewCtrl.setContinuous(true);
        //初始化模块
        Config config = new Config(getResources().openRawResource(R.raw.uiextensions_config));
        uiExtensionsManager = new UIExtensionsManager(this, pdfViewCtrl, config);
        uiExtensionsManager.setAttachedActivity(this);
        // This must run before the orientation lock below, because setScreenOrientation looks up
        // the screen-lock module through the manager and does nothing while the manager is null.
        uiExtensionsManager.onCreate(this, pdfViewCtrl, savedInstanceState);
        //屏幕锁定方向
        setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        pdfViewCtrl.setUIExtensionsManager(uiExtensionsManager);
        flFail = findViewById(R.id.ll_fail);
        flContent = findViewById(R.id.fl_content);
        // The manager's content view becomes the visible PDF area inside fl_content.
        flContent.addView(uiExtensionsManager.getContentView());
        // A null listener from the subclass skips all registration, and onDestroy makes the same
        // null check before unregistering.
        eventListener = setPDF2EventListener();
        if (eventListener != null) {
            uiExtensionsManager.getPDFViewCtrl().registerDocEventListener(eventListener);
            uiExtensionsManager.getPDFViewCtrl().registerPageEventListener(eventListener);
            uiExtensionsManager.getPDFViewCtrl().registerDrawEventListener(eventListener);
            uiExtensionsManager.getDocumentManager().registerAnnotEventListener(eventListener);
            uiExtensionsManager.setOnDocCloseListener(eventListener);
        }

        //左上角 自定义返回按钮
        BaseItemImpl cancelItem = new BaseItemImpl(this);
        cancelItem.setImageResource(R.drawable.cloud_back);
        // isAnnotChanged is read at click time, so changes flagged any time after setup still
        // trigger the dialog.
        cancelItem.setOnClickListener(w -> {
            //有未保存的文件修改则提示弹窗，没有则直接关闭
            if (isAnnotChanged()) {
                showExitDialog();
            } else {
                uiExtensionsManager.closeDocuments();
            }
        });
        //中间 自定义标题
        BaseItemImpl titleItem = new BaseItemImpl(this);
        titleItem.setText(R.string.title_record_annot);
        titleItem.setTextSize(16);
        titleItem.setTextColor(Color.parseColor("#ffffff"));
        uiExtensionsManager.getBarManager().setBackgroundColor(IBarsHandler.BarName.TOP_BAR, ContextCompat.getColor(this, R.color.colorPrimary));
        // The built-in items at left-top index 0 and right-bottom index 1 are removed, so the
        // custom back and save items can take those slots.
        uiExtensionsManager.getBarManager().removeItem(IBarsHandler.BarName.TOP_BAR, BaseBar.TB_Position.Position_RB, 1);
        uiExtensionsManager.getBarManager().removeItem(IBarsHandler.BarName.TOP_BAR, BaseBar.TB_Position.Position_LT, 0);
        uiExtensionsManager.getBarManager().addItem(IBarsHandler.BarName.TOP_BAR, BaseBar.TB_Position.Position_LT, cancelItem, 0);
        uiExtensionsManager.getBarManager().addItem(IBarsHandler.BarName.TOP_BAR, BaseBar.TB_Position.Position_CENTER, titleItem, 0);
        //隐藏设置栏中的部分项
        uiExtensionsManager.getSettingBar().setVisibility(128, View.INVISIBLE);
        uiExtensionsManager.getSettingBar().setVisibility(256, View.INVISIBLE);
        uiExtensionsManager.getSettingBar().setVisibility(64, View.INVISIBLE);
        uiExtensionsManager.getSettingBar().setVisibility(384, View.INVISIBLE);
        //右上角 添加保存按钮
        BaseItemImpl finishItem = new BaseItemImpl(this);
        finishItem.setImageResource(R.mipmap.icon_pdf_save);
        finishItem.setOnClickListener(w -> saveAnnotationFile());
        // Inserted at the same right-bottom index whose default item was removed above.
        uiExtensionsManager.getBarManager().addItem(IBarsHandler.BarName.TOP_BAR, BaseBar.TB_Position.Position_RB, finishItem, 1);
        //关闭自动保存功能
        uiExtensionsManager.setAutoSaveDoc(false);
        // This button finishes the activity directly, without checking the changed-annotations
        // flag.
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        init();
    }

    /**
     * 根据文档打开结果切换内容布局与失败布局
     */
    public void openDocResult2Layout(boolean isSuccess) {
        if (isSuccess) {
            flContent.setVisibility(View.VISIBLE);
            flFail.setVisibility(View.GONE);
        } else {
            flContent.setVisibility(View.GONE);
            flFail.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onStart() {
        // From onStart through onStop, the manager is notified before the superclass, and each
        // forward is guarded by a null check.
        if (uiExtensionsManager != null) {
            uiExtensionsManager.onStart(this);
        }
        super.onStart();
    }

    @Override
    public void onResume() {
        if (uiExtensionsManager != null) {
            uiExtensionsManager.onResume(this);
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (uiExtensionsManager != null) {
            uiExtensionsManager.onPause(this);
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        if (uiExtensionsManager != null) {
            uiExtensionsManager.onStop(this);
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Listeners are unregistered before the manager's own onDestroy runs.
        if (uiExtensionsManager != null && eventListener != null) {// remove listener
            uiExtensionsManager.getPDFViewCtrl().unregisterDocEventListener(eventListener);
            uiExtensionsManager.getPDFViewCtrl().unregisterPageEventListener(eventListener);
            uiExtensionsManager.getPDFViewCtrl().unregisterDrawEventListener(eventListener);
            uiExtensionsManager.getDocumentManager().unregisterAnnotEventListener(eventListener);
        }
        if (uiExtensionsManager != null) {
            uiExtensionsManager.onDestroy(this);
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // For configuration changes and activity results, the superclass runs first and the
        // manager second.
        if (uiExtensionsManager != null) {
            uiExtensionsManager.onConfigurationChanged(this, newConfig);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (uiExtensionsManager != null) {
            uiExtensionsManager.getPDFViewCtrl().handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The manager sees each key first; only a key it does not consume falls through to the
        // superclass.
        if (uiExtensionsManager != null && uiExtensionsManager.onKeyDown(this, keyCode, event)) {
            return true;
        }

        return super.onKeyDown(keyCode, event);

    }

    /**
     * Starts false and changes only through setAnnotChanged; the back button reads it to choose
     * between closing and asking.
     */
    public boolean isAnnotChanged() {
        return isAnnotChanged;
    }

    public void setAnnotChanged(boolean annotChanged) {
        isAnnotChanged = annotChanged;
    }

    /**
     * 退出弹窗
     */
    public void showExitDialog() {
        // Non-cancelable, so the user must pick a button; confirm closes the documents despite
        // unsaved changes, and cancel only dismisses the dialog.
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage("有新增或改变注释尚未保存成功，是否直接退出？")
                .setPositiveButton(getString(R.string.confirm), (dialog, which) -> {
                    if (uiExtensionsManager != null) {
                        uiExtensionsManager.closeDocuments();
                    }
                }).setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
        }).show();
    }

    /**
     * 设置屏幕锁定方向
     */
    protected void setScreenOrientation(int orientation) {
        if (uiExtensionsManager != null) {
            // Looks up the module by its registered name and casts the result to ScreenLockModule.
            ScreenLockModule screenLockModule = (ScreenLockModule) uiExtensionsManager.getModuleByName("ScreenLock Module");
            screenLockModule.setRequestedOrientation(orientation);
        }
    }
}
