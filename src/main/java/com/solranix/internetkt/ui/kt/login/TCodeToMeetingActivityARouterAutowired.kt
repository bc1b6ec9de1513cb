/*
 * Copies the launching intent's extras into TCodeToMeetingActivity's route fields when ARouter
 * injection runs on it. Each field reads its extra with the field's current value as the fallback,
 * so a missing extra keeps the default declared on the activity.
 */
package com.solranix.internetkt.ui.kt.login

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `TCodeToMeetingActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException if inject receives any other object.
        val activity = target as TCodeToMeetingActivity
        // String extras are read from the Bundle and fall back to the current value when
        // intent.extras is null or the key is absent.
        activity.roomId = if (null == activity.intent.extras) activity.roomId else activity.intent.extras!!
            .getString("roomId", activity.roomId)
        activity.planId = if (null == activity.intent.extras) activity.planId else activity.intent.extras!!
            .getString("planId", activity.planId)
        // getIntExtra and getBooleanExtra already return the given default when the intent has no
        // extras, so these fields skip the null check.
        activity.upVideoSize = activity.intent.getIntExtra("upVideoSize", activity.upVideoSize)
        activity.roomMaster = if (null == activity.intent.extras) activity.roomMaster else activity.intent.extras!!
            .getString("roomMaster", activity.roomMaster)
        activity.fixedResolution =
            activity.intent.getBooleanExtra("fixedResolution", activity.fixedResolution)
        activity.roomMasterList = if (null == activity.intent.extras) activity.roomMasterList else activity.intent.extras!!
            .getString("roomMasterList", activity.roomMasterList)
        activity.participantTypeName = if (null == activity.intent.extras) activity.participantTypeName else activity.intent.extras!!
            .getString("participantTypeName", activity.participantTypeName)
        activity.participantTypeCode = if (null == activity.intent.extras) activity.participantTypeCode else activity.intent.extras!!
            .getString("participantTypeCode", activity.participantTypeCode)
        activity.rtcType = activity.intent.getIntExtra("rtcType", activity.rtcType)
        activity.useIntranetConfig =
            activity.intent.getBooleanExtra("useIntranetConfig", activity.useIntranetConfig)
    }
}
