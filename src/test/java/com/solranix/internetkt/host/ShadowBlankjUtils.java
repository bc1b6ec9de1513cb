package com.solranix.internetkt.host;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The host's part for utilcode's Utils under Robolectric: on a device its file provider hands it
 * the process's one Application when the process starts. Here every test starts a new
 * Application in the same JVM, so Utils is handed the current one (and lets go of the old one
 * and its activity stack) when it is asked for it.
 */
@Implements(className = "com.blankj.utilcode.util.Utils")
public class ShadowBlankjUtils {

    @Implementation
    protected static Application getApp() throws ReflectiveOperationException {
        Application current = RuntimeEnvironment.getApplication();
        Class<?> utils = Class.forName("com.blankj.utilcode.util.Utils");
        Field app = utils.getDeclaredField("sApp");
        app.setAccessible(true);
        if (app.get(null) != current) {
            Method init = utils.getDeclaredMethod("init", Application.class);
            init.invoke(null, current);
        }
        return current;
    }
}
