/*
 * Serializable holder for one evidence entry: optional picked media, an Int type defaulting to 1,
 * and replaceable submit info.
 */
package com.solranix.internetkt.ui.evidence.bean

import com.solranix.baselibrary.bean.SubmitFileInfo
import com.luck.picture.lib.entity.LocalMedia
import java.io.Serializable

data class EvidenceFile(
    val localMedia: LocalMedia? = null,
    val type: Int = 1,
    var submitFileInfo: SubmitFileInfo? = null
) : Serializable
