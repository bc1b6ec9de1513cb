/*
 * Generic wrapper whose payload of type T sits in the jpc field.
 */
package com.solranix.kt.model.bean;

/**服务器返回*/
public class CommonResponse<T> {

    public T jpc;

    public T getJpc() {
        return jpc;
    }
}
