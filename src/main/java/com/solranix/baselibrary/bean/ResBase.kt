/*
 * Holds the common response fields: command type, numeric result code and description, with
 * success meaning the code equals SUCCESS.
 */
package com.solranix.baselibrary.bean

open class ResBase {
    var returnCommandType = "commandType" //指令类型
    /**
     * 请求结果：0-成功；其他:失败
     */
    var returnCode = 0
    var returnDescription: String = ""

    /**
     * 请求是否成功
     *
     * @return 如果成功返回true，否则返回false
     */
    val isSuccess: Boolean
        get() = returnCode == SUCCESS

    companion object {
        const val SUCCESS = 0
    }
}
