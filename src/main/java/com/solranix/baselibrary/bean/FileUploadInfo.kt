/*
 * Immutable record of a file's id, type, url and an integer newFile value.
 */
package com.solranix.baselibrary.bean

data class FileUploadInfo(
    val fileId: String,
    val fileType: String,
    val newFile: Int,
    val url: String
)
