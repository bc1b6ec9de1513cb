/*
 * Keeps the login type in a LiveData created on the first request with value 1 and reused
 * afterwards; that first call must be on the main thread.
 */
package com.solranix.kt.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class LoginViewModel extends ViewModel {

    private MutableLiveData<Integer> loginType;

    public MutableLiveData<Integer> getLoginType() {
        if (loginType == null) {
            loginType = new MutableLiveData<>();
            loginType.setValue(1);
        }
        return loginType;
    }
}
