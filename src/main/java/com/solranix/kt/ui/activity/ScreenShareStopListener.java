/*
 * Forwards the end of a screen share to its KtLive, which then shows its file popup view.
 */
package com.solranix.kt.ui.activity;

import com.solranix.kt.ui.fragment.listener.OnScreenShareListener;

class ScreenShareStopListener implements OnScreenShareListener {
    final KtLive ktLive;

    ScreenShareStopListener(KtLive ktLive) {
        this.ktLive = ktLive;
    }

    @Override
    public void afterStop() {
        ktLive.showFilePopView();
    }
}
