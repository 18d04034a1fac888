/*
 * Base for messages that begin with a client id. write emits the id as UTF-8, then a '|'
 * separator, then the subclass body from doWrite. read takes everything before the first '|' as
 * the id and hands the rest of the stream to doRead. doRead and doWrite are package-private, so
 * subclasses must live in this package.
 */
package com.elnolin.protocol.domain.sort;

import com.elnolin.protocol.core.domain.IProtocolSort;
import com.elnolin.protocol.core.util.IdHelper;
import com.elnolin.protocol.core.util.StringHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 带有签名方式的数据处理
 * 
 * 
 */
public abstract class AbstractSignSort implements IProtocolSort
{
    private static final long serialVersionUID = 1L;

    // 客户端数据交互的唯一ID
    private String id;

    public String getId()
    {
        return this.id;
    }

    public void setId(final String id)
    {
        this.id = id;
    }

    public void write(final OutputStream out) throws IOException
    {
        // An id is generated only when none is set, and it is kept on the object, so writing the
        // same message twice reuses it.
        if (this.id == null)
        {
            this.id = IdHelper.getId();
        }
        // 输出SESSIONID
        out.write(this.id.getBytes("UTF-8"));
        // 输出分隔符 "|"
        out.write('|');

        this.doWrite(out);

    }

    public void read(final InputStream in) throws IOException
    {
        // 读取SESSIONID
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        int r = 0;
        // The '|' is consumed but not stored, so an id must not contain '|'; end of stream also
        // stops the loop. Example: "abc|..." yields the id abc.
        while ((r = in.read()) != '|' && r != -1)
        {
            out.write(r);
        }
        this.id = StringHelper.toString(out.toByteArray());
        this.doRead(in);
    }

    abstract void doRead(InputStream in) throws IOException;

    abstract void doWrite(OutputStream out) throws IOException;

}
