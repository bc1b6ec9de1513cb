/*
 * Mutable reply holding catalog entries and request metadata, with defaults for every field.
 */
package com.solranix.baselibrary.bean

data class EvidenceList(
    var catalogList: List<Catalog>? = null,
    var couldSubmitEvidence: Boolean = false,
    var evidenceSource: Int = 0,
    var method: String = "",
    var protocolId: String = "",
    var requestType: Int = 0,
    var returnCommandType: String = ""
) : ResponseJpsBase()
