/*
 * Turns an outgoing IProtocolSort into one IoBuffer: the registered flag as the first byte, then
 * whatever the object's own write emits. The flag comes from the shared ProtocolRegist by exact
 * class. Messages that are not protocol objects, or not registered, are refused with exceptions
 * before any buffer is allocated. This layout matches what ProtocolSortDecoder reads back.
 */
package com.elnolin.protocol.core.filter.codec.sort;

import com.elnolin.protocol.core.domain.IProtocolSort;
import com.elnolin.protocol.core.domain.ProtocolRegist;
import com.elnolin.protocol.core.exception.NotProtocolObjectException;
import com.elnolin.protocol.core.exception.NotRegistProtocolClassException;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 描述：
 * 协议大项编码器
 */
public class ProtocolSortEncoder extends ProtocolEncoderAdapter {

	/**
	 * 初始化缓大小
	 */
	private static final int BUFFER_SIZE = 1024;

	/**
	 * 日志
	 */
	private static final Logger logger = LoggerFactory.getLogger(ProtocolSortEncoder.class);

	private ProtocolRegist protocolRegist;

	/**
	 * 构造
	 * @param protocolRegist
	 */
	public ProtocolSortEncoder(ProtocolRegist protocolRegist) {
		this.protocolRegist = protocolRegist;
	}

	/**
	 * (non-Javadoc)
	 * @see org.apache.mina.filter.codec.ProtocolEncoder#encode(org.apache.mina.core.session.IoSession,
	 * java.lang.Object, org.apache.mina.filter.codec.ProtocolEncoderOutput)
	 */
	public void encode(IoSession session, Object message, ProtocolEncoderOutput out) throws Exception {
		// Anything that is not an IProtocolSort is refused here, and the exception message names
		// its class.
		if (!(message instanceof IProtocolSort)) {
			throw new NotProtocolObjectException("不是协议对象错误,这里只接受IProtocolSort类型的对象."
				+ "输入的对象为:" + message.getClass().getName());
		}
		if (ProtocolSortEncoder.logger.isDebugEnabled()) {
			ProtocolSortEncoder.logger
				.debug("decode(IoSession, Object, ProtocolEncoderOutput) - " + "发送数据包 - " + "protocolSort=" + message);
		}
		// 获取协议对象
		IProtocolSort protocolSort = (IProtocolSort) message;
		// 获取协议标识符
		Integer flag = this.protocolRegist.getProtocolSortFlag(protocolSort.getClass());
		// Encoding needs an exact-class registration; subclasses of a registered class end up
		// here.
		if (flag == null) {
			throw new NotRegistProtocolClassException("协议类型没有注册,请与开发人员联系!协议类型的类名为:"
				+ protocolSort.getClass().getName());
		}
		// 分配缓存
		IoBuffer buf = IoBuffer.allocate(ProtocolSortEncoder.BUFFER_SIZE);
		// 设置IoBuffer自动扩展属性
		buf.setAutoExpand(true);
		// 设置协议对象的标识符
		buf.put(flag.byteValue());
		// 设置协议对象的字节流
		protocolSort.write(buf.asOutputStream());
		// 切换IoBuffer模式为读模式
		buf.flip();
		// byteValue keeps the low 8 bits, so flag 200 goes out as byte 0xC8, and the decoder's
		// InputStream.read gives back 200. The 1024-byte buffer grows by auto-expand for longer
		// bodies. After flip, the buffer covers the flag and body from position 0 to the written
		// limit.
		out.write(buf);
	}

}
