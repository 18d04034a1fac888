/*
 * Checks the two triggers against a handler that records its calls. Each run of WaitSendMonitor
 * calls sendAll once. Each run of WaitSendMulticastListener takes one datagram from the multicast
 * group. A datagram holding shop ids separated by "|" becomes one sendShops call with the trimmed,
 * non-empty ids; an empty datagram calls nothing.
 */
package com.elnolin.protocol.runnable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assume.assumeTrue;

import com.elnolin.protocol.IProtocolHandler;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The timed send and the multicast send trigger call the handler.
 */
public class WaitSendTest {

	/**
	 * The multicast group that both the listener and the sender use.
	 */
	private static final String GROUP = "239.255.42.99";

	private final List<Object> calls = new ArrayList<Object>();

	/**
	 * sendShops records the id list itself so the test can check how the text was split. The other
	 * methods record their names.
	 */
	private final IProtocolHandler handler = new IProtocolHandler() {

		public void sendAll() {
			WaitSendTest.this.calls.add("sendAll");
		}

		public void sendNewRecords() {
			WaitSendTest.this.calls.add("sendNewRecords");
		}

		public void sendShops(List<String> shopEntityIds) {
			WaitSendTest.this.calls.add(shopEntityIds);
		}

		public void forceSendShops(List<String> shopEntityIds) {
			WaitSendTest.this.calls.add("forceSendShops");
		}
	};

	@Test
	public void eachRunOfTheMonitorCallsSendAll() {
		WaitSendMonitor monitor = new WaitSendMonitor();
		monitor.setProtocolHandler(this.handler);
		monitor.run();
		monitor.run();
		assertEquals(Arrays.asList("sendAll", "sendAll"), this.calls);
	}

	@Test
	public void eachDatagramOfShopIdsCallsSendShopsAndAnEmptyOneNothing() throws Exception {
		// The listener sends on InetAddress.getLocalHost(): run only where that is this machine.
		assumeTrue(InetAddress.getLocalHost().isLoopbackAddress());
		// Binding port 0 gets a free port from the system. The socket is closed at once so the
		// listener can bind it.
		int port;
		try (DatagramSocket free = new DatagramSocket(0)) {
			port = free.getLocalPort();
		}
		WaitSendMulticastListener listener = new WaitSendMulticastListener(GROUP, port, this.handler);
		try (MulticastSocket sender = new MulticastSocket()) {
			sender.setInterface(InetAddress.getLocalHost());
			// TTL 1 keeps the datagram from leaving the local network.
			sender.setTimeToLive(1);
			// " 12|| 34 " is split on "|", the pieces trimmed and the empty middle piece dropped,
			// giving ["12","34"].
			receive(listener, sender, " 12|| 34 ", port);
			assertEquals(Arrays.asList(Arrays.asList("12", "34")), this.calls);
			receive(listener, sender, "", port);
			// The size is still 1, so the empty datagram led to no handler call.
			assertEquals(1, this.calls.size());
		}
	}

	private static void receive(WaitSendMulticastListener listener, MulticastSocket sender, String text, int port)
		throws Exception {
		// The listener joined the group when it was made, so the datagram waits for its run.
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		sender.send(new DatagramPacket(bytes, bytes.length, InetAddress.getByName(GROUP), port));
		// One listener run handles one datagram and returns. The join waits up to ten seconds, and
		// the isAlive check fails the test if the run is still blocked.
		Thread listening = new Thread(listener);
		listening.start();
		listening.join(10000);
		assertFalse(listening.isAlive());
	}

}
