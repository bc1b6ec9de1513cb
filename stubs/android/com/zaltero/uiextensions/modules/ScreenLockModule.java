/*
 * Stand-in for the licensed PDF SDK's UI extensions (not served here): the module that locks the
 * reader's screen orientation.
 */
package com.zaltero.uiextensions.modules;

import android.app.Activity;

import com.zaltero.uiextensions.Module;
import com.zaltero.uiextensions.UIExtensionsManager;

public class ScreenLockModule implements Module {
    private final UIExtensionsManager manager;

    public ScreenLockModule(UIExtensionsManager manager) {
        this.manager = manager;
    }

    @Override
    public String getName() {
        return "ScreenLock Module";
    }

    public void setRequestedOrientation(int orientation) {
        Activity activity = manager.getAttachedActivity();
        if (activity != null) {
            activity.setRequestedOrientation(orientation);
        }
    }
}
