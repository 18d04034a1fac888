/*
 * Collects the MultiPacket chunks that DataPacket produces for one message and rebuilds the
 * original bytes. addPacket skips any order number it has already seen. The first chunk's 4-byte
 * length prefix fixes how many chunks to expect, and testOk turns true when that many distinct
 * chunks are held. getInputStream and getBytes then sort the chunks by order and join them once,
 * dropping the prefix, and cache the result. Every addPacket call refreshes lastReceiveTime,
 * duplicates included.
 */
package com.elnolin.protocol.packet;

import com.elnolin.protocol.core.exception.ProtocolException;
import com.elnolin.protocol.domain.sort.MultiPacket;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UnDataPacket {

	private static final int ADD_LENGTH = 4;

	private List<MultiPacket> packets = new ArrayList<MultiPacket>();
	private int packetCount;
	private int dataSize;

	private long lastReceiveTime;// 最后一次收到数据包的时间
	/**
	 * Order numbers seen so far; a repeated chunk is dropped before it can inflate the packet
	 * count.
	 */
	private Set<Short> orderSet = new HashSet<Short>();
	private ByteArrayOutputStream outputStream;

	private final static Logger logger = LoggerFactory.getLogger(UnDataPacket.class);

	public UnDataPacket() {
		updateLastReceiveTime();
	}

	private void updateLastReceiveTime() {
		this.lastReceiveTime = System.currentTimeMillis();
	}

	public void addPacket(MultiPacket packet) throws IOException {
		updateLastReceiveTime();
		if (orderSet.contains(packet.getMultiPacketId().getOrder())) {
			return;
		}
		orderSet.add(packet.getMultiPacketId().getOrder());
		if (packet.isFirst()) {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(packet.getBytes()));
			dataSize = in.readInt();
			if (dataSize < 0 || dataSize > Integer.MAX_VALUE - ADD_LENGTH) {
				throw new IOException("数据包长度无效: " + dataSize);
			}
			int size = dataSize + ADD_LENGTH;
			// Uses the same per-chunk payload as DataPacket. Example: dataSize 2000 gives size
			// 2004, and 1 + 2003 / 1193 = 2 chunks.
			packetCount = 1 + (size - 1) / (DataPacket.BUFFER_SIZE - DataPacket.APPEND_SIZE);// 每包有效数据长度
		}
		packets.add(packet);
	}

	public boolean testOk() {
		// packetCount stays 0 until the first chunk arrives, so chunks received before it can
		// never make the message complete.
		return packetCount > 0 && packetCount == packets.size();
	}

	public synchronized InputStream getInputStream() {
		if (testOk()) {
			if (outputStream == null) {
				unPack();
			}
			return new ByteArrayInputStream(outputStream.toByteArray());
		} else {
			throw new ProtocolException("数据包不完整,无法解析封包!");
		}
	}

	public synchronized byte[] getBytes() {
		// Called only for its check and its one-time unpacking; it throws ProtocolException while
		// the message is incomplete.
		getInputStream();
		return outputStream.toByteArray();
	}

	public long getLastReceiveTime() {
		return lastReceiveTime;
	}

	@SuppressWarnings("resource")
	private void unPack() {

		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			Collections.sort(packets, new Comparator<MultiPacket>() {
				@Override
				public int compare(MultiPacket o1, MultiPacket o2) {

					// The short orders are promoted to int before subtracting, so the difference
					// cannot overflow.
					return o1.getMultiPacketId().getOrder() - o2.getMultiPacketId().getOrder();
				}

			});
			for (MultiPacket packet : packets) {
				out.write(packet.getBytes());
			}
			outputStream = new ByteArrayOutputStream();
			// Skips the 4-byte length prefix that the first chunk carries; the rest is the
			// payload.
			outputStream.write(out.toByteArray(), ADD_LENGTH, out.size() - ADD_LENGTH);
		} catch (IOException e) {
			logger.warn("unPack() - 解包处理品出错", e);
		}
	}
}
