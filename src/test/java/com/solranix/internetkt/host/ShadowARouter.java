package com.solranix.internetkt.host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Application;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The host's part of ARouter.init under Robolectric: every test starts a new Application in the
 * same JVM, while ARouter keeps itself initialised (with the first Application) in static state.
 * Each init therefore starts from a fresh router, as on a device each process does.
 */
@Implements(className = "com.alibaba.android.arouter.launcher.ARouter")
public class ShadowARouter {

    @Implementation
    protected static void init(Application application) throws ReflectiveOperationException {
        set("com.alibaba.android.arouter.launcher.ARouter", "hasInit");
        set("com.alibaba.android.arouter.launcher._ARouter", "hasInit");
        Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
        clear.setAccessible(true);
        clear.invoke(null);
        reflector(ARouterReflector.class).init(application);
    }

    private static void set(String className, String field) throws ReflectiveOperationException {
        Field flag = Class.forName(className).getDeclaredField(field);
        flag.setAccessible(true);
        flag.setBoolean(null, false);
    }

    @ForType(className = "com.alibaba.android.arouter.launcher.ARouter")
    interface ARouterReflector {
        @Static
        @Direct
        void init(Application application);
    }
}
