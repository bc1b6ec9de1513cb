/*
 * Callback pair ApplyPresenter uses to report a parsed result or a failure message.
 */
package com.solranix.jz.ui.apply.presenter;

import com.alibaba.fastjson.JSONObject;

public interface ApplyInterface {
    void onSuccess(JSONObject object);
    void onFailure(String msg);
}
