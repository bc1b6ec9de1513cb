/*
 * Envelope that holds any request in its single jpc field for serialization.
 */
package com.solranix.kt.model.bean;

/**
 * 请求
 */
public class ReqMain {
    private ReqBase jpc;

    public ReqBase getJpc() {
        return jpc;
    }

    public void setJpc(ReqBase jpc) {
        this.jpc = jpc;
    }
}
