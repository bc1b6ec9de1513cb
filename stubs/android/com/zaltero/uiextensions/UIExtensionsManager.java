/*
 * Stand-in for the licensed PDF SDK's UI extensions (not served here): the reader's tool bars,
 * menu and settings around a PDFViewCtrl, following the host screen's lifecycle. Its content view
 * is the top bar over an empty page area; without a licence no document opens in it.
 */
package com.zaltero.uiextensions;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zaltero.sdk.PDFViewCtrl;
import com.zaltero.uiextensions.annots.IAnnotationsPermission;
import com.zaltero.uiextensions.config.Config;
import com.zaltero.uiextensions.controls.menu.MenuView;
import com.zaltero.uiextensions.controls.toolbar.IBarsHandler;
import com.zaltero.uiextensions.controls.toolbar.SettingBar;
import com.zaltero.uiextensions.controls.toolbar.impl.BarsHandlerImpl;
import com.zaltero.uiextensions.modules.ScreenLockModule;

import java.util.ArrayList;
import java.util.List;

public class UIExtensionsManager {
    private final PDFViewCtrl pdfViewCtrl;
    private final Config config;
    private final DocumentManager documentManager = new DocumentManager();
    private final BarsHandlerImpl barManager;
    private final SettingBar settingBar = new SettingBar();
    private final MenuView menuView = new MenuView();
    private final LinearLayout contentView;
    private final ScreenLockModule screenLockModule = new ScreenLockModule(this);
    private final List<IStateChangeListener> stateChangeListeners = new ArrayList<>();
    private final List<ToolHandlerChangedListener> toolHandlerChangedListeners = new ArrayList<>();
    private Activity attachedActivity;
    private onDocCloseListener docCloseListener;
    private BackEventListener backEventListener;
    private IAnnotationsPermission annotationsPermission;
    private boolean autoSaveDoc = true;
    private int state = 1;

    public UIExtensionsManager(Context context, PDFViewCtrl pdfViewCtrl, Config config) {
        this.pdfViewCtrl = pdfViewCtrl;
        this.config = config;
        barManager = new BarsHandlerImpl(context);
        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.addView(barManager.getBarView(IBarsHandler.BarName.TOP_BAR));
        contentView.addView(new FrameLayout(context), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    public interface onDocCloseListener {
        void onDocClose();
    }

    public interface OnFinishListener {
        void onFinish();
    }

    public interface BackEventListener {
        boolean onBack();
    }

    public interface IStateChangeListener {
        void onStateChanged(int oldState, int newState);
    }

    public interface ToolHandlerChangedListener {
        void onToolHandlerChanged(ToolHandler oldToolHandler, ToolHandler newToolHandler);
    }

    public PDFViewCtrl getPDFViewCtrl() {
        return pdfViewCtrl;
    }

    public Config getConfig() {
        return config;
    }

    public Activity getAttachedActivity() {
        return attachedActivity;
    }

    public void setAttachedActivity(Activity activity) {
        attachedActivity = activity;
    }

    public View getContentView() {
        return contentView;
    }

    public DocumentManager getDocumentManager() {
        return documentManager;
    }

    public IBarsHandler getBarManager() {
        return barManager;
    }

    public SettingBar getSettingBar() {
        return settingBar;
    }

    public MenuView getMenuView() {
        return menuView;
    }

    public Module getModuleByName(String name) {
        return screenLockModule.getName().equals(name) ? screenLockModule : null;
    }

    public void setOnDocCloseListener(onDocCloseListener listener) {
        docCloseListener = listener;
    }

    public void setBackEventListener(BackEventListener listener) {
        backEventListener = listener;
    }

    public void setAnnotationsPermission(IAnnotationsPermission permission) {
        annotationsPermission = permission;
    }

    public void setAutoSaveDoc(boolean autoSave) {
        autoSaveDoc = autoSave;
    }

    public void enableAutoFullScreen(boolean enable) {
    }

    public void enableBottomToolbar(boolean enable) {
    }

    public int getState() {
        return state;
    }

    public void registerStateChangeListener(IStateChangeListener listener) {
        stateChangeListeners.add(listener);
    }

    public void registerToolHandlerChangedListener(ToolHandlerChangedListener listener) {
        toolHandlerChangedListeners.add(listener);
    }

    public void openDocument(String path, byte[] password) {
        pdfViewCtrl.openDoc();
    }

    /** Closes the open document and the screen it is shown in. */
    public void closeDocuments() {
        pdfViewCtrl.closeDoc();
        if (attachedActivity != null) {
            attachedActivity.finish();
        }
    }

    public void onCreate(Activity activity, PDFViewCtrl pdfViewCtrl, Bundle savedInstanceState) {
        attachedActivity = activity;
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onHiddenChanged(boolean hidden) {
    }

    public void onDestroy(Activity activity) {
        stateChangeListeners.clear();
        toolHandlerChangedListeners.clear();
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    /** The back key: the back listener decides first, then the document-close listener. */
    public boolean onKeyDown(Activity activity, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (backEventListener != null && backEventListener.onBack()) {
            return true;
        }
        if (docCloseListener != null) {
            docCloseListener.onDocClose();
            return true;
        }
        return false;
    }
}
