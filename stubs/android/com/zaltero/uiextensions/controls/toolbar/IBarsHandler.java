/*
 * Stand-in for the licensed PDF SDK's UI extensions (not served here): the reader's tool bars and
 * their items.
 */
package com.zaltero.uiextensions.controls.toolbar;

import com.zaltero.uiextensions.controls.toolbar.impl.BaseItemImpl;

public interface IBarsHandler {
    enum BarName {
        TOP_BAR, BOTTOM_BAR
    }

    void setBackgroundColor(BarName bar, int color);

    boolean addItem(BarName bar, BaseBar.TB_Position position, BaseItemImpl item, int index);

    boolean removeItem(BarName bar, BaseBar.TB_Position position, int index);

    BaseItemImpl getItemByIndex(BarName bar, BaseBar.TB_Position position, int index);

    void removeToolBar(BarName bar);
}
