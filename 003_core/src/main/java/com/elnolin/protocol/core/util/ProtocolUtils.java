/*
 * Per-thread flag: refresh sets it for the calling thread only.
 */
package com.elnolin.protocol.core.util;

public final class ProtocolUtils {

    private ProtocolUtils() {
    }

    private static ThreadLocal<Boolean> hasRefresh = new ThreadLocal<>();

    public static void refresh() {
        hasRefresh.set(Boolean.TRUE);
    }

    public static boolean hasRefresh() {
        // Nothing here clears it, so once set it stays true.
        return hasRefresh.get() != null;
    }
}
