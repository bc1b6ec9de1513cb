/*
 * Callback contract that mirrors WebViewClient events, so a host learns when a page starts and
 * finishes loading and when a load fails with a network error or an HTTP error status.
 */
package com.solranix.baselibrary.ui.web.listener

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

interface JuniorWebViewClientListener {

    fun onPageFinished(
        view: WebView,
        url: String
    )

    /**
     * There are two onReceivedError overloads: this one takes a numeric code, a description and
     * the URL, while the next one takes the request and error objects.
     */
    fun onReceivedError(
        view: WebView,
        errorCode: Int,
        description: String,
        failingUrl: String
    )

    fun onReceivedError(
        webView: WebView,
        httpRequest: WebResourceRequest,
        error: WebResourceError
    )

    fun onReceivedHttpError(
        webView: WebView,
        httpRequest: WebResourceRequest,
        errorResponse: WebResourceResponse
    )


    /**
     * start load place
     */
    fun onPageStarted(
        view: WebView,
        url: String,
        bmp: Bitmap
    )
}
