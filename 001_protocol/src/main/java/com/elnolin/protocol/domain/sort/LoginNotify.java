/*
 * Login notification with an empty body whose read and write do nothing; it holds no state, so
 * getInstance hands out one shared instance, and its FLAG constant is 23.
 */
package com.elnolin.protocol.domain.sort;

import com.elnolin.protocol.core.domain.IProtocolSort;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 登陆通知
 * 
 * 
 */
public final class LoginNotify implements IProtocolSort
{
    private static final long serialVersionUID = 1L;

    public static final Integer FLAG = 23;

    private static final LoginNotify INSTANCE = new LoginNotify();

    public static LoginNotify getInstance()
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
