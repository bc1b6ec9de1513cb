/*
 * Serializable, immutable record of one file, with its URL and newFile value.
 */
package com.solranix.baselibrary.bean

import java.io.Serializable

data class FileInfo(
    val fileId: String,
    val fileName: String,
    val fileType: String,
    val url: String,
    val newFile: Int
)  : Serializable
