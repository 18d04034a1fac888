/*
 * Keep-alive reply with an empty body whose read and write do nothing; it holds no state, so
 * getInstance hands out one shared instance, and its FLAG constant is 11.
 */
package com.elnolin.protocol.domain.sort;

import com.elnolin.protocol.core.domain.IProtocolSort;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 心跳回复,用于保持长连接
 * 
 * 
 */
public final class HeartbeatReply implements IProtocolSort
{
	private static final long serialVersionUID = 5900536045484021268L;

    public static final Integer FLAG = 11;

    private static final HeartbeatReply INSTANCE = new HeartbeatReply();

    public static HeartbeatReply getInstance()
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
