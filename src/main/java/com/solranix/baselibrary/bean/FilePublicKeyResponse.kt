/*
 * Response holding one key string, which defaults to empty when absent.
 */
package com.solranix.baselibrary.bean

data class FilePublicKeyResponse(var key: String = ""): ResponseJpsBase()
