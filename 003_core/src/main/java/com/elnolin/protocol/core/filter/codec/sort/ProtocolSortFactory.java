/*
 * Builds one decoder and one encoder around the same ProtocolRegist at construction. It returns
 * those same two instances for every session, so both directions share one set of flag
 * assignments.
 */
package com.elnolin.protocol.core.filter.codec.sort;

import com.elnolin.protocol.core.domain.ProtocolRegist;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolEncoder;

/**
 * 描述：
 * 编码器工厂类
 */
public class ProtocolSortFactory implements ProtocolCodecFactory {

	/**
	 * 协议大项对象解码器
	 */
	private final ProtocolSortDecoder protocolSortDecoder;

	/**
	 * 协议大项对象编码器
	 */
	private final ProtocolSortEncoder protocolSortEncoder;

	/**
	 * 构造
	 * 
	 * @param protocolRegist
	 *            , 协议注册对象
	 */
	public ProtocolSortFactory(ProtocolRegist protocolRegist) {
		// A null registry is refused here, before either codec is built.
		if (protocolRegist == null) {
			throw new IllegalArgumentException("协议注册表对象不能为空!");
		}
		this.protocolSortDecoder = new ProtocolSortDecoder(protocolRegist);
		this.protocolSortEncoder = new ProtocolSortEncoder(protocolRegist);
	}

	/**
	 * (non-Javadoc)
	 * @see org.apache.mina.filter.codec.ProtocolCodecFactory#getDecoder(org.apache.mina.core.session.IoSession)
	 */
	public ProtocolDecoder getDecoder(IoSession session) throws Exception {
		// The one decoder is shared by all sessions; its only field is the registry reference.
		return this.protocolSortDecoder;
	}

	/**
	 * (non-Javadoc)
	 * @see org.apache.mina.filter.codec.ProtocolCodecFactory#getEncoder(org.apache.mina.core.session.IoSession)
	 */
	public ProtocolEncoder getEncoder(IoSession session) throws Exception {
		return this.protocolSortEncoder;
	}

}
