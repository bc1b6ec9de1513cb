/*
 * File-list query command whose commandType has a default that callers may override, while every
 * other field is required.
 */
package com.solranix.baselibrary.bean

data class RequestEvidenceFileParam (
    override val commandType: String = "getEvidenceFileList",
    val catalogId: String,
    val phone: String,
    val courtCode: String,
    val idCardNumber: String,
    val caseInfoId: String
): RequestJpsBase()
