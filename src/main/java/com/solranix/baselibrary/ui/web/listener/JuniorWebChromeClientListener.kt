/*
 * Callback contract for a WebChromeClient host, which receives page load progress and file chooser
 * requests along with the callback that receives the chosen file URIs.
 */
package com.solranix.baselibrary.ui.web.listener

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

interface JuniorWebChromeClientListener {

    fun onProgressChanged(
        view: WebView,
        newProgress: Int
    )

    fun onShowFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooseParams: WebChromeClient.FileChooserParams?
    )
}
