/*
 * Pairs a packet id with an order number for a split message (分包), as plain serializable data;
 * both fields stay zero until their setters run.
 */
package com.elnolin.protocol.domain.sort;

import java.io.Serializable;

/**
 * 分包标识:包id和包序号
 * 
 * 
 */
public class MultiPacketId implements Serializable
{
    private static final long serialVersionUID = 1L;

    private int id;

    /**
     * Stored as a short, so it holds values from -32768 to 32767.
     */
    private short order;

    public int getId()
    {
        return this.id;
    }

    public void setId(final int id)
    {
        this.id = id;
    }

    public short getOrder()
    {
        return this.order;
    }

    public void setOrder(final short order)
    {
        this.order = order;
    }

}
