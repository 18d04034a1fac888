/*
 * Makes ids from random UUIDs: 36 characters of hex digits and hyphens, so never containing "|".
 */
package com.elnolin.protocol.core.util;

import java.util.UUID;

/**
 * 生成唯一ID
 */
public final class IdHelper {

    private IdHelper() {
    }

    /**
     * 新的唯一ID,不含分隔符"|"
     *
     * @return String
     */
    public static String getId() {
        return UUID.randomUUID().toString();
    }

}
