/*
 * Builds the main-thread dispatcher MAIN once, when the class loads. It gathers factory
 * candidates, keeps the one whose a() is largest and throws IllegalStateException if none is
 * found, then wraps the main looper. An exception in this static block makes the class unusable,
 * and first use surfaces it as ExceptionInInitializerError.
 */
package ba;

import android.os.Looper;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

public abstract class MainDispatcherLoader {

    private static final String FAST_SERVICE_LOADER_PROPERTY_NAME = "kotlinx.coroutines.fast.service.loader";
    public static final x9.c_2 MAIN;

    static {
        x9.a_2 factory;
        x9.c_2 dispatcher;
        // reading the field initializes its class first
        int systemPropsValue = s_2.a;
        String optString;
        try {
            optString = System.getProperty(FAST_SERVICE_LOADER_PROPERTY_NAME);
        } catch (SecurityException unused) {
            optString = null;
        }
        if (optString != null) {
            Boolean.parseBoolean(optString);
        }

        Iterator iterator;
        try {
            // The candidate list holds exactly one new factory; any throwable while building it is
            // rethrown as ServiceConfigurationError.
            iterator = Arrays.asList(new x9.a_2[]{new x9.a_2()}).iterator();
        } catch (Throwable error) {
            throw new ServiceConfigurationError(error.getMessage(), error);
        }

        u9.e_2 sequence = new u9.e_2(iterator);
        Iterator factories = u9.c_2.M(new u9.a_2(sequence)).iterator();
        // pick the factory with the highest priority
        Object best = null;
        if (factories.hasNext()) {
            best = factories.next();
            if (factories.hasNext()) {
                // Only a strictly larger a() replaces the current best, so ties keep the earlier
                // candidate.
                int bestPriority = ((x9.a_2) best).a();
                do {
                    Object candidate = factories.next();
                    int priority = ((x9.a_2) candidate).a();
                    if (bestPriority < priority) {
                        best = candidate;
                        bestPriority = priority;
                    }
                } while (factories.hasNext());
            }
        }
        factory = (x9.a_2) best;
        if (factory == null) {
            throw new IllegalStateException("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
        }

        Looper mainLooper = Looper.getMainLooper();
        if (mainLooper == null) throw new IllegalStateException("The main looper is not available");
        // The chosen factory is only checked for presence; the dispatcher is built from the main
        // looper alone.
        dispatcher = new x9.c_2(x9.d_2.a(mainLooper));

        MAIN = dispatcher;
    }
}
