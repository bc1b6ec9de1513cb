/*
 * Result callback that PaperCasePresenter uses, passing either a parsed JSON reply or an error
 * message.
 */
package com.solranix.jz.ui.dossier.presenter;

import com.alibaba.fastjson.JSONObject;

public interface PaperCaseInterface {
    void onSuccess(JSONObject jsonObject);
    void onFailure(String message);

}
