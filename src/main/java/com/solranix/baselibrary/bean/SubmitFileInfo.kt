/*
 * Pairs a file id with an integer newFile value for submission.
 */
package com.solranix.baselibrary.bean

data class SubmitFileInfo(
    val fileId: String,
    val newFile: Int
)
