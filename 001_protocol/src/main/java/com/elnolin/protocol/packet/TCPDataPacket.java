/*
 * Frames a MINA buffer for a TCP stream: it writes a 4-byte length taken from the buffer's limit,
 * copies in the buffer's bytes and flips the result for reading. The source buffer is freed
 * afterwards.
 */
package com.elnolin.protocol.packet;

import java.io.IOException;

import org.apache.mina.core.buffer.IoBuffer;

/**
 * TCP 流数据打包.主要进行包长度分离操作 <br>
 */
public class TCPDataPacket {

	private IoBuffer byteBuffer = null;

	public TCPDataPacket(IoBuffer buf) throws IOException {
		byteBuffer = IoBuffer.allocate(buf.limit() + 4);// 4 byte len
		byteBuffer.putInt(buf.limit());
		byteBuffer.put(buf);
		byteBuffer.flip();
		buf.free();
	}

	public IoBuffer getPacket() {
		return byteBuffer;
	}
}
