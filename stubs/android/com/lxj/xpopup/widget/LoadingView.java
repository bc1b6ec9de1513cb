/*
 * Stand-in for XPopup's LoadingView (com.lxj.xpopup, not served by any registry here): an
 * indeterminate spinner.
 */
package com.lxj.xpopup.widget;

import android.content.Context;
import android.widget.ProgressBar;

public class LoadingView extends ProgressBar {

    public LoadingView(Context context) {
        super(context);
        setIndeterminate(true);
    }
}
