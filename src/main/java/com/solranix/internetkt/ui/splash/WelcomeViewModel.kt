/*
 * Asks for app update info: getUpdateMsg starts a coroutine in viewModelScope and puts the result
 * of Requests.getUpdateMsg into resultAppUpdateLiveData for observers.
 */
package com.solranix.internetkt.ui.splash

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solranix.baselibrary.bean.BaseCloudResponse
import com.solranix.baselibrary.net.Requests
import com.solranix.common.dialog.bean.BodyAppUpdate
import kotlinx.coroutines.launch
import okhttp3.RequestBody

class WelcomeViewModel : ViewModel() {

    var resultAppUpdateLiveData: MutableLiveData<BaseCloudResponse<BodyAppUpdate>> = MutableLiveData()


    fun getUpdateMsg(body: RequestBody) {
        viewModelScope.launch {
            // viewModelScope runs on the main thread, so setting value directly is allowed; if the
            // ViewModel is cleared first, the coroutine is cancelled.
            resultAppUpdateLiveData.value = Requests.getUpdateMsg(body)
        }
    }
}
