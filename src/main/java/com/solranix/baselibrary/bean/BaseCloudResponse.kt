/*
 * Generic reply wrapper holding a status code, an optional message and an optional typed body.
 */
package com.solranix.baselibrary.bean

class BaseCloudResponse<T> {

    var code: Int = 0
    var msg: String? = null
    var body: T? = null

    /**
     * True only when code is 200, so the default of 0 counts as failure.
     */
    val isSuccess: Boolean
        get() = this.code == SUCCESS

    override fun toString(): String {
        return "BaseCloudResponse{" +
                "code=" + code +
                ", msg='" + msg + '\''.toString() +
                ", body=" + body +
                '}'.toString()
    }

    companion object {
        private const val SUCCESS = 200
    }

}
