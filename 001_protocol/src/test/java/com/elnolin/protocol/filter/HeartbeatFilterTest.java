/*
 * Drives HeartbeatFilter.messageReceived by hand and checks what it forwards to the next filter,
 * which Wire.recorder collects into the list. A buffer holding the single byte 10 is dropped. A
 * buffer starting with 21 passes with its bytes and position untouched. A message that is not a
 * buffer passes as is.
 */
package com.elnolin.protocol.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elnolin.protocol.Wire;

import java.util.ArrayList;
import java.util.List;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.DummySession;
import org.junit.Test;

/**
 * A received buffer whose first byte is 10 goes no further.
 */
public class HeartbeatFilterTest {

	@Test
	public void heartbeatsAreDroppedAndOtherBuffersPassUnchanged() throws Exception {
		List<Object> received = new ArrayList<Object>();
		HeartbeatFilter filter = new HeartbeatFilter();
		DummySession session = new DummySession();
		filter.messageReceived(Wire.recorder(received, null), session, Wire.buffer(10));
		assertTrue(received.isEmpty());

		// The 10 sits in the middle here, so only the first byte decides whether a buffer is
		// dropped.
		IoBuffer login = Wire.buffer(21, 10, 1);
		filter.messageReceived(Wire.recorder(received, null), session, login);
		assertEquals(1, received.size());
		// Position 0 shows the filter peeked at the first byte without consuming it.
		assertEquals(0, ((IoBuffer) received.get(0)).position());
		assertEquals(Wire.buffer(21, 10, 1), received.get(0));
		filter.messageReceived(Wire.recorder(received, null), session, "already decoded");
		assertEquals("already decoded", received.get(1));
	}

}
