/*
 * Sends each login-related sort through Wire.roundTrip and compares the returned fields: a set id,
 * a generated id, a Chinese message text and nulls in a failed result. The getInstance sorts and
 * Reply are checked only by type.
 */
package com.elnolin.protocol.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elnolin.protocol.Wire;
import com.elnolin.protocol.domain.sort.Heartbeat;
import com.elnolin.protocol.domain.sort.HeartbeatReply;
import com.elnolin.protocol.domain.sort.InitLogin;
import com.elnolin.protocol.domain.sort.Login;
import com.elnolin.protocol.domain.sort.LoginNotify;
import com.elnolin.protocol.domain.sort.LoginResult;
import com.elnolin.protocol.domain.sort.Reply;

import org.junit.Test;

/**
 * The login messages keep their fields and signed id through the sort codec.
 */
public class LoginMessagesTest {

	@Test
	public void loginMessagesArriveAsSent() throws Exception {
		Login login = new Login("shop-9", "AA-BB", 2.5);
		// A fixed id replaces the one made at construction, so the trip can be checked against a
		// known value.
		login.setId("fixed-id");
		Login loginBack = Wire.roundTrip(login);
		assertEquals("fixed-id", loginBack.getId());
		assertEquals("shop-9", loginBack.getShopId());
		assertEquals("AA-BB", loginBack.getMac());
		assertEquals(Double.valueOf(2.5), loginBack.getVersion());
		InitLogin initLoginBack = Wire.roundTrip(new InitLogin("shop-9", "secret", "AA-BB", 1.2));
		assertEquals("AA-BB", initLoginBack.getMac());
		assertEquals(Double.valueOf(1.2), initLoginBack.getVersion());

		// The message 欢迎 checks that non-ASCII text survives the body encoding.
		LoginResult success = new LoginResult("shop-9", true, "欢迎");
		LoginResult successBack = Wire.roundTrip(success);
		// This LoginResult keeps the id made at construction, which must be non-null and arrive
		// unchanged.
		assertNotNull(success.getId());
		assertEquals(success.getId(), successBack.getId());
		assertEquals("shop-9", successBack.getShopId());
		assertTrue(successBack.isSuccess());
		assertEquals("欢迎", successBack.getMessage());

		// Null strings and false must come back as null and false, not as empty values.
		LoginResult failure = Wire.roundTrip(new LoginResult(null, false, null));
		assertNull(failure.getShopId());
		assertFalse(failure.isSuccess());
		assertNull(failure.getMessage());

		// Only the type is checked for these.
		assertTrue(Wire.roundTrip(Heartbeat.getInstance()) instanceof Heartbeat);
		assertTrue(Wire.roundTrip(HeartbeatReply.getInstance()) instanceof HeartbeatReply);
		assertTrue(Wire.roundTrip(LoginNotify.getInstance()) instanceof LoginNotify);
		assertTrue(Wire.roundTrip(new Reply()) instanceof Reply);
	}

}
