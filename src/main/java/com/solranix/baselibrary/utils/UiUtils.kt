/*
 * Converts dp to pixels and gives the screen's width-to-height ratio.
 */
package com.solranix.baselibrary.utils

import android.content.Context
import com.blankj.utilcode.util.ScreenUtils

fun dp2px(value: Float, context: Context) :Int{
    val scalve: Float = context.resources.displayMetrics.density
    // Adding 0.5 before truncating rounds to the nearest pixel, so 10 dp at density 2.75 gives 28.
    return (value * scalve + 0.5).toInt()
}


fun getWidthInHeight() : Float {
    return ScreenUtils.getScreenWidth() / ScreenUtils.getScreenHeight().toFloat()
}
