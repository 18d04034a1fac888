/*
 * Spring lifecycle hook for the injected acceptor: once properties are set it tunes the acceptor's
 * session settings and then binds it, and on container shutdown it unbinds it.
 */
package com.elnolin.protocol.setting;

import org.apache.mina.transport.socket.SocketSessionConfig;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;

/**
 * Socket连接设置管理器
 */
public class SocketAcceptorManager implements InitializingBean, DisposableBean {
	private NioSocketAcceptor socketAcceptor;

	public void setSocketAcceptor(NioSocketAcceptor socketAcceptor) {
		this.socketAcceptor = socketAcceptor;
	}

	@Override
	public void afterPropertiesSet() throws Exception {
		SocketSessionConfig socketSessionConfig = socketAcceptor.getSessionConfig();
		socketSessionConfig.setKeepAlive(true);
		socketSessionConfig.setTcpNoDelay(false);
		socketSessionConfig.setReadBufferSize(2 * 1024 * 1024);
		socketSessionConfig.setReceiveBufferSize(2 * 1024 * 1024);
		socketSessionConfig.setSendBufferSize(64 * 1024);
		// A linger of 0 makes close reset the connection and discard unsent data.
		socketSessionConfig.setSoLinger(0);
		// Binding only after configuration means accepted sessions start with these settings.
		socketAcceptor.bind();
	}

	@Override
	public void destroy() throws Exception {
		socketAcceptor.unbind();
	}

}
