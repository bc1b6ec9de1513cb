/*
 * Declares two key-fetch calls that the login and register presenter interfaces inherit through
 * extends.
 */
package com.solranix.kt.mvp.presenter.contract;

import com.solranix.kt.bean.ReqAesKey;
import com.solranix.kt.bean.ReqPrivateKey;

public interface IKeyPresenter {
    void getAesKey(ReqAesKey reqAesKey);

    void getRsaKey(ReqPrivateKey reqPrivateKey);
}
