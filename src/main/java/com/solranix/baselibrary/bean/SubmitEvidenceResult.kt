/*
 * Evidence-submission response adding a command type to ResponseJpsBase fields.
 */
package com.solranix.baselibrary.bean

data class SubmitEvidenceResult(
    val returnCommandType: String = ""
): ResponseJpsBase()
