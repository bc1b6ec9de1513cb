/*
 * Generic wrapper whose single jpc field holds the payload, read directly or through getJpc.
 */
package com.solranix.kt.bean;

public class JpcResponse<T> {
    public T jpc;

    public T getJpc() {
        return jpc;
    }

}
