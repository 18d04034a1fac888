/*
 * Encodes sorts with the demuxing factory and feeds the buffers back to one decoder, cut at
 * arbitrary points, then checks decodable's verdicts on hand-built headers. A stream session is
 * used so the decoder keeps unused bytes between calls.
 */
package com.elnolin.protocol.codec.demux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elnolin.protocol.Wire;
import com.elnolin.protocol.domain.sort.InitLogin;
import com.elnolin.protocol.domain.sort.Login;
import com.elnolin.protocol.domain.sort.LoginNotify;
import com.elnolin.protocol.regist.ProtocolRegistFactory;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.filter.codec.ProtocolCodecSession;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.demux.MessageDecoderResult;
import org.junit.Test;

/**
 * Frames of a 4-byte length then flag and body, however the reads cut them.
 */
public class ZMDemuxingProtocolCodecFactoryTest {

	private final ZMDemuxingProtocolCodecFactory factory = new ZMDemuxingProtocolCodecFactory(
		ProtocolRegistFactory.getProtocolRegist());

	private final ProtocolCodecSession session = Wire.streamSession();

	/**
	 * Encodes one message and takes the single buffer it produced.
	 */
	private IoBuffer encode(Object message) throws Exception {
		this.factory.getEncoder(this.session).encode(this.session, message, this.session.getEncoderOutput());
		return (IoBuffer) this.session.getEncoderOutputQueue().poll();
	}

	@Test
	public void framesSplitOrJoinedOverReadsAllDecode() throws Exception {
		IoBuffer notify = encode(LoginNotify.getInstance());
		// LoginNotify has an empty body, so its length prefix of 1 covers only the byte 23 that
		// follows.
		assertEquals(Wire.buffer(0, 0, 0, 1, 23), notify);

		IoBuffer login = encode(new Login("shop-1", "mac-1"));
		IoBuffer initLogin = encode(new InitLogin("code", "pw", "mac-2"));
		// The prefix counts the bytes after itself, so it equals remaining minus 4.
		assertEquals(login.remaining() - 4, login.getInt(0));
		ProtocolDecoder decoder = this.factory.getDecoder(this.session);

		// Two whole frames plus the first 3 bytes of the notify frame, which is only part of its
		// 4-byte prefix.
		IoBuffer joined = IoBuffer.allocate(login.remaining() + initLogin.remaining() + 3);
		joined.put(login).put(initLogin).put(notify.array(), 0, 3).flip();
		// One decode call yields both whole frames, while the partial prefix is held back and
		// emits nothing.
		decoder.decode(this.session, joined, this.session.getDecoderOutput());
		assertEquals("shop-1", ((Login) this.session.getDecoderOutputQueue().poll()).getShopId());
		assertEquals("mac-2", ((InitLogin) this.session.getDecoderOutputQueue().poll()).getMac());
		assertTrue(this.session.getDecoderOutputQueue().isEmpty());

		// The last 2 bytes of the notify frame, 1 and 23, complete the held prefix and its flag.
		decoder.decode(this.session, IoBuffer.wrap(notify.array(), 3, 2), this.session.getDecoderOutput());
		assertTrue(this.session.getDecoderOutputQueue().poll() instanceof LoginNotify);
	}

	@Test
	public void lengthOfZeroOrOverTenMegabytesIsNotOk() {
		ZMMessageDecoder decoder = new ZMMessageDecoder(ProtocolRegistFactory.getProtocolRegist());
		// A length of zero leaves no room even for a flag.
		assertEquals(MessageDecoderResult.NOT_OK, decoder.decodable(this.session, Wire.buffer(0, 0, 0, 0, 23)));
		// Prefix 0x00A00001 is 10,485,761, one byte over 10 MiB (10,485,760).
		assertEquals(MessageDecoderResult.NOT_OK, decoder.decodable(this.session, Wire.buffer(0, 0xA0, 0, 1, 23)));
		// The length says 2 but only one byte follows, so the decoder must wait.
		assertEquals(MessageDecoderResult.NEED_DATA, decoder.decodable(this.session, Wire.buffer(0, 0, 0, 2, 23)));
		// A length of 1 with one byte present is complete.
		assertEquals(MessageDecoderResult.OK, decoder.decodable(this.session, Wire.buffer(0, 0, 0, 1, 23)));
	}

}
