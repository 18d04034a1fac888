/*
 * Reply message that carries one result item after the client id. It uses the same framing as the
 * operation message: a one-byte registry flag followed by the result item's own body. The registry
 * class for the flag must extend AbstractResultItem, since the new instance is cast to it.
 */
package com.elnolin.protocol.domain.sort;

import com.elnolin.protocol.core.domain.IProtocolItem;
import com.elnolin.protocol.domain.item.AbstractResultItem;
import com.elnolin.protocol.regist.ProtocolRegistFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 操作结果
 * 
 * 
 */
public class OperatorReply extends AbstractSignSort
{
	
	private static final Logger logger = LoggerFactory.getLogger(OperatorReply.class);
    private static final long serialVersionUID = 1L;

    public static final Integer FLAG = 31;

    private AbstractResultItem resultItem;

    public OperatorReply()
    {
        super();
    }

    /**
     *
     * @param resultItem
     */
    public OperatorReply(final AbstractResultItem resultItem)
    {
        this.resultItem = resultItem;
    }

    public AbstractResultItem getResultItem()
    {
        return this.resultItem;
    }

    // CHECKSTYLE:OFF
    public void setResultItem(final AbstractResultItem resultItem)
    {
        this.resultItem = resultItem;
    }

    // CHECKSTYLE:ON

    @Override
    void doRead(final InputStream in) throws IOException
    {
        int r = in.read();
        if (r == -1)
        {
            return;
        }

        Class<? extends IProtocolItem> clazz = ProtocolRegistFactory.getProtocolRegist().getProtocolItem(r);
        try
        {
            this.resultItem = (AbstractResultItem) clazz.newInstance();
            this.resultItem.read(in);
        }
        catch (InstantiationException e)
        {
            // Instantiation failures are only logged, so doRead returns normally with the result
            // item unchanged, which is null on a fresh instance.
            logger.error(e.getMessage(), e);
        }
        catch (IllegalAccessException e)
        {
        	logger.error(e.getMessage(), e);
        }

    }

    @Override
    void doWrite(final OutputStream out) throws IOException
    {
        if (this.resultItem == null)
        {
            return;
        }

        Integer itemFlag =
            ProtocolRegistFactory.getProtocolRegist().getProtocolItemFlag(this.resultItem.getClass());

        // An unregistered result class writes no flag and no body, leaving only the id and
        // separator. doRead reads that as no result when the stream ends there.
        if (itemFlag == null)
        {
            return;
        }
        out.write(itemFlag);

        this.resultItem.write(out);

    }

}
