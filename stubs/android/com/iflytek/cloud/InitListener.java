/* Stand-in for iFlytek's speech SDK: told when a recognizer is ready (0) or not. */
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
