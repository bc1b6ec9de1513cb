package com.solranix.common.utils;

import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Tells Huawei's HarmonyOS from Android, which keep their downloads in different places.
 */
public class HarmonyUtil {

    public static boolean isHarmonyOs() {
        try {
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            Object brand = buildEx.getMethod("getOsBrand").invoke(buildEx);
            return "harmony".equalsIgnoreCase(String.valueOf(brand));
        } catch (Throwable e) {
            return false;
        }
    }

    public static String getHarmonyVersion() {
        String version = systemProperty("hw_sc.build.platform.version");
        return TextUtils.isEmpty(version) ? "" : version;
    }

    private static String systemProperty(String key) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class);
            return (String) get.invoke(properties, key);
        } catch (Throwable e) {
            return "";
        }
    }
}
