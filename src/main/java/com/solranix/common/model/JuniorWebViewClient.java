/*
 * No-op hooks for page start, page finish, load errors and HTTP errors of a com.tencent.smtt
 * WebView, which subclasses override selectively; the class extends no SDK client, so events reach
 * it only when forwarded.
 */
package com.solranix.common.model;

import android.graphics.Bitmap;

import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

public class JuniorWebViewClient {

    public void onPageFinished(WebView view, String url) {

    }
    //开始加载
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

    }
    //加载错误
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

    }
    /**
     * Request-based error overload, separate from the code-and-URL variant above; overriding one
     * does not route the other into it.
     */
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

    }


    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {

    }

}
