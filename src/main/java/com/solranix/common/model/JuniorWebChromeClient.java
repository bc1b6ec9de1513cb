/*
 * Empty hooks for page progress and file-chooser requests from a com.tencent.smtt WebView;
 * subclasses override only what they need, and nothing here uses the file callback.
 */
package com.solranix.common.model;

import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class JuniorWebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {

    }

    public void onShowFileChooser(WebView webView,
                                  ValueCallback<Uri[]> filePathCallback,
                                  WebChromeClient.FileChooserParams fileChooserParams){

    }
}
