/*
 * Fills EvidenceListActivity's route fields from its launching intent when ARouter.inject is
 * called on it. The string fields keep their current value when the intent has no extras or lacks
 * the key. fromPage falls back to its current value through getIntExtra.
 */
package com.solranix.internetkt.ui.evidence

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `EvidenceListActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        val substitute = target as EvidenceListActivity
        substitute.trialPlanId =
            if (null == substitute.intent.extras) substitute.trialPlanId else substitute.intent.extras!!.getString(
                "trialPlanId",
                substitute.trialPlanId
            )
        substitute.caseId =
            if (null == substitute.intent.extras) substitute.caseId else substitute.intent.extras!!.getString(
                "caseId",
                substitute.caseId
            )
        substitute.caseNumber =
            if (null == substitute.intent.extras) substitute.caseNumber else substitute.intent.extras!!.getString(
                "caseNumber",
                substitute.caseNumber
            )

        substitute.fromPage = substitute.intent.getIntExtra("fromPage", substitute.fromPage)
        // Unlike the other fields, this one has no fallback, so an absent extra resets
        // meetingIdCard to null.
        substitute.meetingIdCard =
            substitute.intent.getSerializableExtra("meetingIdCard") as java.util.ArrayList<CharSequence>?
        substitute.pencilColor =
            if (null == substitute.intent.extras) substitute.pencilColor else substitute.intent.extras!!.getString(
                "pencilColor",
                substitute.pencilColor
            )
    }
}
