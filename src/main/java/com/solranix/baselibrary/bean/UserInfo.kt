/*
 * Mutable user fields added to ResBase; strings default empty and both timestamps zero.
 */
package com.solranix.baselibrary.bean

class UserInfo : ResBase(){
    var partyName:String = ""
    var sig:String = ""
    var tencentLoginName:String = ""
    var key:String = ""
    var idCardNumber:String = ""
    var cellNumber:String = ""
    var courtCode = ""
    var timestamp:Long = 0
    var localtimestamp: Long = 0
}
