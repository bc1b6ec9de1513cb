/*
 * Mutable record of one user's stream state: main and sub stream flags, both false at first, and
 * currentStream, which is 0 until set. Each setter changes only its own field, so keeping the
 * three consistent is the caller's job.
 */
package com.solranix.kt.bean;

public class UserStreamStatus {
    /**
     * 主流
     */
    private boolean mainStream = false;
    /**
     * 辅流
     */
    private boolean subStream = false;

    /**
     * 目前流数。1，为主；2为辅
     */
    private int currentStream = 0;

    public boolean isMainStream() {
        return mainStream;
    }

    public void setMainStream(boolean mainStream) {
        this.mainStream = mainStream;
    }

    public boolean isSubStream() {
        return subStream;
    }

    public void setSubStream(boolean subStream) {
        this.subStream = subStream;
    }

    public int getCurrentStream() {
        return currentStream;
    }

    public void setCurrentStream(int currentStream) {
        this.currentStream = currentStream;
    }
}
