/*
 * Stand-in for XPopup (com.lxj.xpopup, not served by any registry here): the builder of an
 * attached list popup, with the options the app sets.
 */
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class XPopup {

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder hasStatusBar(boolean hasStatusBar) {
            return this;
        }

        public Builder hasNavigationBar(boolean hasNavigationBar) {
            return this;
        }

        public Builder atView(View view) {
            return this;
        }

        public BasePopupView asAttachList(String[] data, int[] iconIds, OnSelectListener listener) {
            return new BasePopupView(context, data, listener);
        }
    }
}
