/*
 * Decodes frames made of a 4-byte big-endian length followed by a body. The body's first byte is a
 * flag that ProtocolRegist maps to a class, and that class's read() consumes the rest. decodable
 * checks that a complete frame is buffered without consuming anything. decode then builds the
 * object and moves past the frame.
 */
package com.elnolin.protocol.codec.demux;

import com.elnolin.protocol.core.domain.IProtocolSort;
import com.elnolin.protocol.core.domain.ProtocolRegist;
import com.elnolin.protocol.core.exception.NotRegistProtocolClassException;

import java.io.InputStream;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;
import org.apache.mina.filter.codec.demux.MessageDecoder;
import org.apache.mina.filter.codec.demux.MessageDecoderResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ZMMessageDecoder implements MessageDecoder {

    private static final Logger logger = LoggerFactory.getLogger(ZMMessageDecoder.class);

    /**
     * Upper bound on the length prefix: 10 * 1024 * 1024 = 10485760 bytes.
     */
    private static final int MAX_OBJECT_SIZE = 10 * 1024 * 1024; // 10M


    private ProtocolRegist protocolRegist;

    public ZMMessageDecoder(ProtocolRegist protocolRegist) {
        this.protocolRegist = protocolRegist;
    }

    @Override
    public MessageDecoderResult decodable(IoSession session, IoBuffer in) {
        // decodable must leave the buffer where it found it, so every path after reading the
        // prefix restores this position.
        int oldPosition = in.position();//标记老的位置
        if (in.remaining() < 4) {
            return MessageDecoderResult.NEED_DATA;
        }
        int len = in.getInt();
        // A prefix of zero, a negative value or one over 10 MB marks the data as not this
        // protocol.
        if (len <= 0 || len > MAX_OBJECT_SIZE) {
            in.position(oldPosition);
            return MessageDecoderResult.NOT_OK;
        }
        // For example, a prefix of 100 with only 60 bytes behind it returns NEED_DATA until the
        // rest arrives.
        if (in.remaining() < len) {
            in.position(oldPosition);
            return MessageDecoderResult.NEED_DATA;
        }
        //还原标记
        in.position(oldPosition);
        return MessageDecoderResult.OK;
    }

    @Override
    public MessageDecoderResult decode(IoSession session, IoBuffer in, ProtocolDecoderOutput out) throws Exception {
        // Relies on decodable having returned OK, so the prefix and the whole body are already
        // buffered.
        int len = in.getInt();
        int start = in.position();
        IoBuffer result = IoBuffer.allocate(len);
        // The body is copied from the backing array at the current position, so the source
        // buffer's position is untouched here.
        result.put(in.array(), in.arrayOffset() + start, len);//跳过4字节的长度前缀,只取包体
        result.rewind();
        InputStream inputStream = result.asInputStream();
        // The first body byte, read as 0 to 255, selects the class to instantiate.
        int flag = inputStream.read();
        Class<? extends IProtocolSort> clazz = protocolRegist.getProtocolSort(flag);
        if (clazz == null) {
            throw new NotRegistProtocolClassException("协议标识没有注册,请与开发人员联系!协议标识为:" + flag);
        }
        // Each registered class needs an accessible no-argument constructor.
        IProtocolSort protocolSort = clazz.newInstance();
        protocolSort.read(inputStream);
        //将解码后的数据放到输出中
        if (logger.isDebugEnabled()) {
            logger.debug("decode(IoSession, ByteBuffer, ProtocolDecoderOutput) - 收到数据包 - protocolSort=" + protocolSort);
        }
        out.write(protocolSort);

        // Jumps to the frame end whatever read() consumed; with start 4 and len 100 the next frame
        // begins at 104.
        in.position(start + len);
        return MessageDecoderResult.OK;
    }

    @Override
    public void finishDecode(IoSession session, ProtocolDecoderOutput out) throws Exception {
    }

}
