/*
 * Connects a client and a server over Wire.Loopback, each chain with a recording filter in front
 * of a KeepAliveFilter. The client's filter sends Heartbeat after one idle second and the server's
 * answers with HeartbeatReply. The recording filters see both messages, but the keep-alive filters
 * consume them, so neither handler gets anything.
 */
package com.elnolin.protocol.filter.keepalive;

import static org.junit.Assert.assertTrue;

import com.elnolin.protocol.Wire;
import com.elnolin.protocol.domain.sort.Heartbeat;
import com.elnolin.protocol.domain.sort.HeartbeatReply;
import com.elnolin.protocol.regist.ServerProtocolRegist;

import java.util.concurrent.TimeUnit;

import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.keepalive.KeepAliveFilter;
import org.junit.Test;

/**
 * An idle client sends Heartbeat, the server answers HeartbeatReply, and neither reaches
 * a handler.
 */
public class KeepAliveTest {

	@Test
	public void anIdleClientsHeartbeatIsAnsweredAndReachesNoHandler() throws Exception {
		Wire.Recording serverHandler = new Wire.Recording();
		Wire.Recording clientHandler = new Wire.Recording();
		Wire.Seen serverSeen = new Wire.Seen();
		Wire.Seen clientSeen = new Wire.Seen();
		try (Wire.Loopback loopback = new Wire.Loopback(new ServerProtocolRegist())) {
			// "seen" is added before "keepAlive" so it records a message before the keep-alive
			// filter swallows it.
			loopback.serverChain.addLast("seen", serverSeen);
			loopback.serverChain.addLast("keepAlive", new KeepAliveFilter(new ResponseKeepAliveMessageFactory()));
			KeepAliveFilter request = new KeepAliveFilter(new RequestKeepAliveMessageFactory(), IdleStatus.BOTH_IDLE);
			// The interval is in seconds, so a Heartbeat goes out after one second of idleness in
			// either direction.
			request.setRequestInterval(1);
			loopback.clientChain.addLast("seen", clientSeen);
			loopback.clientChain.addLast("keepAlive", request);
			IoSession session = loopback.connect(serverHandler, clientHandler);

			assertTrue(serverSeen.messages.poll(10, TimeUnit.SECONDS) instanceof Heartbeat);
			assertTrue(clientSeen.messages.poll(10, TimeUnit.SECONDS) instanceof HeartbeatReply);
			assertTrue(session.isConnected());
		}
		// Checked after the loopback closes, so no keep-alive message reached a handler during the
		// whole session.
		assertTrue(serverHandler.messages.isEmpty());
		assertTrue(clientHandler.messages.isEmpty());
	}

}
