/*
 * After Spring injects the acceptor, enables TCP_NODELAY on its session config so small writes go
 * out at once instead of being combined by Nagle's algorithm.
 */
package com.elnolin.protocol.setting;

import org.apache.mina.transport.socket.nio.NioSocketAcceptor;
import org.springframework.beans.factory.InitializingBean;

/**
 * 设置Nio不合并发送数据包
 */
@Deprecated
public class TcpNoDelaySetting implements InitializingBean {
	private NioSocketAcceptor nioSocketAcceptor;

	public void setNioSocketAcceptor(NioSocketAcceptor nioSocketAcceptor) {
		this.nioSocketAcceptor = nioSocketAcceptor;
	}

	@Override
	public void afterPropertiesSet() throws Exception {
		nioSocketAcceptor.getSessionConfig().setTcpNoDelay(true);
	}

}
