/*
 * Stand-in for the licensed PDF SDK's UI extensions (not served here): the reader's tool bars
 * around a PDFViewCtrl, following the host screen's lifecycle.
 */
package com.zaltero.uiextensions;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.KeyEvent;

import com.zaltero.sdk.PDFViewCtrl;

public class UIExtensionsManager {
    private final PDFViewCtrl pdfViewCtrl = new PDFViewCtrl();

    public PDFViewCtrl getPDFViewCtrl() {
        return pdfViewCtrl;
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
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    public boolean onKeyDown(Activity activity, int keyCode, KeyEvent event) {
        return false;
    }
}
