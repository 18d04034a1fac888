/*
 * Marks a resend (重发) with no body: write and read move no bytes, so a Reply carries nothing
 * beyond its FLAG of 40.
 */
package com.elnolin.protocol.domain.sort;

import com.elnolin.protocol.core.domain.IProtocolSort;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 重发
 * 
 * 
 */
public final class Reply implements IProtocolSort
{
    private static final long serialVersionUID = 1L;

    public static final Integer FLAG = 40;

    public void write(final OutputStream out) throws IOException
    {
    }

    public void read(final InputStream in) throws IOException
    {
    }

}
