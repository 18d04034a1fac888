package com.elnolin.protocol.core.filter.codec.sort;

import com.elnolin.protocol.core.domain.IProtocolSort;
import com.elnolin.protocol.core.domain.ProtocolRegist;
import com.elnolin.protocol.core.exception.NotRegistProtocolClassException;

import java.io.InputStream;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolDecoderAdapter;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 描述：
 * 协议大项解码器
 */
public class ProtocolSortDecoder extends ProtocolDecoderAdapter {

	/**
	 * 日志
	 */
	private static final Logger logger = LoggerFactory.getLogger(ProtocolSortDecoder.class);

	private ProtocolRegist protocolRegist;

	/**
	 * Each decode call treats the buffer as one message: the first byte is the sort flag and the
	 * rest belongs to read. An unregistered flag, or none in an empty buffer, is refused with
	 * NotRegistProtocolClassException, and a registered class needs a public no-argument
	 * constructor for newInstance.
	 */
	public ProtocolSortDecoder(ProtocolRegist protocolRegist) {
		this.protocolRegist = protocolRegist;
	}

	/**
	 * (non-Javadoc)
	 * @see org.apache.mina.filter.codec.ProtocolDecoderAdapter#decode(org.apache.mina.core.session.IoSession,
	 * org.apache.mina.core.buffer.IoBuffer, org.apache.mina.filter.codec.ProtocolDecoderOutput)
	 */
	@Override
	public void decode(IoSession session, IoBuffer in, ProtocolDecoderOutput out) throws Exception {
		// 取得解码器的字节流文件
		InputStream inputStream = in.asInputStream();
		// 第一个字节为标识
		int flag = inputStream.read();
		// 根据标识去取得类型
		Class<? extends IProtocolSort> clazz = this.protocolRegist.getProtocolSort(flag);
		if (clazz == null) {
			throw new NotRegistProtocolClassException("协议标识没有注册,请与开发人员联系!协议标识为:" + flag);
		}
		// 实例化协议对象
		IProtocolSort protocolSort = clazz.newInstance();
		// 读协议对象的字节流
		protocolSort.read(inputStream);
		// Guarded so the sort's toString runs only when debug logging is on.
		if (ProtocolSortDecoder.logger.isDebugEnabled()) {
			ProtocolSortDecoder.logger.debug("decode(IoSession, ByteBuffer, ProtocolDecoderOutput) - " + "收到数据包 - "
				+ "protocolSort=" + protocolSort);
		}
		// 将协议对象传递下去
		out.write(protocolSort);
	}

}
