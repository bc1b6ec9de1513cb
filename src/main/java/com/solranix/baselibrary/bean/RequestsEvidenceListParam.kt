package com.solranix.baselibrary.bean

//说明：证据查看
data class RequestsEvidenceListParam(
    override val commandType: String = "getEvidenceList",
    var caseInfoId: String = "",
    var phone: String = "",
    var idCardNumber: String = "",
    var courtCode: String = "",
    var evidenceSource: String = "",
    val loginType: Int = 3,
    val trialPlanId: String
//    请求参数
//    参数名	参数类型	描述
//    caseInfoId	String	案件信息ID
//    phone	String	手机号码
//    idCardNumber	String	当事人身份证
//    courtCode	String	本地法院编号
//    evidenceSource	String	证据来源

) : RequestJpsBase()
