/*
 * Formats an InetAddress as text, IPv6 in its library form, others as dotted decimal octets.
 */
package com.elnolin.protocol.core.util;

import java.net.Inet6Address;
import java.net.InetAddress;

public class NetUtils {

    public static final String getIP(InetAddress addr) {
        if (addr instanceof Inet6Address) {
            return addr.getHostAddress();
        }
        byte[] bytes = addr.getAddress();
        StringBuilder ip = new StringBuilder(20);
        for (byte b : bytes) {
            // Masking with 0xFF prints bytes unsigned, so -64 becomes 192.
            ip.append(b & 0xFF).append('.');
        }
        return ip.substring(0, ip.length() - 1);
    }
}
