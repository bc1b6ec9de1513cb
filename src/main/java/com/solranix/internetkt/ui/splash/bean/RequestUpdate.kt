/*
 * Describes the app for an update query; only selfVersion can change.
 */
package com.solranix.internetkt.ui.splash.bean

data class RequestUpdate(
    val applicationTypeCode: String = "android",
    val applicationAlias: String = "epos",
    var selfVersion: String = ""
)
