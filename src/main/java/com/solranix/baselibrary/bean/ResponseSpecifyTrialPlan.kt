/*
 * Holds one trial plan record as received in a response, adding to whatever ResponseJpsBase
 * carries; it only stores data and has no behaviour of its own.
 */
package com.solranix.baselibrary.bean

/**
 * Every property has a default, so the constructor can be called with no arguments, giving empty
 * strings, zeros and null lists; dates, times and ids are kept as plain strings, not parsed.
 */
data class ResponseSpecifyTrialPlan(
    val caseFlag: Int = 0,
    val caseId: String = "",
    val caseNum: String = "",
    val caseNumber: String = "",
    val caseTypeName: String = "",
    val caseconceps: List<Caseconcep>? = null,
    val clerkId: String = "",
    val clerkName: String = "",
    val courtRoomId: String = "",
    val courtRoomName: String = "",
    val createDate: String = "",
    val departmentId: String = "",
    val departmentName: String = "",
    val endDate: String = "",
    val endTime: String = "",
    val isOpen: Int = 0,
    val judgeChiefId: String = "",
    val judgeChiefName: String = "",
    val judges: List<Any>? = null,
    val partys: List<Party>? = null,
    val planNumber: String = "",
    val returnCommandType: String = "",
    val scheduleType: Int = 0,
    val startDate: String = "",
    val startTime: String = "",
    val trialNumberName: String = "",
    val trialProcedureName: String = "",
    val trialStatus: String = "", //庭审状态值
    val trialplanId: String = "",
    val undertakeName: String = "",
    val year: String = ""
) : ResponseJpsBase()
