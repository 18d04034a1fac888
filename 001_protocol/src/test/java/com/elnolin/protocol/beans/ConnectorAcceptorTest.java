/*
 * Starts a managed acceptor and a connector built by the factory bean, calling afterPropertiesSet
 * and destroy by hand in the order a container would, and checks the socket options each one
 * applies. The server uses the loopback helper's server chain with a ServerProtocolRegist, and a
 * Login written by the connector must reach the recording handler. After destroy, the test probes
 * the port until connections are refused.
 */
package com.elnolin.protocol.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.elnolin.protocol.Wire;
import com.elnolin.protocol.domain.sort.Login;
import com.elnolin.protocol.regist.ServerProtocolRegist;
import com.elnolin.protocol.setting.SocketAcceptorManager;
import com.elnolin.protocol.setting.TcpNoDelaySetting;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.transport.socket.SocketSessionConfig;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;
import org.apache.mina.transport.socket.nio.NioSocketConnector;
import org.junit.Test;

/**
 * The connector bean and the acceptor manager, started as a container starts them.
 */
public class ConnectorAcceptorTest {

	@Test
	@SuppressWarnings("deprecation")
	public void theBeanConnectorReachesTheManagedAcceptorUntilItIsDestroyed() throws Exception {
		Wire.Recording server = new Wire.Recording();
		try (Wire.Loopback chains = new Wire.Loopback(new ServerProtocolRegist())) {
			NioSocketAcceptor acceptor = new NioSocketAcceptor();
			// Port 0 lets the system pick a free port; getLocalAddress reads it back once bound.
			acceptor.setDefaultLocalAddress(new InetSocketAddress("localhost", 0));
			acceptor.setFilterChainBuilder(chains.serverChain);
			acceptor.setHandler(server);
			SocketAcceptorManager manager = new SocketAcceptorManager();
			manager.setSocketAcceptor(acceptor);
			// afterPropertiesSet must leave the acceptor bound with keep-alive on and a linger of
			// 0, as the next checks require.
			manager.afterPropertiesSet();
			assertTrue(acceptor.isActive());
			assertTrue(acceptor.getSessionConfig().isKeepAlive());
			assertEquals(0, acceptor.getSessionConfig().getSoLinger());
			TcpNoDelaySetting noDelay = new TcpNoDelaySetting();
			noDelay.setNioSocketAcceptor(acceptor);
			// A separate bean turns no-delay on for the acceptor's sessions.
			noDelay.afterPropertiesSet();
			assertTrue(acceptor.getSessionConfig().isTcpNoDelay());

			TcpIoConnectorFactoryBean bean = new TcpIoConnectorFactoryBean();
			bean.setFilterChainBuilder(chains.clientChain);
			bean.afterPropertiesSet();
			NioSocketConnector connector = (NioSocketConnector) bean.getObject();
			assertSame(chains.clientChain, connector.getFilterChainBuilder());
			SocketSessionConfig config = connector.getSessionConfig();
			assertTrue(config.isKeepAlive());
			// The connector, unlike the acceptor, keeps no-delay off.
			assertFalse(config.isTcpNoDelay());
			// A 2 MiB read buffer and a 64 KiB send buffer, in bytes.
			assertEquals(2 * 1024 * 1024, config.getReadBufferSize());
			assertEquals(64 * 1024, config.getSendBufferSize());
			assertEquals(0, config.getSoLinger());

			connector.setHandler(new Wire.Recording());
			IoSession session = connector.connect(acceptor.getLocalAddress()).awaitUninterruptibly().getSession();
			session.write(new Login("shop-3", "mac"));
			assertEquals("shop-3", ((Login) server.next()).getShopId());
			// The client is disposed before the manager unbinds, so only the acceptor's port
			// remains to be checked.
			connector.dispose(true);

			// The port is captured while the acceptor is still bound, so the probe below knows
			// where to connect.
			int port = acceptor.getLocalAddress().getPort();
			manager.destroy();
			assertFalse(acceptor.isActive());
			// The JDK closes an unbound server channel when the acceptor's selector next runs, just
			// after unbind returns, so the port may take a moment to stop accepting.
			long deadline = System.currentTimeMillis() + 5000;
			// Each successful connect means the port still listens; the loop retries every 20 ms
			// for up to 5 s, and the IOException of a refused connect ends it.
			while (true) {
				try (Socket socket = new Socket("localhost", port)) {
					assertTrue("the port still accepts after destroy", System.currentTimeMillis() < deadline);
					Thread.sleep(20);
				} catch (IOException expected) {
					break;
				}
			}
			// The test disposes the acceptor itself after destroy; dispose(true) waits for the
			// acceptor's I/O to end.
			acceptor.dispose(true);
		}
	}

}
