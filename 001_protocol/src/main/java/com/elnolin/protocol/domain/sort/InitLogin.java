/*
 * Initial login message that carries a shop code, a password, MAC text and an optional version
 * after the client id written by the base class. doWrite puts the four values in that order with
 * '|' between them. doRead reads them back in the same order, so the two methods must change
 * together.
 */
package com.elnolin.protocol.domain.sort;

import com.elnolin.protocol.core.util.StreamHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 初始化登陆
 * 
 * 
 */
public class InitLogin extends AbstractSignSort implements ILogin
{
	

    private static final long serialVersionUID = 1L;
    public static final Integer FLAG = 20;

    private String shopCode;

    private String password;

    private String mac;
    
    private Double version;

    public InitLogin()
    {
        super();
    }

    /**
     *
     * @param shopCode
     * @param password
     * @param mac
     */
    public InitLogin(final String shopCode, final String password, final String mac)
    {
        this.shopCode = shopCode;
        this.password = password;
        this.mac = mac;
    }
    
    /**
     *
     * @param shopCode
     * @param password
     * @param mac
     * @param version
     */
    public InitLogin(final String shopCode, final String password, final String mac, Double version)
    {
        this.shopCode = shopCode;
        this.password = password;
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

    public String getShopCode()
    {
        return this.shopCode;
    }

    public void setShopCode(final String shopCode)
    {
        this.shopCode = shopCode;
    }

    public String getPassword()
    {
        return this.password;
    }

    public void setPassword(final String password)
    {
        this.password = password;
    }

    public String getMac()
    {
        return this.mac;
    }

    public void setMac(final String mac)
    {
        this.mac = mac;
    }

    /**
     * 从InputStream里读取java对象
     */
    @Override
    void doRead(final InputStream in) throws IOException
    {
        // The first three fields are read with '|' as the delimiter, matching the separators
        // doWrite emits. The version comes last and is read without a delimiter.
        this.shopCode = StreamHelper.readString(in, '|');
        this.password = StreamHelper.readString(in, '|');
        this.mac = StreamHelper.readString(in, '|');
        final String version = StreamHelper.readString(in);
        // Missing or empty version text becomes null. Any other text is parsed by Double.valueOf,
        // which throws NumberFormatException on malformed input.
        this.version = version == null || version.isEmpty() ? null : Double.valueOf(version);
    }

    @Override
    void doWrite(final OutputStream out) throws IOException
    {
        StreamHelper.writeString(out, this.shopCode);
        out.write('|');
        StreamHelper.writeString(out, this.password);
        out.write('|');
        StreamHelper.writeString(out, this.mac);
        out.write('|');
        // A null version is passed to writeString as null, and a set version as Double.toString
        // text. Example: 1.5 is written as "1.5" and parsed back to 1.5.
        StreamHelper.writeString(out, this.version == null ? null : this.version.toString());
    }

}
