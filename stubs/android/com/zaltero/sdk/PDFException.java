/*
 * Stand-in for the licensed PDF SDK (a vendor SDK under a renamed package, not served here): its
 * error, with the SDK's error code.
 */
package com.zaltero.sdk;

public class PDFException extends Exception {
    private final int lastError;

    public PDFException(int lastError) {
        super("PDF SDK error " + lastError);
        this.lastError = lastError;
    }

    public int getLastError() {
        return lastError;
    }
}
