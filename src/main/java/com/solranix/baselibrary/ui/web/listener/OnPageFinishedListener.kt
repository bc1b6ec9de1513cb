/*
 * Single-method callback that fires when a WebView has finished loading the given URL.
 */
package com.solranix.baselibrary.ui.web.listener

import android.webkit.WebView

interface OnPageFinishedListener {
    fun onPageFinished(view: WebView, url: String)
}
