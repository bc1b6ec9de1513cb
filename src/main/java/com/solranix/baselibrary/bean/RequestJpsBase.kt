/*
 * Base for request commands, where each concrete subclass must supply its own commandType string.
 */
package com.solranix.baselibrary.bean

abstract class RequestJpsBase{
    abstract val commandType: String
}
