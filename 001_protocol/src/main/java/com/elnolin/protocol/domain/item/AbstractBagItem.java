/*
 * Holds a list of ObjectItem entries and moves it across a stream as one serialized Java object
 * through StreamHelper. write sends the list as it is, including a null list, and read replaces
 * the list with whatever object the stream yields. addItem creates the list on first use, so an
 * item built with the no-argument constructor can be filled without calling setItems.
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
 * 对象处理,序列化&反序列化
 * 
 */
public abstract class AbstractBagItem implements IProtocolItem
{
    private List<ObjectItem> items;

    public AbstractBagItem()
    {
        super();
    }

    /**
     * 
     * @param items 要序列化的对象
     */
    public AbstractBagItem(List<ObjectItem> items)
    {
        this.items = items;
    }

    public List<ObjectItem> getItems()
    {
        return this.items;
    }

    // CHECKSTYLE:OFF
    public void setItems(List<ObjectItem> items)
    {
        this.items = items;
    }

    // CHECKSTYLE:ON

    public void addItem(ObjectItem item)
    {
        if (null == this.items)
        {
            this.items = new ArrayList<ObjectItem>();
        }
        this.items.add(item);
    }

    /**
     * 从InputStream里读取java对象
     */
    @SuppressWarnings("unchecked")
    public void read(final InputStream in) throws IOException
    {
        // 取当前线程的classloader
        final ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        // The context class loader points at this class's loader only while readObject runs, so
        // any class lookup made through it sees the protocol classes. The finally block restores
        // the caller's loader even when reading throws.
        try
        {
            // 设置当前线程的classLoader为处理对象的类的classloader
            Thread.currentThread().setContextClassLoader(this.getClass().getClassLoader());
            this.items = (List<ObjectItem>) StreamHelper.readObject(in);
        }
        finally
        {
            // 恢复
            Thread.currentThread().setContextClassLoader(classLoader);
        }

    }

    // 输出对象
    public void write(final OutputStream out) throws IOException
    {
        StreamHelper.writeObject(out, this.items);
    }

}
