package com.solranix.internetkt;

public final class Manifest {

    public static final class permission {

        /**
         * Custom permission name, scoped under the com.solranix.internetkt package.
         */
        public static final String JPUSH_MESSAGE = "com.solranix.internetkt.permission.JPUSH_MESSAGE";
    }
}
