/*
 * Callback pair through which the upload and user-info requests report their results.
 */
package com.solranix.jz.presenter;

public interface ImageUploadInterface {
    void onSuccess(String url);
    void onFailure(String message);
}
