/*
 * Result payload made of a success flag and a list of ResultItem entries. write emits one status
 * byte, 1 for success and 2 for failure, followed by the list as one serialized object. read
 * consumes them in the same order, so both methods must change together.
 */
package com.elnolin.protocol.domain.item;

import com.elnolin.protocol.core.domain.IProtocolItem;
import com.elnolin.protocol.core.util.StreamHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 对结果的处理,序列化&反序列化
 * 
 */
public abstract class AbstractResultItem implements IProtocolItem
{
    private boolean isSuccess;

    private static final int SUCCESS = 1;

    private static final int FAILED = 2;

    // CHECKSTYLE:OFF
    private List<ResultItem> items;

    // CHECKSTYLE:ON

    public AbstractResultItem()
    {
        super();
    }

    /**
     *
     * @param isSuccess
     *            是否成功
     * @param items
     *            要序列化的对象
     */
    public AbstractResultItem(final boolean isSuccess, final List<ResultItem> items)
    {
        this.isSuccess = isSuccess;
        this.items = items;
    }

    public boolean isSuccess()
    {
        return this.isSuccess;
    }

    public void setSuccess(final boolean isSuccess)
    {
        this.isSuccess = isSuccess;
    }

    public List<ResultItem> getItems()
    {
        return this.items;
    }

    // CHECKSTYLE:OFF
    public void setItems(final List<ResultItem> items)
    {
        this.items = items;
    }

    // CHECKSTYLE:ON

    public void addItem(final ResultItem item)
    {
        // The list is created lazily, so a result built with the no-argument constructor can
        // collect items one by one.
        if (null == this.items)
        {
            this.items = new ArrayList<ResultItem>();
        }
        this.items.add(item);
    }

    @SuppressWarnings("unchecked")
    public void read(final InputStream in) throws IOException
    {
        // Any status byte other than 1 reads as failure, including 2, an unknown value, and -1 at
        // end of stream.
        this.isSuccess = in.read() == SUCCESS;
        final ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        // The thread's context class loader is switched to this class's loader during
        // deserialization and restored in finally, even if reading throws.
        try
        {
            Thread.currentThread().setContextClassLoader(this.getClass().getClassLoader());
            this.items = (List<ResultItem>) StreamHelper.readObject(in);
        }
        finally
        {
            Thread.currentThread().setContextClassLoader(classLoader);
        }

    }

    public void write(final OutputStream out) throws IOException
    {
        out.write(this.isSuccess ? SUCCESS : FAILED);
        StreamHelper.writeObject(out, this.items);
    }

}
