/*
 * Keep-alive message with an empty body whose read and write do nothing; it holds no state, so
 * getInstance hands out one shared instance, and its FLAG constant is 10.
 */
package com.elnolin.protocol.domain.sort;

import com.elnolin.protocol.core.domain.IProtocolSort;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 心跳,用于保持长连接
 * 
 * 
 */
public final class Heartbeat implements IProtocolSort
{
    private static final long serialVersionUID = 1L;

    public static final Integer FLAG = 10;

    private static final Heartbeat INSTANCE = new Heartbeat();

    public static Heartbeat getInstance()
    {
        return INSTANCE;
    }

    public void write(final OutputStream out) throws IOException
    {
    }

    public void read(final InputStream in) throws IOException
    {
    }

}
