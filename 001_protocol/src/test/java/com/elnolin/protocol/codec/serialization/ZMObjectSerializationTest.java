/*
 * Runs the serialization encoder and the cumulative decoder, each built from the default registry,
 * over a stream session so partial frames stay buffered between decode calls. One test checks
 * framing across joined and split reads; the other checks that setMaxObjectSize limits both sides
 * and refuses zero.
 */
package com.elnolin.protocol.codec.serialization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.elnolin.protocol.Wire;
import com.elnolin.protocol.domain.sort.Heartbeat;
import com.elnolin.protocol.domain.sort.Login;
import com.elnolin.protocol.domain.sort.LoginResult;
import com.elnolin.protocol.regist.ProtocolRegistFactory;

import org.apache.mina.core.buffer.BufferDataException;
import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.filter.codec.ProtocolCodecSession;
import org.junit.Test;

/**
 * The serialization encoder and cumulative decoder, and their size limits.
 */
public class ZMObjectSerializationTest {

	private final ZMObjectSerializationEncoder encoder = new ZMObjectSerializationEncoder(
		ProtocolRegistFactory.getProtocolRegist());

	private final ZMObjectSerializationDecoder decoder = new ZMObjectSerializationDecoder(
		ProtocolRegistFactory.getProtocolRegist());

	private final ProtocolCodecSession session = Wire.streamSession();

	/**
	 * Encodes one message and takes the single buffer it produced.
	 */
	private IoBuffer encode(Object message) throws Exception {
		this.encoder.encode(this.session, message, this.session.getEncoderOutput());
		return (IoBuffer) this.session.getEncoderOutputQueue().poll();
	}

	@Test
	public void severalFramesInOneReadAndASplitFrameDecode() throws Exception {
		IoBuffer login = encode(new Login("shop-1", "mac-1"));
		IoBuffer result = encode(new LoginResult("shop-2", true, "welcome"));
		// The 4-byte prefix counts the bytes after it, so it equals remaining minus 4.
		assertEquals(login.remaining() - 4, login.getInt(0));
		// A heartbeat frame carrying a byte its read() leaves: the next frame must still start at its prefix.
		IoBuffer heartbeat = Wire.buffer(0, 0, 0, 2, Heartbeat.FLAG, 1);
		// Capacity 6 is the heartbeat frame's size: 4 prefix bytes, the flag and the extra byte.
		IoBuffer joined = IoBuffer.allocate(6 + login.remaining() + result.remaining()).put(heartbeat).put(login)
			.put(result);
		joined.flip();

		// All but the last 5 bytes: the heartbeat and login frames whole, plus the start of the
		// result frame, which must wait.
		this.decoder.decode(this.session, joined.getSlice(0, joined.limit() - 5), this.session.getDecoderOutput());
		assertTrue(this.session.getDecoderOutputQueue().poll() instanceof Heartbeat);
		assertEquals("mac-1", ((Login) this.session.getDecoderOutputQueue().poll()).getMac());
		// The cut result frame has produced nothing yet.
		assertTrue(this.session.getDecoderOutputQueue().isEmpty());
		// The final 5 bytes complete the result frame from the data the decoder kept.
		this.decoder.decode(this.session, joined.getSlice(joined.limit() - 5, 5), this.session.getDecoderOutput());
		assertEquals("welcome", ((LoginResult) this.session.getDecoderOutputQueue().poll()).getMessage());
	}

	@Test
	public void objectsOverMaxObjectSizeAreRefusedOnBothSides() throws Exception {
		IoBuffer login = encode(new Login("shop-1", "mac-1"));
		// remaining - 5 is one less than the login's body length (remaining - 4), so the same
		// Login is over the limit whether it is measured on the body or on the whole frame.
		this.encoder.setMaxObjectSize(login.remaining() - 5);
		try {
			encode(new Login("shop-1", "mac-1"));
			fail("the encoder took an object over its limit");
		} catch (IllegalArgumentException expected) {
		}
		this.decoder.setMaxObjectSize(login.remaining() - 5);
		try {
			// On the decode side, the over-limit size surfaces as BufferDataException rather than
			// IllegalArgumentException.
			this.decoder.decode(this.session, login, this.session.getDecoderOutput());
			fail("the decoder took an object over its limit");
		} catch (BufferDataException expected) {
		}
		try {
			// Both setters refuse zero as a limit.
			this.decoder.setMaxObjectSize(0);
			fail("a limit of 0 was taken");
		} catch (IllegalArgumentException expected) {
		}
		try {
			this.encoder.setMaxObjectSize(0);
			fail("a limit of 0 was taken");
		} catch (IllegalArgumentException expected) {
		}
	}

}
