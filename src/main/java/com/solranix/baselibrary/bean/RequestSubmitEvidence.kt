/*
 * Request for the submitEvidence command, where only catalogId and catalogName default to empty
 * and can be reassigned, so every other field, including fileList, must be passed at construction.
 */
package com.solranix.baselibrary.bean

data class RequestSubmitEvidence(
    override val commandType: String = "submitEvidence",
    val operateType: Int,
    val evidenceSource: Int,
    var catalogId: String = "",
    val phone: String,
    val courtCode: String,
    val caseNumber: String,
    val caseInfoId: String,
    val idCardNumber: String,
    val involvedPersonName: String,
    var catalogName: String = "",
    val evidenceType: Int,
    val fileList: List<SubmitFileInfo>,
    val trialPlanId: String
) : RequestJpsBase()
