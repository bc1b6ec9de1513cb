/*
 * Stand-in for the licensed PDF SDK's UI extensions (not served here): the open document's
 * annotation events. No document opens without a licence, so no annotation event is ever heard.
 */
package com.zaltero.uiextensions;

import com.zaltero.uiextensions.annots.AnnotEventListener;

import java.util.ArrayList;
import java.util.List;

public class DocumentManager {
    private final List<AnnotEventListener> annotEventListeners = new ArrayList<>();

    public void registerAnnotEventListener(AnnotEventListener listener) {
        annotEventListeners.add(listener);
    }

    public void unregisterAnnotEventListener(AnnotEventListener listener) {
        annotEventListeners.remove(listener);
    }
}
