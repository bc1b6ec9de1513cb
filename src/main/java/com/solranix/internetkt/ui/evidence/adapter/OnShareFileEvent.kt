/*
 * Callback the adapter uses to request starting or stopping sharing.
 */
package com.solranix.internetkt.ui.evidence.adapter

import com.solranix.baselibrary.bean.FileInfo

interface OnShareFileEvent {
    fun shareEvent(startShare: Boolean, fileInfo: FileInfo?,onShareResult: OnShareResult)
}
