/*
 * One fragment of a larger payload. The header is a 4-byte int id and a 2-byte short order number,
 * written big-endian by DataOutputStream, followed by the raw fragment bytes. read takes the
 * header and then drains the stream to its end as the payload, so the input must hold exactly one
 * fragment. isFirst treats order 1 as the first fragment.
 */
package com.elnolin.protocol.domain.sort;

import com.elnolin.protocol.core.domain.IProtocolSort;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 数据分包处理
 * 
 * 
 */
public class MultiPacket implements IProtocolSort
{
    private static final int BUFFER_SIZE = 1024;

    /**
     * 提供反序列
     */
    private static final long serialVersionUID = 1L;

    public static final Integer FLAG = 100;

    private MultiPacketId multiPacketId = new MultiPacketId();

    private byte[] bytes;

    public MultiPacket()
    {
        super();
    }

    /**
     *
     * @param id
     * @param order
     * @param bytes
     */
    public MultiPacket(final int id, final short order, final byte[] bytes) {
        this.multiPacketId.setId(id);
        this.multiPacketId.setOrder(order);
        this.bytes = bytes;
    }

    public boolean isFirst()
    {
        return this.multiPacketId.getOrder() == 1;
    }

    public MultiPacketId getMultiPacketId()
    {
        return this.multiPacketId;
    }

    public void setMultiPacketId(final MultiPacketId multiPacketId)
    {
        this.multiPacketId = multiPacketId;
    }

    public byte[] getBytes()
    {
        return this.bytes;
    }

    public void setBytes(final byte[] bytes)
    {
        this.bytes = bytes;
    }

    @Override
    public void read(final InputStream in) throws IOException
    {
        DataInputStream inputStream = null;
        // An existing DataInputStream is reused; any other stream is wrapped so that readInt and
        // readShort can decode the big-endian header, which throws EOFException if fewer than 6
        // bytes arrive.
        if (in instanceof DataInputStream)
        {
            inputStream = (DataInputStream) in;
        }
        else
        {
            inputStream = new DataInputStream(in);
        }

        this.multiPacketId.setId(inputStream.readInt());
        this.multiPacketId.setOrder(inputStream.readShort());

        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] b = new byte[BUFFER_SIZE];
        int r = 0;
        while ((r = inputStream.read(b)) != -1)
        {
            bo.write(b, 0, r);
        }
        // With no bytes after the header, the payload is left unchanged (null on a fresh instance)
        // rather than set to an empty array.
        if (bo.size() > 0)
        {
            this.bytes = bo.toByteArray();
        }
    }

    @Override
    public void write(final OutputStream out) throws IOException
    {
        DataOutputStream outputStream = null;
        if (out instanceof DataOutputStream)
        {
            outputStream = (DataOutputStream) out;
        }
        else
        {
            outputStream = new DataOutputStream(out);
        }
        outputStream.writeInt(this.multiPacketId.getId());
        outputStream.writeShort(this.multiPacketId.getOrder());
        if (this.bytes != null)
        {
            outputStream.write(this.bytes);
        }
        // Example: id 7, order 1 and three payload bytes write 4 + 2 + 3 = 9 bytes; flush pushes
        // them through the wrapping stream.
        outputStream.flush();
    }
}
