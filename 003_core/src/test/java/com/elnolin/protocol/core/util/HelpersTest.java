/*
 * Checks three helpers. NetUtils.getIP gives the dotted address. StringHelper round-trips null,
 * empty and non-ASCII text as UTF-8. ProtocolUtils' refresh flag is set only for the thread that
 * called refresh.
 */
package com.elnolin.protocol.core.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;

/**
 * NetUtils, StringHelper and ProtocolUtils.
 */
public class HelpersTest {

	@Test
	public void addressesNullMarkersAndRefreshFlagsHoldTheirRules() throws Exception {
		InetAddress address = InetAddress.getByAddress(new byte[] { (byte) 192, (byte) 168, 0, (byte) 255 });
		assertEquals("192.168.0.255", NetUtils.getIP(address));

		assertNull(StringHelper.toString(StringHelper.toBytes(null)));
		assertEquals("", StringHelper.toString(StringHelper.toBytes("")));
		assertEquals("店铺", StringHelper.toString(StringHelper.toBytes("店铺")));
		// "店" is three bytes in UTF-8, which shows toBytes uses that encoding.
		assertArrayEquals(new byte[] { (byte) 0xE5, (byte) 0xBA, (byte) 0x97 }, StringHelper.toBytes("店"));

		assertFalse(ProtocolUtils.hasRefresh());
		ProtocolUtils.refresh();
		assertTrue(ProtocolUtils.hasRefresh());
		// The new thread starts with the flag true and gets false from hasRefresh, so the refresh
		// made on the test thread is invisible there.
		final AtomicBoolean otherThread = new AtomicBoolean(true);
		Thread thread = new Thread(() -> otherThread.set(ProtocolUtils.hasRefresh()));
		thread.start();
		thread.join();
		assertFalse(otherThread.get());
	}

}
