/*
 * Delete command with a default commandType, plus required task, file and court identifiers.
 */
package com.solranix.baselibrary.bean

data class RequestDeleteFile(
    override val commandType: String = "deleteEvidenceFile",
    val taskId: String,
    val fileId: String,
    val courtCode: String,
) : RequestJpsBase()
