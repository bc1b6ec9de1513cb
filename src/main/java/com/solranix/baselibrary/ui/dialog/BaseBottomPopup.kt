package com.solranix.baselibrary.ui.dialog

import android.content.Context
import com.lxj.xpopup.core.BottomPopupView

/**
 * A popup from the bottom of the screen showing the given layout; subclasses find its views in
 * initPopupContent.
 */
open class BaseBottomPopup(context: Context, private val layoutId: Int) : BottomPopupView(context) {

    override fun getImplLayoutId(): Int = layoutId
}
