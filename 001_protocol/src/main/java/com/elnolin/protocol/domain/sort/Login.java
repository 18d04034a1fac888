/*
 * Login message that carries a shop id, MAC text and an optional version after the client id. The
 * body layout is shopId, '|', mac, '|', version. doRead parses the same order, so both methods
 * must change together.
 */
package com.elnolin.protocol.domain.sort;

import com.elnolin.protocol.core.util.StreamHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 登陆
 * 
 * 
 */
public class Login extends AbstractSignSort implements ILogin
{
    private static final long serialVersionUID = 1L;

    public static final Integer FLAG = 21;

    private String shopId;

    private String mac;
    
    private Double version;

    public Login()
    {
        super();
    }

    /**
     *
     * @param shopId
     * @param mac
     */
    public Login(final String shopId, final String mac)
    {
        this.shopId = shopId;
        this.mac = mac;
    }
    
    /**
     *
     * @param shopId
     * @param mac
     * @param version
     */
    public Login(final String shopId, final String mac, Double version)
    {
        this.shopId = shopId;
        this.mac = mac;
        this.version = version;
    }

    public Double getVersion()
	{
		return version;
	}

	public void setVersion(Double version)
	{
		this.version = version;
	}

	public String getMac()
    {
        return this.mac;
    }

    public void setMac(final String mac)
    {
        this.mac = mac;
    }

    public String getShopId()
    {
        return this.shopId;
    }

    public void setShopId(final String shopId)
    {
        this.shopId = shopId;
    }

    @Override
    void doWrite(final OutputStream out) throws IOException
    {
        StreamHelper.writeString(out, this.shopId);
        out.write('|');
        StreamHelper.writeString(out, this.mac);
        out.write('|');
        // The version is written last, with no trailing separator, as Double text such as "2.0",
        // or as null when unset.
        StreamHelper.writeString(out, this.version == null ? null : this.version.toString());
    }

    @Override
    void doRead(final InputStream in) throws IOException
    {
        this.shopId = StreamHelper.readString(in, '|');
        this.mac = StreamHelper.readString(in, '|');
        final String version = StreamHelper.readString(in);
        // Missing or empty version text maps back to null. Any other text must parse as a double,
        // or Double.valueOf throws NumberFormatException.
        this.version = version == null || version.isEmpty() ? null : Double.valueOf(version);
    }

}
