package com.solranix.kt.base;

import com.solranix.kt.bean.ReqAesKey;
import com.solranix.kt.bean.ReqPrivateKey;

/**
 * Both methods return void, so no key comes back to the caller.
 */
public interface IKeyPresenter {
    /**
     * 获取私钥
     * @param reqPrivateKey get
     */
    void getRsaKey(ReqPrivateKey reqPrivateKey);

    /**
     * 获取AES 密钥与向量
     * @param reqAesKey get
     */
    void getAesKey(ReqAesKey reqAesKey);
}
