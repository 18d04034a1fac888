/*
 * Checks the factory's registry and a fresh ServerProtocolRegist against fixed tables of flag and
 * class pairs, in both directions. It then checks that a bare ProtocolRegist refuses flags outside
 * 1 to 255 and flags already taken. A refused registration leaves the earlier mapping in place and
 * adds no reverse entry.
 */
package com.elnolin.protocol.regist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.elnolin.protocol.core.domain.ProtocolRegist;
import com.elnolin.protocol.domain.item.Initialize;
import com.elnolin.protocol.domain.item.InitializeEnd;
import com.elnolin.protocol.domain.item.InitializeIsEnd;
import com.elnolin.protocol.domain.item.InitializeResult;
import com.elnolin.protocol.domain.item.Save;
import com.elnolin.protocol.domain.item.SaveResult;
import com.elnolin.protocol.domain.item.Synchronization;
import com.elnolin.protocol.domain.sort.Heartbeat;
import com.elnolin.protocol.domain.sort.HeartbeatReply;
import com.elnolin.protocol.domain.sort.InitLogin;
import com.elnolin.protocol.domain.sort.Login;
import com.elnolin.protocol.domain.sort.LoginNotify;
import com.elnolin.protocol.domain.sort.LoginResult;
import com.elnolin.protocol.domain.sort.MultiPacket;
import com.elnolin.protocol.domain.sort.Operator;
import com.elnolin.protocol.domain.sort.OperatorReply;
import com.elnolin.protocol.domain.sort.Reply;

import org.junit.Test;

/**
 * Both registries hold every sort and item both ways; bad flags are refused.
 */
public class ProtocolRegistTest {

	/**
	 * Each row is a flag and the sort class it must map to. The lookup is tested both ways.
	 */
	private static final Object[][] SORTS = { { 10, Heartbeat.class }, { 11, HeartbeatReply.class },
		{ 20, InitLogin.class }, { 21, Login.class }, { 22, LoginResult.class }, { 23, LoginNotify.class },
		{ 30, Operator.class }, { 31, OperatorReply.class }, { 40, Reply.class }, { 100, MultiPacket.class } };

	/**
	 * Item flags share numbers with sort flags (10, 11, 20, 30, 31), so the two tables are kept
	 * apart.
	 */
	private static final Object[][] ITEMS = { { 10, Initialize.class }, { 11, InitializeResult.class },
		{ 12, InitializeEnd.class }, { 13, InitializeIsEnd.class }, { 20, Synchronization.class }, { 30, Save.class },
		{ 31, SaveResult.class } };

	@Test
	@SuppressWarnings("unchecked")
	public void factoryAndServerRegistriesMapEveryFlagBothWays() {
		for (ProtocolRegist regist : new ProtocolRegist[] { ProtocolRegistFactory.getProtocolRegist(),
			new ServerProtocolRegist() }) {
			for (Object[] sort : SORTS) {
				assertEquals(sort[1], regist.getProtocolSort((Integer) sort[0]));
				// The cast to Class<Heartbeat> only satisfies the generic signature. Generics are
				// erased, so it works for every class in the table.
				assertEquals(sort[0], regist.getProtocolSortFlag((Class<Heartbeat>) sort[1]));
			}
			for (Object[] item : ITEMS) {
				assertEquals(item[1], regist.getProtocolItem((Integer) item[0]));
				assertEquals(item[0], regist.getProtocolItemFlag((Class<Save>) item[1]));
			}
			// 41 is not registered, so the lookup gives null rather than throwing.
			assertEquals(null, regist.getProtocolSort(41));
		}
	}

	@Test
	public void flagsOutsideOneTo255AndRepeatedFlagsAreRefused() {
		final ProtocolRegist regist = new ProtocolRegist();
		// 255 and 1 are the accepted ends of the range. Reusing them below tests the duplicate
		// rule separately from the range rule.
		regist.regirstSort(255, Heartbeat.class);
		regist.regirstItem(1, Save.class);
		refused(() -> regist.regirstSort(0, Login.class));
		refused(() -> regist.regirstSort(256, Login.class));
		refused(() -> regist.regirstSort(255, Login.class));
		refused(() -> regist.regirstItem(0, Initialize.class));
		refused(() -> regist.regirstItem(256, Initialize.class));
		refused(() -> regist.regirstItem(1, Initialize.class));
		// The original classes still answer for 255 and 1, and the refused classes have no flag.
		assertEquals(Heartbeat.class, regist.getProtocolSort(255));
		assertEquals(Save.class, regist.getProtocolItem(1));
		assertEquals(null, regist.getProtocolSortFlag(Login.class));
		assertEquals(null, regist.getProtocolItemFlag(Initialize.class));
	}

	/**
	 * Any RuntimeException counts as a refusal. fail throws an AssertionError, which is not caught
	 * here, so a registration that is taken fails the test.
	 */
	private static void refused(Runnable registration) {
		try {
			registration.run();
			fail("the registration was taken");
		} catch (RuntimeException expected) {
		}
	}

}
