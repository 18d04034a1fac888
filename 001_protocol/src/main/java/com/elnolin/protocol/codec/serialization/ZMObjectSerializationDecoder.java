package com.elnolin.protocol.codec.serialization;

import com.elnolin.protocol.core.domain.IProtocolSort;
import com.elnolin.protocol.core.domain.ProtocolRegist;
import com.elnolin.protocol.core.exception.NotRegistProtocolClassException;

import java.io.IOException;
import java.io.InputStream;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This reads the same length-prefixed frames as ZMMessageDecoder. Returning false keeps the unread
 * bytes buffered until more data arrives.
 */
public class ZMObjectSerializationDecoder extends CumulativeProtocolDecoder {
    private static final Logger logger = LoggerFactory.getLogger(ZMObjectSerializationDecoder.class);
    private int maxObjectSize = 10 * 1024 * 1024; // 10M
    private ProtocolRegist protocolRegist;

    public ZMObjectSerializationDecoder(ProtocolRegist protocolRegist) {
        this.protocolRegist = protocolRegist;
    }

    /**
     * Returns the allowed maximum size of the object to be decoded. If the size
     * of the object to be decoded exceeds this value, this decoder will throw a
     * {@link org.apache.mina.core.buffer.BufferDataException}. The default value is <tt>10485760</tt> (10MB).
     */
    public int getMaxObjectSize() {
        return maxObjectSize;
    }

    /**
     * Sets the allowed maximum size of the object to be decoded. If the size of
     * the object to be decoded exceeds this value, this decoder will throw a
     * {@link org.apache.mina.core.buffer.BufferDataException}. The default value is <tt>10485760</tt> (10MB).
     */
    public void setMaxObjectSize(int maxObjectSize) {
        // A size of zero or less is rejected, so the limit is always positive.
        if (maxObjectSize <= 0) {
            throw new IllegalArgumentException("maxObjectSize: " + maxObjectSize);
        }
        this.maxObjectSize = maxObjectSize;
    }

    @Override
    protected boolean doDecode(IoSession session, IoBuffer in, ProtocolDecoderOutput out) throws Exception {
        // This checks the 4-byte prefix and that the whole body is buffered. A prefix above
        // maxObjectSize makes it throw BufferDataException rather than wait.
        if (!in.prefixedDataAvailable(4, maxObjectSize)) {
            return false;
        }
        // Try to find the first object.
        do {
            int length = in.getInt();
            int oldLimit = in.limit();
            // Limiting the buffer to the frame end keeps read() from running into the next frame's
            // bytes.
            in.limit(in.position() + length);
            if (logger.isDebugEnabled()) {
                logger.debug("decode(IoSession, ByteBuffer, ProtocolDecoderOutput) - 收到数据");
            }
            // IO and instantiation errors are logged and not rethrown, so the method still returns
            // true.
            try {
                InputStream input = in.asInputStream();
                int flag = input.read();
                Class<? extends IProtocolSort> clazz = protocolRegist.getProtocolSort(flag);
                if (clazz == null) {
                    throw new NotRegistProtocolClassException("协议标识没有注册,请与开发人员联系!协议标识为:" + flag);
                }
                IProtocolSort protocolSort = clazz.newInstance();
                protocolSort.read(input);
                if (logger.isDebugEnabled()) {
                    logger.debug("decode(IoSession, ByteBuffer, ProtocolDecoderOutput) - 收到数据包 - protocolSort=" + protocolSort);
                }
                out.write(protocolSort);
            } catch (IOException e) {
                logger.error("decode(IoSession, ByteBuffer, ProtocolDecoderOutput) - 输入输出出错 ", e);
            }  catch (InstantiationException e) {
                logger.error("decode(IoSession, ByteBuffer, ProtocolDecoderOutput) - 实例化对象出错 ", e);
            } catch (IllegalAccessException e) {
                logger.error("decode(IoSession, ByteBuffer, ProtocolDecoderOutput) - 参数访问出错 ", e);
            } finally {
                // The position moves to the frame end and the limit is restored, even after an error
                // or a read() that used less than the frame, so the next frame starts at its prefix.
                in.position(in.limit());
                in.limit(oldLimit);
            }
        } while (in.prefixedDataAvailable(4, maxObjectSize));
        return true;
    }

}
