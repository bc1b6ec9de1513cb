package com.solranix.internetkt.ui.pdf

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.solranix.internetkt.ui.evidence.EvidenceListViewModel
import com.solranix.internetkt.ui.evidence.adapter.OnShareResult
import com.solranix.kt.bean.ReqShareNotify
import com.solranix.kt.utils.KtSharePreferenceUtil

/**
 * The reader shares its file (or stops) as the evidence list does: sendShareFileNotify through the
 * screen's own EvidenceListViewModel, which answers onShareResult.
 */
fun shareFileRequest(
    requestsBody: ReqShareNotify,
    spUtil: KtSharePreferenceUtil,
    owner: ViewModelStoreOwner,
    onShareResult: OnShareResult
) {
    ViewModelProvider(owner)[EvidenceListViewModel::class.java].shareFile(requestsBody, spUtil, onShareResult)
}
