/*
 * Drives ProtocolSortFactory's encoder and decoder directly over a ProtocolCodecSession with no
 * socket, reading results from the session's output queues. One test round-trips an InitLogin. The
 * other checks what is refused: a plain String, a sort missing from an empty registry, and a null
 * registry at construction.
 */
package com.elnolin.protocol.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.elnolin.protocol.core.domain.ProtocolRegist;
import com.elnolin.protocol.core.exception.NotProtocolObjectException;
import com.elnolin.protocol.core.exception.NotRegistProtocolClassException;

import com.elnolin.protocol.core.filter.codec.sort.ProtocolSortFactory;
import com.elnolin.protocol.domain.sort.InitLogin;
import com.elnolin.protocol.regist.ProtocolRegistFactory;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.filter.codec.ProtocolCodecSession;
import org.junit.Test;

/**
 * ProtocolSortFactory writes a sort as one buffer (flag byte, then body) and reads it back.
 */
public class ProtocolSortCodecTest {

	@Test
	public void initLoginLeavesAsOneBufferAndComesBack() throws Exception {
		ProtocolSortFactory factory = new ProtocolSortFactory(ProtocolRegistFactory.getProtocolRegist());
		ProtocolCodecSession session = new ProtocolCodecSession();
		// The three-argument constructor leaves version unset, which is why it arrives null.
		InitLogin sent = new InitLogin("shop7", "secret", "00-1A-2B");

		factory.getEncoder(session).encode(session, sent, session.getEncoderOutput());
		IoBuffer buffer = (IoBuffer) session.getEncoderOutputQueue().poll();
		// Exactly one buffer per message: nothing is left queued after the first poll.
		assertEquals(0, session.getEncoderOutputQueue().size());
		// get(0) is an absolute read, so the buffer's position stays at the start for the decoder
		// below.
		assertEquals(InitLogin.FLAG.intValue(), buffer.get(0));

		factory.getDecoder(session).decode(session, buffer, session.getDecoderOutput());
		InitLogin received = (InitLogin) session.getDecoderOutputQueue().poll();
		assertEquals("shop7", received.getShopCode());
		assertEquals("secret", received.getPassword());
		assertEquals("00-1A-2B", received.getMac());
		assertNull(received.getVersion());
		// The id travels with the message, so the receiver sees the sender's id rather than a
		// fresh one.
		assertEquals(sent.getId(), received.getId());
	}

	@Test
	public void nonSortUnregisteredSortAndNullRegistryAreRefused() throws Exception {
		ProtocolCodecSession session = new ProtocolCodecSession();
		ProtocolSortFactory factory = new ProtocolSortFactory(ProtocolRegistFactory.getProtocolRegist());
		try {
			factory.getEncoder(session).encode(session, "not a sort", session.getEncoderOutput());
			fail("a non-sort message was encoded");
		} catch (NotProtocolObjectException expected) {
		}
		// A bare ProtocolRegist has nothing registered, so even InitLogin has no entry to encode
		// with.
		ProtocolSortFactory empty = new ProtocolSortFactory(new ProtocolRegist());
		try {
			empty.getEncoder(session).encode(session, new InitLogin(), session.getEncoderOutput());
			fail("an unregistered sort was encoded");
		} catch (NotRegistProtocolClassException expected) {
		}
		// Neither refused encode left partial output in the queue.
		assertEquals(0, session.getEncoderOutputQueue().size());
		try {
			new ProtocolSortFactory(null);
			fail("a null registry was taken");
		} catch (IllegalArgumentException expected) {
		}
	}

}
