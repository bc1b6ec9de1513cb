/*
 * Receives whether a share request succeeded, plus a message text.
 */
package com.solranix.internetkt.ui.evidence.adapter

interface OnShareResult {
    fun shareResult(success:Boolean,msg:String)
}
