/*
 * Converts between strings and UTF-8 bytes, encoding null as a marker string so it survives a
 * toBytes then toString round trip.
 */
package com.elnolin.protocol.core.util;

import java.io.UnsupportedEncodingException;

/**
 * 处理字符串的封装
 */
public final class StringHelper {

    private static final String NULL_STR = "<N>";
    /**
     * 定义字符集
     */
    public static final String CHARSET = "UTF-8";

    private StringHelper() {
    }

    /**
     * 将字节数组转化为字符串
     *
     * @param bytea
     * @return String
     */
    public static String toString(byte[] bytea) {
        try {
            String text = new String(bytea, CHARSET);
            // A decoded marker turns back into null, so a real string equal to the marker also
            // reads as null.
            return NULL_STR.equals(text) ? null : text;
        } catch (UnsupportedEncodingException e) {
            // Falls back to the platform default charset.
            return new String(bytea);
        }
    }

    /**
     * 将一个字符串转换成字节数组
     *
     * @param text
     * @return byte[]
     */
    public static byte[] toBytes(String text) {
        try {
            if (text == null) {
                text = NULL_STR;
            }
            return text.getBytes(CHARSET);
        } catch (UnsupportedEncodingException e) {
            return text.getBytes();
        }
    }

}
