/*
 * Stand-in for the video conference SDK's UI kit (com.jalrovik.uisdk, the vendor's module, not
 * served here; its engine is a stand-in too): the call's menu bar state.
 */
package com.jalrovik.uisdk.viewmodel;

import androidx.lifecycle.ViewModel;

public class MenuBarViewModel extends ViewModel {
    private boolean imageSharing;
    private boolean annotationButtonEnabled;
    private boolean annotationButtonVisible;
    private boolean pipButtonEnabled;

    public boolean isImageSharing() {
        return imageSharing;
    }

    public void setAnnotationButtonEnabled(boolean enabled) {
        annotationButtonEnabled = enabled;
    }

    public void setAnnotationButtonVisible(boolean visible) {
        annotationButtonVisible = visible;
    }

    public void setPipButtonEnabled(boolean enabled) {
        pipButtonEnabled = enabled;
    }
}
