/*
 * Callbacks a login fragment receives for SMS-code results and face-auth data.
 */
package com.solranix.kt.ui.activity.login;

import com.solranix.kt.bean.BodyAuthInfo;

public interface ILoginFragent {

    void verCode(boolean isSuccess, String message);

    void getAuthFaceData(BodyAuthInfo authInfo, String faceData);
}
