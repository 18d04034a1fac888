/*
 * Frames messages on a TCP stream. Outgoing non-empty buffers are swapped for the packet
 * TCPDataPacket builds from them. Incoming buffers are merged per session in the TCP_PACKET
 * attribute until TCPUnDataPacket reports a whole message, which is then forwarded. Bytes past
 * that message start the next one, so one buffer can yield several messages and one message can
 * span several buffers.
 */
package com.elnolin.protocol.filter;

import com.elnolin.eatery.exception.BizException;
import com.elnolin.protocol.packet.TCPDataPacket;
import com.elnolin.protocol.packet.TCPUnDataPacket;

import java.io.IOException;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.filterchain.IoFilterAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.core.write.WriteRequest;
import org.apache.mina.core.write.WriteRequestWrapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * TCPSocket分包过滤器
 */
public class TCPDataPacketFilter extends IoFilterAdapter {

    private static final Logger logger = LoggerFactory.getLogger(TCPDataPacketFilter.class);

    private static final String TCP_PACKET = "TCP_PACKET";
    @Override
    public void messageReceived(NextFilter nextFilter, IoSession session, Object message) throws Exception {
        if (!(message instanceof IoBuffer)) {
            nextFilter.messageReceived(session, message);
        } else {
            // Locking on the session stops two reads on the same session from appending to the
            // stored partial packet at the same time.
            synchronized (session) {
                IoBuffer in = (IoBuffer) message;

                TCPUnDataPacket unDataPacket = (TCPUnDataPacket) session.getAttribute(TCP_PACKET);

                // With no stored partial packet, this buffer begins a new message; otherwise its
                // bytes extend the one already waiting.
                if(unDataPacket==null){
                    unDataPacket = new TCPUnDataPacket(in);
                }else{
                    //追加数据
                    unDataPacket.append(in);
                }

                processDataPacket(unDataPacket,nextFilter,session);
            }
        }
    }

    /**
     * 处理从网络传送过来的数据包
     * 如果包里已经含有完整的数据可以处理时，将数据包上抛给下一个过滤器
     * 否则，重新设置续传的数据
     * @param dataPacket 从网络传送过来的数据包
     * @param nextFilter 下一个过滤器
     * @param session 当前会话
     * @throws IOException
     */
    private void processDataPacket(TCPUnDataPacket dataPacket , NextFilter nextFilter , IoSession session) throws IOException {
        if(dataPacket.isOK()){
            nextFilter.messageReceived(session, dataPacket.getResult());

            // getMore returns the bytes past the completed message, or null when the buffer ended
            // exactly at its end.
            IoBuffer more = dataPacket.getMore();
            if(more != null){
                TCPUnDataPacket old = dataPacket;
                dataPacket = new TCPUnDataPacket(more);

                old.free();

                // Recurses once for each complete message held in the leftover bytes, so each one
                // is forwarded in order before any remainder is stored.
                processDataPacket(dataPacket,nextFilter,session);
            }else{
                dataPacket.free();
                session.removeAttribute(TCP_PACKET);
            }
        }else{
            // An incomplete packet is kept on the session for the next received buffer to
            // complete.
            session.removeAttribute(TCP_PACKET);
            session.setAttribute(TCP_PACKET, dataPacket);
        }
    }

    @Override
    public void filterWrite(NextFilter nextFilter, IoSession session, WriteRequest writeRequest) throws Exception {
        if (writeRequest.getMessage() instanceof IoBuffer) {
            IoBuffer ioBuffer = (IoBuffer) writeRequest.getMessage();
            // Empty buffers are not framed and go on as they came.
            if(ioBuffer.hasRemaining()){
                logger.debug("filterWrite()");
                TCPDataPacketWriteRequest request = new TCPDataPacketWriteRequest(writeRequest);
                nextFilter.filterWrite(session, request);
                return;
            }
        }
        nextFilter.filterWrite(session, writeRequest);
    }

    /**
     * Wraps the original write request so that only getMessage changes, returning the framed
     * packet built once in the constructor; other calls reach the parent request through
     * WriteRequestWrapper.
     */
    private class TCPDataPacketWriteRequest extends WriteRequestWrapper {

        private IoBuffer message;

        public TCPDataPacketWriteRequest(WriteRequest parentRequest) {
            super(parentRequest);
            IoBuffer ioBuffer = (IoBuffer)super.getMessage();
            try {
                TCPDataPacket dataPacket = new TCPDataPacket(ioBuffer);
                message = dataPacket.getPacket();
            } catch (IOException e) {
                logger.error("getMessage() - 读取数据出错 - e=" + e, e);
                // A framing failure is logged and rethrown as BizException, so filterWrite fails
                // and nothing is passed down.
                throw new BizException("打包数据出错",e);
            }
        }

        @Override
        public Object getMessage() {
            return message;
        }
    }

}
