/*
 * Callback that delivers either a server reply object or a failure message.
 */
package com.solranix.jz.ui.collection.presenter;

import com.alibaba.fastjson.JSONObject;

public interface CollectionInterface {

    void onSuccess(JSONObject obj);

    void onFailure(String msg);
}
