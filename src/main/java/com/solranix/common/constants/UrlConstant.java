package com.solranix.common.constants;

public class UrlConstant {
    /**
     * Set when the court server forces a logout; the schedule screen clears it.
     */
    public static boolean FLAG_FORCE_QUIT = false;
}
