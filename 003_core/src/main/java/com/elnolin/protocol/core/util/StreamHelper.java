/*
 * Stream helpers built on StringHelper's byte conversion and on Java serialization. Strings are
 * written bare, with no length or separator, so the reader must stop at a separator byte or at end
 * of stream. Objects go through a fresh object stream on each call, and the underlying streams are
 * never closed here.
 */
package com.elnolin.protocol.core.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;

/**
 * 流读写的封装
 */
public final class StreamHelper {

    private StreamHelper() {
    }

    /**
     * 写出字符串的字节,不写长度和分隔符
     *
     * @param out
     * @param text
     * @throws IOException
     */
    public static void writeString(OutputStream out, String text) throws IOException {
        // No length or separator is written, so the caller must write the separator that
        // readString(in, split) stops at.
        out.write(StringHelper.toBytes(text));
    }

    /**
     * 读取字符串,直到分隔符(读掉,不保留)或流结束
     *
     * @param in
     * @param split
     * @return String
     * @throws IOException
     */
    public static String readString(InputStream in, char split) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int r;
        // The end-of-stream check comes first. in.read() gives 0 to 255, so only a separator in
        // that range can ever match, and the separator byte is consumed but not kept.
        while ((r = in.read()) != -1 && r != split) {
            bytes.write(r);
        }
        return StringHelper.toString(bytes.toByteArray());
    }

    /**
     * 读取流中剩余的全部字符串
     *
     * @param in
     * @return String
     * @throws IOException
     */
    public static String readString(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int r;
        // Reads in 1024-byte blocks until end of stream, so it blocks on a socket that stays open.
        while ((r = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, r);
        }
        return StringHelper.toString(bytes.toByteArray());
    }

    /**
     * 序列化输出对象,流保持打开
     *
     * @param out
     * @param object
     * @throws IOException
     */
    public static void writeObject(OutputStream out, Object object) throws IOException {
        // Each call writes a new stream header, so each writeObject must be matched by one
        // readObject on its own ObjectInputStream.
        ObjectOutputStream objectOut = new ObjectOutputStream(out);
        objectOut.writeObject(object);
        // Flushed rather than closed, so the object's bytes leave the buffer while out stays open
        // for later writes.
        objectOut.flush();
    }

    /**
     * 反序列化对象,类由当前线程的classloader加载
     *
     * @param in
     * @return Object
     * @throws IOException
     */
    public static Object readObject(InputStream in) throws IOException {
        // The constructor reads the stream header, so it blocks until those bytes arrive.
        ObjectInputStream objectIn = new ObjectInputStream(in) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
                if (classLoader == null) {
                    return super.resolveClass(desc);
                }
                // Classes come from the thread's context class loader, without running static
                // initialisers. The default lookup is used when no such loader is set.
                return Class.forName(desc.getName(), false, classLoader);
            }
        };
        try {
            return objectIn.readObject();
        } catch (ClassNotFoundException e) {
            // The missing class is wrapped as IOException, so callers handle only one checked
            // type.
            throw new IOException("找不到反序列化的类: " + e.getMessage(), e);
        }
    }

}
