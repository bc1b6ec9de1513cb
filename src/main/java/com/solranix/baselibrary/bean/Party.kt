/*
 * Immutable party record in which only name may be null and every other field is required.
 */
package com.solranix.baselibrary.bean

data class Party(
    val iDNumber: String,
    val litigationStatus: String,
    val litigationStatusId: String,
    val name: String?,
    val phoneNumber: String
)
