/*
 * Rebuilds one length-prefixed frame, as TCPDataPacket writes it, from TCP data that may arrive in
 * several pieces. The constructor and append copy the new bytes into an auto-expanding accumulator
 * and check it again. Once 4 plus the declared length bytes are present, the body is copied into
 * result and any extra bytes into more. The constructor frees its argument, but append does not.
 */
package com.elnolin.protocol.packet;

import java.io.IOException;

import org.apache.mina.core.buffer.IoBuffer;

/**
 * TCP 流拆包解析.<br>
 */
public class TCPUnDataPacket {

	/**
	 * Stays -1 until the length prefix has been read, then keeps its value across appends so the
	 * prefix is read only once.
	 */
	private int len = -1;
	private IoBuffer outBuf = null;
	private IoBuffer result = null;
	private IoBuffer more = null;

	public TCPUnDataPacket(IoBuffer buf) throws IOException {
		outBuf = IoBuffer.allocate(1024);
		outBuf.setAutoExpand(true);
		read(buf);
		buf.free();
	}

	private void read(IoBuffer buf) throws IOException {
		outBuf.put(buf);
		outBuf.flip();

		doProcess();
	}

	private void doProcess() throws IOException {
		if (outBuf.limit() < 4) {// 至少包含4 字节的数据位
			return;
		}

		if (len == -1) {
			len = outBuf.getInt();
			if (len < 0) {
				throw new IOException("数据包长度无效: " + len);
			}
		}

		// Example: len 10 with 16 bytes buffered puts bytes 4 to 13 into result and leaves the
		// last 2 in more.
		if (outBuf.limit() - 4 >= len) {
			outBuf.position(4);
			result = IoBuffer.allocate(len);
			result.put(outBuf.array(), 4, len);
			result.flip();
			outBuf.position(4 + len);
			if (outBuf.remaining() > 0) {
				more = IoBuffer.allocate(outBuf.remaining());
				more.put(outBuf);
				more.flip();
			}
		}
	}

	public void append(IoBuffer buf) throws IOException {
		// flip left the position at 0; moving it to the old limit makes the next put append after
		// the existing data instead of overwriting it.
		outBuf.position(outBuf.limit());
		read(buf);
	}

	public boolean isOK() {
		return result != null;
	}

	public IoBuffer getResult() {
		return result;
	}

	public IoBuffer getMore() {
		return more;
	}

	/**
	 * Releases every buffer this object still holds, so result and more must not be used after
	 * this call.
	 */
	public void free() {
		if (more != null) {
			more.free();
		}

		if (result != null) {
			result.free();
		}

		if (outBuf != null) {
			outBuf.free();
		}
	}
}
