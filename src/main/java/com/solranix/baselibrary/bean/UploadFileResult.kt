/*
 * Holds an upload's file list, return code, description, success flag and message.
 */
package com.solranix.baselibrary.bean

import java.util.ArrayList

data class UploadFileResult(
    var fileInfo: ArrayList<FileUploadInfo>? = null,
    val returnCode: Int = 0,
    val returnDescription: String = "",
    var isSuccess:Boolean = true,
    var msg:String = ""
)
