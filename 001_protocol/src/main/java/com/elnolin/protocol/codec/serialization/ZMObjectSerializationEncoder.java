/*
 * Encodes IProtocolSort messages into frames made of a 4-byte length covering the flag byte and
 * body, followed by those bytes. Each message is first written to a byte array, so its size is
 * known and checked against maxObjectSize before anything reaches the output. Any other message
 * type is rejected at once.
 */
package com.elnolin.protocol.codec.serialization;

import com.elnolin.protocol.core.domain.IProtocolSort;
import com.elnolin.protocol.core.domain.ProtocolRegist;
import com.elnolin.protocol.core.exception.NotRegistProtocolClassException;

import java.io.ByteArrayOutputStream;
import java.io.NotSerializableException;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ZMObjectSerializationEncoder extends ProtocolEncoderAdapter {
    private static final Logger logger = LoggerFactory.getLogger(ZMObjectSerializationEncoder.class);
    /**
     * The default sets no limit below the int range, and the setter accepts only positive values.
     */
    private int maxObjectSize = Integer.MAX_VALUE;
    private ProtocolRegist protocolRegist;

    public ZMObjectSerializationEncoder(ProtocolRegist protocolRegist) {
        this.protocolRegist = protocolRegist;
    }

    public int getMaxObjectSize() {
        return maxObjectSize;
    }

    public void setMaxObjectSize(int maxObjectSize) {
        if (maxObjectSize <= 0) {
            throw new IllegalArgumentException("maxObjectSize: " + maxObjectSize);
        }
        this.maxObjectSize = maxObjectSize;
    }

    public void encode(IoSession session, Object message, ProtocolEncoderOutput out) throws Exception {
        if (!(message instanceof IProtocolSort)) {
            throw new NotSerializableException("您传输的对象不是 IProtocolSort类型，对象的类型是:" + message.getClass().getName());
        }

        if (logger.isDebugEnabled()) {
            logger.debug("decode(IoSession, Object, ProtocolEncoderOutput) - 发送数据包 - protocolSort=" + message);
        }
        // Holds this encoder's monitor for lookup, serialization, write and flush, so concurrent
        // encodes on one instance run one at a time.
        synchronized (this) {
            IProtocolSort protocolSort = (IProtocolSort) message;
            Integer flag = protocolRegist.getProtocolSortFlag(protocolSort.getClass());
            if (flag == null) {
                throw new NotRegistProtocolClassException("协议类型没有注册,请与开发人员联系!协议类型的类名为:" + protocolSort.getClass().getName());
            }

            IoBuffer buf = IoBuffer.allocate(64);
            buf.setAutoExpand(true);

            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            // Writes only the low 8 bits of the flag, matching the single byte the decoders read.
            bout.write(flag.intValue());
            protocolSort.write(bout);

            // The size includes the flag byte, so a flag plus 99 body bytes gives 100.
            int objectSize = bout.size();
            // An oversized message throws before any bytes are written to the output.
            if (objectSize > maxObjectSize) {
                throw new IllegalArgumentException("您的对象太大了: " + objectSize + " (> " + maxObjectSize + ')');
            }
            // The buffer starts at 64 bytes and auto-expands to hold the 4-byte prefix plus
            // objectSize bytes.
            buf.putInt(objectSize);
            buf.put(bout.toByteArray());
            buf.flip();
            out.write(buf);
            // Pushes the encoded buffer on immediately, while the lock is still held.
            out.flush();
        }
        if (logger.isDebugEnabled()) {
            logger.debug("decode(IoSession, Object, ProtocolEncoderOutput) - 发送数据包 - end");
        }
    }

}
