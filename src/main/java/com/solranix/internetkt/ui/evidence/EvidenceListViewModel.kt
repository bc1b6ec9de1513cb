/*
 * Runs evidence-list, evidence-file-list and file-share requests inside viewModelScope, so they
 * stop when the ViewModel is cleared. The two list calls wrap their parameters in RequestBase,
 * serialize them with Gson and pass the JSON and preference util to Requests. They publish the
 * result through LiveData for observers. The share call reports its outcome through an
 * OnShareResult callback instead.
 */
package com.solranix.internetkt.ui.evidence

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bosphere.filelogger.FL
import com.solranix.baselibrary.application.BaseApplication
import com.solranix.baselibrary.bean.EvidenceFileList
import com.solranix.baselibrary.bean.EvidenceList
import com.solranix.baselibrary.bean.RequestBase
import com.solranix.baselibrary.bean.RequestEvidenceFileParam
import com.solranix.baselibrary.bean.RequestsEvidenceListParam
import com.solranix.baselibrary.net.Requests
import com.solranix.common.base.app.LibApplication
import com.solranix.internetkt.ui.evidence.adapter.OnShareResult
import com.solranix.kt.bean.ReqMain
import com.solranix.kt.bean.ReqShareNotify
import com.solranix.kt.utils.KtSharePreferenceUtil
import kotlinx.coroutines.launch

class EvidenceListViewModel : ViewModel() {

    /**
     * Written only by getEvidenceList; a newer response replaces the last one.
     */
    val evidenceLiveData = MutableLiveData<EvidenceList>()
    val evidenceFileLiveData = MutableLiveData<EvidenceFileList>()

    fun getEvidenceList(requestsBody: RequestsEvidenceListParam, spUtil: KtSharePreferenceUtil) {

        viewModelScope.launch {
            val json = LibApplication.gson.toJson(RequestBase(requestsBody))
            // viewModelScope runs on the main dispatcher, so the value can be set directly rather
            // than posted.
            evidenceLiveData.value = Requests.getEvidenceList(json,spUtil)
        }
    }

    fun getEvidenceFileList(requestsBody: RequestEvidenceFileParam, spUtil: KtSharePreferenceUtil) {

        viewModelScope.launch {
            val json = LibApplication.gson.toJson(RequestBase(requestsBody))
            evidenceFileLiveData.value = Requests.getEvidenceFileList(json,spUtil)
        }
    }

    /**
     * 共享 取证
     * */
    fun shareFile(requestsBody: ReqShareNotify,spUtil: KtSharePreferenceUtil,onShareResult: OnShareResult) {

        viewModelScope.launch {
            val reqMain = ReqMain()
            reqMain.setJpc(requestsBody)
            // Set after setJpc so the command type lands on the payload that reqMain serializes.
            reqMain.jpc.commandType = "sendShareFileNotify"
            //使用不转义 html 字符的 gson
            val json = BaseApplication.disableHtmlGson.toJson(reqMain)
            val file = Requests.shareFile(json,spUtil)
            if (file.isSuccess) {
                // Only IsAllow equal to 1 counts as allowed; any other value yields the refusal
                // result.
                if (file.IsAllow == 1) {
                    onShareResult.shareResult(true, "共享成功")
                } else {
                    onShareResult.shareResult(false, "不允许共享")
                }
            } else {
                // The caller gets a fixed message, while the server's msg goes only to the file
                // log.
                onShareResult.shareResult(false, "共享文件出错")
                FL.e("EvidenceShare", "共享文件出错" + file.msg)
            }
        }
    }
}
