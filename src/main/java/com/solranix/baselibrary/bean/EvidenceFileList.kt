/*
 * Reply listing a catalog's files; defaults let any field be absent.
 */
package com.solranix.baselibrary.bean

data class EvidenceFileList(
    val catalogName: String = "",
    val evidenceType: Int=0,
val fileList: List<FileInfo>?=null,
val returnCommandType: String = ""
): ResponseJpsBase()
