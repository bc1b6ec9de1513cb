/*
 * One callback, afterStop, for work to run once screen sharing has stopped.
 */
package com.solranix.kt.ui.fragment.listener;

public interface OnScreenShareListener {

    void afterStop();
}
