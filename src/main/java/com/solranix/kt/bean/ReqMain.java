/*
 * Envelope that places any ReqBase under the JSON key jpc.
 */
package com.solranix.kt.bean;

public class ReqMain {
    private ReqBase jpc;

    public ReqBase getJpc() {
        return jpc;
    }

    public void setJpc(ReqBase jpc) {
        this.jpc = jpc;
    }
}
