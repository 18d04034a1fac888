/*
 * Splits large outgoing buffers into numbered MultiPacket pieces and joins incoming pieces back
 * into one buffer for the next filter in the chain. On receive, a buffer whose first byte equals
 * MultiPacket.FLAG is parsed as a piece and added to the UnDataPacket kept under its session and
 * piece id. Only the assembled bytes travel on, once testOk reports completion; other buffers pass
 * unchanged. Two locks guard the shared state: mapRwLock covers adding and removing per-session
 * maps, and rwLock covers the inner maps and their UnDataPacket contents for every session. A
 * scheduled SessionMonitor drops pieces left idle too long, sessionClosed drops a session's map,
 * and destroy stops the monitor.
 */
package com.elnolin.protocol.filter;

import com.elnolin.eatery.core.TaskThreadFactory;
import com.elnolin.protocol.domain.sort.MultiPacket;
import com.elnolin.protocol.packet.DataPacket;
import com.elnolin.protocol.packet.UnDataPacket;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.filterchain.IoFilterAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.core.write.WriteRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 大数据包分包发送、分包接收合包过滤器
 */
public class DataPacketFilter extends IoFilterAdapter {

    private static final Logger logger = LoggerFactory.getLogger(DataPacketFilter.class);


    /**
     * Last id handed out for split outgoing messages; only getId changes it, under the instance
     * monitor.
     */
    private int id;
    /**
     * 长连接检查频度
     */
    private static final long MONITOR_SEQ = 30 * 1000L;
    /**
     * 单个未收完消息接收超时
     */
    private static final long TIME_OUT = 5 * 60 * 1000L;
    /**
     * Session相关的数据
     */
    private Map<IoSession, Map<Integer, UnDataPacket>> sessionDataPacketMap =Collections.synchronizedMap(new HashMap< IoSession,Map<Integer,UnDataPacket>>());
    /**
     * sessionMap add and remove 锁
     */
    private ReadWriteLock mapRwLock = new ReentrantReadWriteLock();
    /**
     * 自动线程锁，管理DataPacket里面MultiPacket 数组
     */
    private ReadWriteLock rwLock = new ReentrantReadWriteLock();
    /**
     * session 监控线程池
     */
    private ScheduledThreadPoolExecutor threadPoolExecutor = new ScheduledThreadPoolExecutor(1, new TaskThreadFactory(
            "protocol-dataPacket-"), new ThreadPoolExecutor.DiscardOldestPolicy());

    /**
     * 构造函数
     */
    public DataPacketFilter() {
        // The first check runs 30 s after construction, and each later one runs 30 s after the
        // previous run ends, on the pool's single thread.
        threadPoolExecutor.scheduleWithFixedDelay(new SessionMonitor(), MONITOR_SEQ, MONITOR_SEQ, TimeUnit.MILLISECONDS);
    }

    @Override
    public void messageReceived(NextFilter nextFilter, IoSession session, Object message) throws Exception {
        if (!(message instanceof IoBuffer)) {
            nextFilter.messageReceived(session, message);
        } else {
            IoBuffer in = (IoBuffer) message;
            InputStream inputStream = in.asInputStream();
            // read() gives the first byte as 0 to 255, or -1 for an empty buffer, so an empty
            // buffer is handled as an ordinary message and passed on.
            int flag = inputStream.read();
            if (MultiPacket.FLAG.intValue() != flag) {
                // Reading through the stream advanced the buffer, so rewind puts the position back
                // to 0 before the untouched message goes on.
                in.rewind();
                nextFilter.messageReceived(session, message);
            } else {
                MultiPacket multiPacket = new MultiPacket();
                // Parses the piece header and body from the bytes after the flag byte.
                multiPacket.read(inputStream);
                // Returns the existing partial message for this id, or a new empty one for the
                // first piece.
                UnDataPacket unDataPacket = getSessionUnDataPacket(session, multiPacket.getMultiPacketId().getId());
                //unDataPacket 为线程共用，整个实例必须为自动线程
                rwLock.writeLock().lock();
                try {
                    unDataPacket.addPacket(multiPacket);
                } finally {
                    rwLock.writeLock().unlock();
                }

                if (logger.isDebugEnabled()) {
                    logger.debug("messageReceived(NextFilter, IoSession, Object) - 收到需要合包的数据 - id=" + multiPacket.getMultiPacketId().getId() + ", order=" + multiPacket.getMultiPacketId().getOrder());
                }

                // An incomplete message stops here and nothing goes downstream; a later piece with
                // the same id continues it.
                if (!unDataPacket.testOk()) {
                    return;
                }
                if (logger.isDebugEnabled()) {
                    logger.debug("messageReceived(NextFilter, IoSession, Object) - 合包成功 - id=" + multiPacket.getMultiPacketId().getId());
                }
                byte[] bs = unDataPacket.getBytes();

                // The buffer is sized exactly to the assembled bytes; flip then sets the limit to
                // their length and the position to 0, so the next filter reads from the start.
                IoBuffer buf = IoBuffer.allocate(bs.length);
                buf.setAutoExpand(true);
                buf.put(bs);
                buf.flip();
                //收完数据删除数据
                Map<Integer, UnDataPacket> unDataPacketMap = getSessionUnMap(session);
                rwLock.writeLock().lock();
                try {
                    // Removing the finished entry means a later piece reusing this id starts a new
                    // UnDataPacket instead of adding to the completed one.
                    unDataPacketMap.remove(multiPacket.getMultiPacketId().getId());
                } finally {
                    rwLock.writeLock().unlock();
                }

                nextFilter.messageReceived(session, buf);
            }
            return;
        }
    }

    /**
     * 获取一个Session未分包完成的数据
     *
     * @param session
     *            通道
     * @param id
     *            数据id
     * @return 以获取的数据包，为收包完成返回空主体
     **/
    private UnDataPacket getSessionUnDataPacket(IoSession session, int id) {
        Map<Integer, UnDataPacket> unDataPackets = getSessionUnMap(session);

        // The check, put and get share one lock, so the monitor cannot remove the entry between them.
        rwLock.writeLock().lock();
        try {
            if (!unDataPackets.containsKey(id)) {
                unDataPackets.put(id, new UnDataPacket());
            }
            return unDataPackets.get(id);
        } finally {
            rwLock.writeLock().unlock();
        }
    }

    /**
     * 获取一个session对应到还未收到完整的数据
     *
     * @param session
     * @return 目前session收到还没处理完的数据
     */
    private Map<Integer, UnDataPacket> getSessionUnMap(IoSession session) {
        // Creates an empty per-session map the first time a session is seen; the put runs under
        // the mapRwLock write lock so it cannot overlap the monitor's iteration of
        // sessionDataPacketMap.
        if (!sessionDataPacketMap.containsKey(session)) {
            mapRwLock.writeLock().lock();
            try {
                sessionDataPacketMap.put(session, new HashMap<Integer, UnDataPacket>());
            } finally {
                mapRwLock.writeLock().unlock();
            }
        }
        return sessionDataPacketMap.get(session);
    }

    @Override
    public void sessionClosed(NextFilter nextFilter, IoSession session) throws Exception {
        if (sessionDataPacketMap.containsKey(session)) {
            mapRwLock.writeLock().lock();
            try {
                // Discards every partial message of the closed session before the event goes on.
                sessionDataPacketMap.remove(session);
            } finally {
                mapRwLock.writeLock().unlock();
            }
        }
        super.sessionClosed(nextFilter, session);
    }

    @Override
    public void filterWrite(NextFilter nextFilter, IoSession session, WriteRequest writeRequest) throws Exception {
        if (writeRequest.getMessage() instanceof IoBuffer) {
            IoBuffer buffer = (IoBuffer) writeRequest.getMessage();
            // available() counts the remaining bytes; only buffers longer than
            // DataPacket.BUFFER_SIZE are split, and smaller ones go on as they are.
            if (buffer.asInputStream().available() > DataPacket.BUFFER_SIZE) {
                int thisId = getId();
                DataPacket dataPacket = new DataPacket(buffer.asInputStream(), thisId);
                List<MultiPacket> packets = dataPacket.getPackets();
                if (logger.isDebugEnabled()) {
                    logger.debug("filterWrite(NextFilter, IoSession, WriteRequest) - 分包发送数据包 - packets.size()=" + packets.size()
                            + ",id=" + thisId);
                }
                for (MultiPacket multiPacket : packets) {
                    // session.write sends each piece back through the filter chain as a separate
                    // write, and all pieces share thisId so the receiver groups them.
                    session.write(multiPacket);
                }
                // The request itself goes on after its packets, its buffer read to the end, so its
                // future and messageSent complete once they are written.
            }
        }
        nextFilter.filterWrite(session, writeRequest);
    }

    /**
     * 获取多个分包的包Id，保持唯一性
     */
    private synchronized int getId() {
        // Trace from id 0: the first call raises id to 1, returns 1 and leaves 2, and the next
        // call returns 3 and leaves 4. When the first increment reaches Integer.MAX_VALUE the
        // counter restarts, returning 0 and leaving 1.
        id++;
        if (id == Integer.MAX_VALUE) {
            id = 0;
        }
        return id++;
    }

    @Override
    public void destroy() throws Exception {

        super.destroy();
        // shutdownNow interrupts a monitor run in progress and drops pending runs; the null and
        // isShutdown checks mean a repeated destroy skips this block.
        if (threadPoolExecutor != null && !threadPoolExecutor.isShutdown()) {
            logger.debug("close DataPacket pool");
            threadPoolExecutor.shutdownNow();
        }
    }

    /**
     * session监控，解决session过期
     */
    class SessionMonitor implements Runnable {
        @Override
        public void run() {
            // One timestamp serves the whole pass, so every entry is judged against the same
            // moment.
            final long timeTo = System.currentTimeMillis();

            //遍历所有session choice 过期的数据
            mapRwLock.readLock().lock();
            // The mapRwLock read lock keeps sessions from being added or removed while values() is
            // iterated; the early return and any exception still release it in finally.
            try {
                Collection<Map<Integer, UnDataPacket>> values = sessionDataPacketMap.values();
                if (values.isEmpty()) {
                    return;
                }
                for (Map<Integer, UnDataPacket> unDatapacketMap : values) {
                    List<Integer> needRemove = new ArrayList<Integer>();
                    rwLock.readLock().lock();
                    try {
                        Set<Map.Entry<Integer, UnDataPacket>> unDataPacketEntrys = unDatapacketMap.entrySet();
                        if (unDataPacketEntrys.isEmpty()) {
                            // continue still runs the finally block, so the read lock is released
                            // before the next session is checked.
                            continue;
                        }
                        for (Map.Entry<Integer, UnDataPacket> unDataPacketEntry : unDataPacketEntrys) {
                            // An entry whose last piece arrived more than TIME_OUT ago is stale: 6
                            // minutes gives 360000 > 300000, so it is collected, while 4 minutes
                            // gives 240000 and it is kept.
                            if (timeTo - unDataPacketEntry.getValue().getLastReceiveTime() > TIME_OUT) {
                                needRemove.add(unDataPacketEntry.getKey());
                            }
                        }
                    } finally {
                        rwLock.readLock().unlock();
                    }
                    // Removal is a second step under the write lock because a
                    // ReentrantReadWriteLock read lock cannot be upgraded while held, and removing
                    // entries while iterating entrySet would break the iteration.
                    rwLock.writeLock().lock();
                    try {
                        for (Integer key : needRemove) {
                            unDatapacketMap.remove(key);
                        }
                    } finally {
                        rwLock.writeLock().unlock();
                    }
                }
            } finally {
                mapRwLock.readLock().unlock();
            }

        }

    }
}
