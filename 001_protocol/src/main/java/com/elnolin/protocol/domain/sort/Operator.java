/*
 * Message that carries one registered protocol item after the client id. doWrite writes the item's
 * registry flag as a single byte and then lets the item write its own body. doRead reads that
 * byte, asks the registry for the matching class, creates it through its no-argument constructor,
 * and lets it read the rest. Equality and hashing look only at the carried item, so the client id
 * does not affect them.
 */
package com.elnolin.protocol.domain.sort;

import com.elnolin.protocol.core.domain.IProtocolItem;
import com.elnolin.protocol.core.exception.NotRegistProtocolClassException;
import com.elnolin.protocol.core.exception.ProtocolException;
import com.elnolin.protocol.regist.ProtocolRegistFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 操作
 * 
 * 
 */
public class Operator extends AbstractSignSort
{
    private static final long serialVersionUID = 1L;

    public static final Integer FLAG = 30;

    private IProtocolItem protocolItem;

    public Operator()
    {
        super();
    }

    /**
     *
     * @param protocolItem
     */
    public Operator(final IProtocolItem protocolItem)
    {
        this.protocolItem = protocolItem;
    }

    public IProtocolItem getProtocolItem()
    {
        return this.protocolItem;
    }

    public void setProtocolItem(final IProtocolItem protocolItem)
    {
        this.protocolItem = protocolItem;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(final Object obj)
    {
        if (obj == null || !(obj instanceof Operator))
        {
            return false;
        }

        Operator p = (Operator) obj;

        return this.protocolItem == null ? p.protocolItem == null : this.protocolItem.equals(p.protocolItem);
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        return this.protocolItem == null ? 0 : this.protocolItem.hashCode();
    }

    /**
     * 从InputStream里读取java对象
     */
    @Override
    void doRead(final InputStream in) throws IOException
    {
        int r = in.read();
        // End of stream right after the id means no item was sent, matching the empty body doWrite
        // produces for a null item; the field keeps its current value.
        if (r == -1)
        {
            return;
        }

        // 从注册器中取要转的javabean
        Class<? extends IProtocolItem> clazz = ProtocolRegistFactory.getProtocolRegist().getProtocolItem(r);
        try
        {
            // newInstance needs an accessible no-argument constructor; its failures are rethrown
            // as ProtocolException naming the class.
            this.protocolItem = clazz.newInstance();
            this.protocolItem.read(in);
        }
        catch (InstantiationException e)
        {
            throw new ProtocolException("实例化协议对象出错,可能的原因是:协议化对象没有空的构造函数错误!"
                                        + "出错的类:"
                                        + clazz.getName(),
                e);
        }
        catch (IllegalAccessException e)
        {
            throw new ProtocolException("实例化协议对象出错,可能的原因是:协议化对象没有空的构造函数错误!"
                                        + "出错的类:"
                                        + clazz.getName(),
                e);
        }

    }

    @Override
    void doWrite(final OutputStream out) throws IOException
    {
        if (this.protocolItem == null)
        {
            return;
        }

        Integer itemFlag =
            ProtocolRegistFactory.getProtocolRegist().getProtocolItemFlag(this.protocolItem.getClass());

        // An item class that is not in the registry cannot be framed, so writing fails with
        // NotRegistProtocolClassException before any flag byte is written.
        if (itemFlag == null)
        {
            throw new NotRegistProtocolClassException("没有找协议类注删到协议注册表中去,请与开发人员联系!未注册的类是:"
                                                      + this.protocolItem.getClass().getName());
        }
        // write(int) sends only the low 8 bits, so a flag round-trips only when it lies between 0
        // and 255. Example: 30 goes out as byte 30.
        out.write(itemFlag);

        this.protocolItem.write(out);

    }

}
