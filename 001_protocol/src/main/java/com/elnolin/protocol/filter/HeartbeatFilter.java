/*
 * Drops heartbeat messages: a buffer whose first byte equals Heartbeat.FLAG is logged at debug
 * level and consumed, any other buffer is rewound and passed on, and non-buffer messages pass
 * through untouched.
 */
package com.elnolin.protocol.filter;

import com.elnolin.protocol.domain.sort.Heartbeat;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.filterchain.IoFilter;
import org.apache.mina.core.filterchain.IoFilterAdapter;
import org.apache.mina.core.session.IoSession;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 心跳包过滤器
 *
 */
class HeartbeatFilter extends IoFilterAdapter implements IoFilter {

    private static final Logger logger = LoggerFactory.getLogger(HeartbeatFilter.class);

    @Override
    public void messageReceived(NextFilter nextFilter, IoSession session, Object message) throws Exception {
        if (!(message instanceof IoBuffer)) {
            nextFilter.messageReceived(session, message);
        } else {
            IoBuffer in = (IoBuffer) message;
            // get() reads one signed byte and advances the position, which the rewind below undoes
            // for non-heartbeat buffers.
            int flag = in.get();
            // 首字节为10表示心跳包
            if (Heartbeat.FLAG.intValue() == flag) {
                if (logger.isDebugEnabled()) {
                    logger.debug("messageReceived(NextFilter, IoSession, Object) - 收到心跳包");
                }
                return;
            } else {
                in.rewind();
                super.messageReceived(nextFilter, session, message);
            }

        }
    }
}
