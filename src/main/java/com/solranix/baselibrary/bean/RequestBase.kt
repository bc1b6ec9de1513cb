/*
 * Envelope that wraps one RequestJpsBase command under its single jpc field.
 */
package com.solranix.baselibrary.bean

data class RequestBase(
    val jpc: RequestJpsBase
)
