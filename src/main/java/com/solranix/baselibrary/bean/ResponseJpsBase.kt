/*
 * Open response status holder whose defaults mean success: isSuccess true, code zero, empty texts.
 */
package com.solranix.baselibrary.bean

open class ResponseJpsBase (
    var isSuccess:Boolean=true,
    var msg:String="",
    var returnCode: Int = 0,
    var returnDescription: String = ""
)
