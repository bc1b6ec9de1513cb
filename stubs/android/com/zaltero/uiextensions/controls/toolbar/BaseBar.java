/*
 * Stand-in for the licensed PDF SDK's UI extensions (not served here): a tool bar, whose items
 * stand at the start, in the centre or at the end.
 */
package com.zaltero.uiextensions.controls.toolbar;

public interface BaseBar {
    enum TB_Position {
        Position_LT, Position_CENTER, Position_RB
    }
}
