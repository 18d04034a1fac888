/*
 * Feeds TCPDataPacketFilter writes and reads by hand and records what it passes on. A written
 * payload gets a four-byte big-endian length in front. Received chunks, cut at arbitrary points,
 * are joined and split back into whole payloads. A length that reads as negative ends in an
 * IOException.
 */
package com.elnolin.protocol.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.elnolin.protocol.Wire;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.mina.core.filterchain.IoFilter.NextFilter;
import org.apache.mina.core.session.DummySession;
import org.apache.mina.core.write.DefaultWriteRequest;
import org.junit.Test;

/**
 * TCP framing puts the length in front and rebuilds whole messages from any reads.
 */
public class TCPDataPacketFilterTest {

	private final List<Object> received = new ArrayList<Object>();

	private final List<Object> written = new ArrayList<Object>();

	/**
	 * JUnit makes a new instance per test, so these lists and the filter's buffered state start
	 * empty in each test.
	 */
	private final NextFilter next = Wire.recorder(this.received, this.written);

	private final TCPDataPacketFilter filter = new TCPDataPacketFilter();

	private final DummySession session = new DummySession();

	@Test
	public void writesGetTheirLengthAndReadsAreRebuiltIntoWholeMessages() throws Exception {
		this.filter.filterWrite(this.next, this.session, new DefaultWriteRequest(Wire.buffer(7, 8, 9)));
		// Three payload bytes give the length 0,0,0,3 in front.
		assertEquals(Wire.buffer(0, 0, 0, 3, 7, 8, 9), this.written.get(0));

		// Joined, the chunks read 0,0,0,3,1,2,3 | 0,0,0,1,4 | 0,0,0,2,5,6. So the four reads yield
		// three messages, one completed only in the last read.
		this.filter.messageReceived(this.next, this.session, Wire.buffer(0, 0));
		this.filter.messageReceived(this.next, this.session, Wire.buffer(0, 3, 1));
		this.filter.messageReceived(this.next, this.session, Wire.buffer(2, 3, 0, 0, 0, 1, 4, 0, 0));
		this.filter.messageReceived(this.next, this.session, Wire.buffer(0, 2, 5, 6));
		assertEquals(3, this.received.size());
		assertEquals(Wire.buffer(1, 2, 3), this.received.get(0));
		assertEquals(Wire.buffer(4), this.received.get(1));
		assertEquals(Wire.buffer(5, 6), this.received.get(2));
	}

	@Test
	public void aNegativeLengthIsRefused() throws Exception {
		try {
			// As a signed int, 0xFFFFFFFE is -2.
			this.filter.messageReceived(this.next, this.session, Wire.buffer(0xFF, 0xFF, 0xFF, 0xFE, 1));
			fail("a negative length was taken");
		} catch (IOException expected) {
		}
	}

}
