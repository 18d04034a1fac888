/*
 * Builds frames in the layout ZMMessageDecoder reads. It writes the class's flag byte and the
 * message body into a growable buffer, then copies them behind a 4-byte prefix holding their
 * combined length.
 */
package com.elnolin.protocol.codec.demux;

import com.elnolin.protocol.core.domain.IProtocolSort;
import com.elnolin.protocol.core.domain.ProtocolRegist;
import com.elnolin.protocol.core.exception.NotRegistProtocolClassException;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;
import org.apache.mina.filter.codec.demux.MessageEncoder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ZMMessageEncoder implements MessageEncoder<IProtocolSort> {

    private static final int BUFFER_SIZE = 1024;
    private static final Logger logger = LoggerFactory.getLogger(ZMMessageEncoder.class);
    private ProtocolRegist protocolRegist;

    public ZMMessageEncoder(ProtocolRegist protocolRegist) {
        this.protocolRegist = protocolRegist;
    }

    @Override
    public void encode(IoSession session, IProtocolSort message, ProtocolEncoderOutput out) throws Exception {

        if (logger.isDebugEnabled()) {
            logger.debug("decode(IoSession, Object, ProtocolEncoderOutput) - 发送数据包 - protocolSort=" + message);
        }
        // An unregistered class fails here, before any bytes are produced.
        Integer flag = protocolRegist.getProtocolSortFlag(message.getClass());
        if (flag == null) {
            throw new NotRegistProtocolClassException("协议类型没有注册,请与开发人员联系!协议类型的类名为:" + message.getClass().getName());
        }
        IoBuffer buf = IoBuffer.allocate(BUFFER_SIZE);//默认大小为1K,但是会自动扩展大小
        buf.setAutoExpand(true);//自动扩展
        // Only the low 8 bits are written, and the decoder reads them back as 0 to 255, so a flag
        // of 300 arrives as 44.
        buf.put(flag.byteValue());
        message.write(buf.asOutputStream());
        // After flip, limit equals the bytes written: the flag byte plus the body.
        buf.flip();
        // A flag byte plus 99 body bytes gives a limit of 100, so the frame is 104 bytes: the
        // prefix 100, then those 100 bytes.
        IoBuffer framed = IoBuffer.allocate(buf.limit() + 4);
        framed.putInt(buf.limit());
        framed.put(buf);
        framed.flip();
        out.write(framed);
    }

}
