/*
 * Adds an integer IsAllow field, defaulting to zero, to the inherited response status fields.
 */
package com.solranix.baselibrary.bean

data class ResponseShareFile(
    val IsAllow: Int = 0
):ResponseJpsBase()
