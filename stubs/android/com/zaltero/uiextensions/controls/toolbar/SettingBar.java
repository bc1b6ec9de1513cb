/*
 * Stand-in for the licensed PDF SDK's UI extensions (not served here): the reader's settings bar;
 * each item, known by its flag, is shown or hidden.
 */
package com.zaltero.uiextensions.controls.toolbar;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class SettingBar {
    private final Map<Integer, Integer> visibilities = new HashMap<>();

    public void setVisibility(int item, int visibility) {
        visibilities.put(item, visibility);
    }

    public int getVisibility(int item) {
        Integer visibility = visibilities.get(item);
        return visibility == null ? View.VISIBLE : visibility;
    }
}
