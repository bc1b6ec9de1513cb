/*
 * Lazily supplies one of four values chosen by kind. For each kind, source is cast to the type
 * that kind expects, so a mismatch throws ClassCastException only when get is called. Kind 0
 * builds a share-provider name, kind 1 calls reportFullyDrawn and returns null, kind 2 asks a
 * format source for value 34, and every other kind opens the screenshot_pref preferences.
 */
package app.platform;

import android.content.Context;

import androidx.appcompat.app.i_2;

import app.overlay.OverlayController;

import functions.ValueProvider;

import imaging.ImageFormatSource;

import messaging.HostContext;
import messaging.PigeonMessageChannel;

import runtime.Intrinsics;

import unnamed.CommonUtils;

public final class DeferredValue implements ValueProvider {
    public final int kind;
    public final Object source;

    public DeferredValue(Object obj, int kind) {
        this.kind = kind;
        this.source = obj;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                // The suffix is appended to the host package name, so package com.example.app
                // gives com.example.app.flutter.share_provider.
                return CommonUtils.concat(((HostContext) this.source).getContext().getPackageName(),
                        ".flutter.share_provider");
            case 1:
                ((i_2) this.source).reportFullyDrawn();
                return null;
            case 2:
                return ((ImageFormatSource) ((PigeonMessageChannel) this.source).delegate).valueFor(34);
            default:
                Context context = ((OverlayController) this.source).context;
                // Context is set elsewhere. Until it is set, this kind cannot return preferences.
                if (context != null) {
                    return context.getSharedPreferences("screenshot_pref", 0);
                }
                Intrinsics.throwUninitializedPropertyAccess("context");
                // If the helper returns, throw null raises NullPointerException, so this path
                // never yields a value.
                throw null;
        }
    }
}
