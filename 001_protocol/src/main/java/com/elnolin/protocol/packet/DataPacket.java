/*
 * Reads a whole input stream into memory, puts its 4-byte length in front and cuts the result into
 * MultiPacket chunks under one id, numbered from 1. All the work happens in the constructor, so
 * the stream is fully consumed before getPackets can be called.
 */
package com.elnolin.protocol.packet;

import com.elnolin.protocol.domain.sort.MultiPacket;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 传输层数据包,接口默认缓冲1200byte.<br>
 */
public class DataPacket {
	public static final int BUFFER_SIZE = 1200;// 接口缓冲
	/**
	 * Bytes held back per chunk, so each chunk carries at most 1200 - 7 = 1193 bytes of the framed
	 * data.
	 */
	public static final int APPEND_SIZE = 7;// 添加长度

	private List<MultiPacket> packets;

	private InputStream in;
	private int id;

	public DataPacket(InputStream in, int id) throws IOException {
		super();
		this.in = in;
		this.id = id;
		pack();
	}

	private void pack() throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		ByteArrayOutputStream result = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(result);

		byte[] bs = new byte[BUFFER_SIZE];
		int r = 0;
		while ((r = in.read(bs)) != -1) {
			bo.write(bs, 0, r);
		}
		// DataOutputStream writes this length as a big-endian int; UnDataPacket reads it back from
		// the first chunk and strips it.
		out.writeInt(bo.size());
		out.write(bo.toByteArray());
		out.flush();

		packets = new ArrayList<MultiPacket>();
		short i = 1;
		int len = BUFFER_SIZE - APPEND_SIZE;
		byte[] bytes = result.toByteArray();
		// Example: a 2000-byte stream becomes 2004 framed bytes, split into chunks of 1193 and 811
		// with orders 1 and 2. An empty stream still yields one 4-byte chunk.
		for (int offset = 0; offset < bytes.length; offset += len) {
			if (len + offset > bytes.length) {
				len = bytes.length - offset;
			}
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			bout.write(bytes, offset, len);
			packets.add(new MultiPacket(id, i++, bout.toByteArray()));
		}
	}

	public List<MultiPacket> getPackets() {
		return packets;
	}
}
