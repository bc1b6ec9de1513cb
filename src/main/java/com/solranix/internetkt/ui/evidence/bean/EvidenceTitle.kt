/*
 * Serializable record of an evidence title with file type, optional URLs, user and isMine flag.
 */
package com.solranix.internetkt.ui.evidence.bean

import java.io.Serializable

data class EvidenceTitle(
    val titleName: String = "",
    val fileType: Int = 0,
    val fileUrls: List<String>? = null,
    val userName: String = "",
    val isMine: Int = 0
) : Serializable
