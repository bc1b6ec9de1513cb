/*
 * Request for the getSpecifyTrialplan command, with every other field defaulting to an empty
 * string and declared as a var so it can be set after construction.
 */
package com.solranix.baselibrary.bean

data class RequestSpecifyTrialPlan(
    override val commandType: String = "getSpecifyTrialplan",

    var cellNumber: String = "",
    var courtCode: String = "",
    var idCardNumber: String = "",
    var scheduleType: String = "",
    var timestamp: String = "",
    var trialPlanId: String = ""
) : RequestJpsBase()
