/*
 * Stand-in for the licensed PDF SDK's UI extensions (not served here): the pencil tool's colours.
 */
package com.zaltero.uiextensions.config.uisettings.annotations.annots;

import android.graphics.Color;

public class PencilConfig {
    public int color = Color.RED;
    public int textColor = Color.RED;
}
