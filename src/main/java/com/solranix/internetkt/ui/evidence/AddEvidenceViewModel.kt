/*
 * Backs the add-evidence screen by turning a picker result into one file, uploading it and
 * publishing the resulting list. It can also fetch the evidence file list and submit evidence.
 * Each request runs in viewModelScope, whose main dispatcher lets results be set through value.
 * Each result is posted to a LiveData that the screen observes. The fetch and submit calls wrap
 * their bodies in RequestBase and send them as JSON made with the shared Gson.
 */
package com.solranix.internetkt.ui.evidence

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bosphere.filelogger.FL
import com.solranix.baselibrary.bean.EvidenceFileList
import com.solranix.baselibrary.bean.RequestBase
import com.solranix.baselibrary.bean.RequestEvidenceFileParam
import com.solranix.baselibrary.bean.RequestSubmitEvidence
import com.solranix.baselibrary.bean.SubmitEvidenceResult
import com.solranix.baselibrary.bean.SubmitFileInfo
import com.solranix.baselibrary.bean.UploadFileResult
import com.solranix.baselibrary.net.Requests
import com.solranix.baselibrary.ui.BaseActivity
import com.solranix.baselibrary.utils.ToastUtil
import com.solranix.common.base.app.LibApplication
import com.solranix.internetkt.ui.evidence.bean.EvidenceFile
import com.solranix.kt.utils.CommonUtils
import com.solranix.kt.utils.KtSharePreferenceUtil
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.coroutines.launch
import java.io.File

class AddEvidenceViewModel : ViewModel() {
    /**
     * Set only after an upload is attempted. It holds an optional type-1 entry for the uploaded
     * file, followed by one type-2 entry that has no media.
     */
    val onActivityResultLiveData = MutableLiveData<List<EvidenceFile>>()
    val evidenceFileLiveData = MutableLiveData<EvidenceFileList>()
    val submitEvidenceLiveData = MutableLiveData<SubmitEvidenceResult>()


    //解析获取文件返回列表
    fun parseActivityResult(
        activityResult: ActivityResult,
        mContext: BaseActivity,
        caseId: String,
        courtId: String
    ) {
        val media = ArrayList<EvidenceFile>()
        val resultCode: Int = activityResult.resultCode
        val data: Intent? = activityResult.data
        // Any result other than RESULT_OK does nothing. On RESULT_OK the intent must be non-null,
        // or data!! throws.
        if (resultCode == RESULT_OK) {
            //单选返回data.getData()，多选返回data.getClipData()
            var file: File? = null
            // When clipData is non-null the block returns Unit, so the fallback runs only when
            // clipData is null. The fallback then reads the single URI from data.data.
            data!!.clipData?.run {
                // only the last selected item is kept
                for (it in 0 until itemCount) {
                    Log.e("111111", "uri" + getItemAt(it).uri)
                    // On API 29 and later the URI is converted with the activity as context. Older
                    // versions use uri2File.
                    file = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        CommonUtils.uriToFileApiQ(getItemAt(it).uri, mContext)
                    } else {
                        CommonUtils.uri2File(getItemAt(it).uri)
                    }
                }
            } ?: run {
                val uri = data.data
                if (uri != null) {
                    file =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            CommonUtils.uriToFileApiQ(uri, mContext)
                        } else {
                            CommonUtils.uri2File(uri)
                        }
                }
            }
            // If no file was resolved, nothing is uploaded and no LiveData changes.
            file?.let { uploadFile ->
                viewModelScope.launch {
                    // The dialog cannot be dismissed by the user. It is closed as soon as the
                    // upload returns, before the result is checked.
                    mContext.showLoadingDialog("上传文件", false)
                    val result: UploadFileResult =
                        Requests.uploadFileSingleTask(caseId, courtId, arrayListOf(uploadFile))
                    mContext.closeLoadingDialog()
                    if (result.isSuccess) {
                        // Only the first element of fileInfo is used. Its url builds the preview
                        // media, and its fileId and newFile become the submit info.
                        result.fileInfo?.let {

                            media.add(
                                EvidenceFile(
                                    LocalMedia.generateLocalMedia(mContext, it[0].url),
                                    1,
                                    SubmitFileInfo(it[0].fileId, it[0].newFile)
                                )
                            )
                        }
                    } else {
                        // On failure the server message is both shown to the user and written to
                        // the file log.
                        ToastUtil.showShort(mContext, result.msg)
                        FL.e("FileUpload", "上传文件错误" + result.msg)
                    }
                    // This entry is added after both success and failure. A failed upload
                    // therefore still emits a list with one element.
                    media.add(EvidenceFile(null, 2, null))
                    onActivityResultLiveData.value = media
                }
            }
        }

    }


    fun getEvidenceFileList(
        requestsBody: RequestEvidenceFileParam,
        spUtil: KtSharePreferenceUtil,
    ) {
        viewModelScope.launch {
            // The request is wrapped in RequestBase and passed on as a JSON string, together with
            // the preference helper.
            val s = LibApplication.gson.toJson(RequestBase(requestsBody))
            evidenceFileLiveData.value = Requests.getEvidenceFileList(s, spUtil)
        }
    }

    fun submitEvidence(
        requestsBody: RequestSubmitEvidence,
        spUtil: KtSharePreferenceUtil,
    ) {
        viewModelScope.launch {
            val s = LibApplication.gson.toJson(RequestBase(requestsBody))
            // The submit result replaces the previous value, so observers see only the latest
            // submission.
            submitEvidenceLiveData.value = Requests.submitEvidence(s, spUtil)
        }

    }


}
