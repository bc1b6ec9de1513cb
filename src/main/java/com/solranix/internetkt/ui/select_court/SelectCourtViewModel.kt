/*
 * Holds the court search state and the result of the court-list request. getCourtList runs the
 * network call in viewModelScope and assigns the response to selectCourtLiveData, where observers
 * pick it up.
 */
package com.solranix.internetkt.ui.select_court

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.solranix.baselibrary.bean.BaseCloudResponse
import com.solranix.baselibrary.net.Requests
import com.solranix.kt.bean.BodySelectCourt

import kotlinx.coroutines.launch

import okhttp3.RequestBody

class SelectCourtViewModel : ViewModel() {
    var selectCourtLiveData = MutableLiveData<BaseCloudResponse<BodySelectCourt>>()
    var selectCourtViewData = MutableLiveData<SelectCourtViewData>()

    init {
        // Seeded with an empty keyword and an empty history list, so the first read of
        // selectCourtViewData is not null.
        selectCourtViewData.value = SelectCourtViewData()
    }
    fun getCourtList(body: RequestBody) {
        viewModelScope.launch {
            selectCourtLiveData.value = Requests.getCourtList(body)
        }

    }

}
