/*
 * Wraps one ResponseJpsBase status object under the jpc property.
 */
package com.solranix.baselibrary.bean

data class ResponseBase(
    val jpc: ResponseJpsBase
)
