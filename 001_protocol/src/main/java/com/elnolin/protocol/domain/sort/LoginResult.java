/*
 * Login reply that carries an optional shop id, a success flag and a message after the client id.
 * The body is the shop id text, a '|', one status byte (1 for success, 2 for failure), and then
 * the message text. A null shop id travels as ProtocolCommand.DEFAULT_NULL_ID and is turned back
 * into null on read.
 */
package com.elnolin.protocol.domain.sort;

import com.elnolin.protocol.ProtocolCommand;
import com.elnolin.protocol.core.util.StreamHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 登陆返回
 * 
 * 
 */
public class LoginResult extends AbstractSignSort
{

    private static final long serialVersionUID = 1L;
    public static final Integer FLAG = 22;
    private String shopId;
    private boolean isSuccess;
    private static final int SUCCESS = 1;
    private static final int FAILED = 2;
    private String message;

    public LoginResult()
    {
        super();
    }

    /**
     *
     * @param shopId
     * @param isSuccess
     * @param message
     */
    public LoginResult(String shopId, final boolean isSuccess, final String message)
    {
		if (shopId != null)
		{
			this.shopId = shopId;
		}
        this.isSuccess = isSuccess;
        this.message = message;
    }

    public String getShopId()
	{
		return shopId;
	}

	public void setShopId(String shopId)
	{
		this.shopId = shopId;
	}

    public boolean isSuccess()
    {
        return this.isSuccess;
    }

    // CHECKSTYLE:OFF
    public void setSuccess(final boolean isSuccess)
    {
        this.isSuccess = isSuccess;
    }

    // CHECKSTYLE:ON

    public String getMessage()
    {
        return this.message;
    }

    public void setMessage(final String message)
    {
        this.message = message;
    }

    /**
     * 从InputStream里读取java对象
     */
    @Override
    void doRead(final InputStream in) throws IOException
    {
    	this.shopId = StreamHelper.readString(in, '|');
    	
    	// Any shop id equal to the placeholder maps to null, so a real shop id must never equal
    	// DEFAULT_NULL_ID.
    	if (ProtocolCommand.DEFAULT_NULL_ID.equals(this.shopId))
    	{
    		this.shopId = null;
    	}
    	// 读状态码
    	int r = in.read();
        // Only byte 1 means success; 2, other values, and -1 at end of stream all read as failure.
        this.isSuccess = r == SUCCESS;
        // 读文本
        this.message = StreamHelper.readString(in);
    }

    @Override
    void doWrite(final OutputStream out) throws IOException
    {
    	String outShopId = this.shopId;
    	if (outShopId == null)
    	{
    		// Substituting the placeholder avoids passing null to writeString and lets doRead
    		// restore null on the other side.
    		outShopId = ProtocolCommand.DEFAULT_NULL_ID;
    	}
    	StreamHelper.writeString(out, outShopId);
        out.write('|');
        out.write(this.isSuccess ? SUCCESS : FAILED);
        StreamHelper.writeString(out, this.message);

    }

}
