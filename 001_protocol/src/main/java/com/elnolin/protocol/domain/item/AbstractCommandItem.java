/*
 * Base for command items that carry no data: read and write do nothing, so only the flag byte
 * written ahead of the item identifies the command.
 */
package com.elnolin.protocol.domain.item;

import com.elnolin.protocol.core.domain.IProtocolItem;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 无数据的操作协议命令
 * 
 * 
 */
public abstract class AbstractCommandItem implements IProtocolItem
{

    public void read(final InputStream in) throws IOException
    {
        // 不读取数据
    }

    public void write(final OutputStream out) throws IOException
    {
        // 不输出数据

    }

}
