/*
 * Callback reporting the file type chosen for selection by the user.
 */
package com.solranix.internetkt.ui.evidence.adapter

interface OnFileAdapterEvent {
    fun selectFile(
        fileType:Int
    )
}
