/*
 * Hosts a progress web view that loads a fixed portal page and exposes a JavaScript bridge to it.
 * The page calls js2Native with a JSON command to open a link in an external browser, to start the
 * court login flow after a storage and phone permission check, or to close this screen. The back
 * key is handed to the page's own script instead of closing the activity, and the web view is torn
 * down in onDestroy.
 */
package com.solranix.internetkt.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.solranix.common.utils.StringUtils;
import com.solranix.common.weights.ProgressWebView;
import com.solranix.internetkt.R;
import com.solranix.kt.base.KtBaseActivity2;

public class MainActivity extends KtBaseActivity2 {
    ProgressWebView pwv;
    /**
     * These are permission group names as PermissionUtils takes them, not single manifest
     * permissions.
     */
    private final String[] permissions = new String[]{"STORAGE","PHONE"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ARouter.getInstance().inject(this);
        initViews();
    }

    private void initViews() {
        pwv = findViewById(R.id.progress_web_view);
        pwv.addJavascriptInterface(new CustomJavascriptInterface(),"shuozhou");
        pwv.loadUrl("https://portal.example/wfy");
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Back asks the page to run skipToBefore() and ignores its result; because super is
            // not called and false is returned, this method does not handle the key itself.
            pwv.evaluateJavascript("javascript:skipToBefore()", value -> {
            });
        }

        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pwv != null) {
            pwv.onDestroy();
        }
    }


    class CustomJavascriptInterface{
        @JavascriptInterface
        public void js2Native(String s){
            // Expects a body such as {"commandType":"browser","params":{"url_path":"..."}}, and
            // reads params even for commands that do not use it; the WebView calls this on a
            // bridge thread, not the UI thread.
            JSONObject jsonObject = JSON.parseObject(s);
            String commandType = jsonObject.getString("commandType");
            JSONObject params = jsonObject.getJSONObject("params");
            switch (commandType){
                case "browser":
                    String url_path = params.getString("url_path");
                    if (!StringUtils.isEmptyString(url_path)){
                        jumpBrowser(url_path);
                    }
                    break;
                case "js2KT" :
                    if (PermissionUtils.isGranted(permissions)){
                        callNativeStartKt();
                    }else {
                        PermissionUtils.permission(permissions)
                                .callback((allGranted, granted, deniedForever, denied) -> {
                                    if (deniedForever.size() > 0){
                                        ToastUtils.showShort("有程序所需必要权限被永久拒绝，请自行跳转设置页面开启！");
                                    }
                                    callNativeStartKt();
                                })
                                .request();
                    }
                    break;
                case "exitProgram" :
                    finish();
                    break;
            }
        }
    }

    public void jumpBrowser(String url) {
        // The link opens in whichever app handles ACTION_VIEW for that URI, outside this web view.
        Uri web = Uri.parse(url);
        startActivity(new Intent(Intent.ACTION_VIEW,web));
    }

    public void callNativeStartKt() {
        ARouter.getInstance().build("/kt/kt_login_select_court").navigation(this);
    }
}
