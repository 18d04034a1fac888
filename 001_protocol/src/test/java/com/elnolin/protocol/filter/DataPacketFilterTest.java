/*
 * Tests the split-and-merge path in three ways: over a loopback socket with the full filter chain,
 * by calling DataPacket and UnDataPacket directly, and by checking the filter's background thread.
 * The loopback test records raw buffers between the TCP filter and the DataPacketFilter to see
 * which sort flags crossed the wire.
 */
package com.elnolin.protocol.filter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.elnolin.protocol.Wire;
import com.elnolin.protocol.core.exception.ProtocolException;
import com.elnolin.protocol.domain.item.ObjectItem;
import com.elnolin.protocol.domain.item.Save;
import com.elnolin.protocol.domain.sort.Login;
import com.elnolin.protocol.domain.sort.MultiPacket;
import com.elnolin.protocol.domain.sort.Operator;
import com.elnolin.protocol.packet.DataPacket;
import com.elnolin.protocol.packet.UnDataPacket;
import com.elnolin.protocol.regist.ServerProtocolRegist;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.future.WriteFuture;
import org.apache.mina.core.session.IoSession;
import org.junit.Test;

/**
 * Large messages are split into MultiPackets and merged whole at the other end.
 */
public class DataPacketFilterTest {

	@Test
	public void aLargeSaveCrossesALoopbackChainWhole() throws Exception {
		// 10 KiB of data, so the Save is sent as many packets.
		byte[] file = new byte[10 * 1024];
		for (int i = 0; i < file.length; i++) {
			// The byte pattern i mod 256 makes any misplaced chunk show up in the comparison.
			file[i] = (byte) i;
		}
		Save save = new Save();
		save.addItem(new ObjectItem("big", "big.bin", file));
		Wire.Recording server = new Wire.Recording();
		Wire.Seen seen = new Wire.Seen();
		try (Wire.Loopback loopback = new Wire.Loopback(new ServerProtocolRegist())) {
			// Inserted after tcp, so it sees each framed buffer before DataPacketFilter merges
			// them.
			loopback.serverChain.addAfter("tcp", "seen", seen);
			IoSession session = loopback.connect(server, new Wire.Recording());
			session.write(new Operator(save));
			// A large buffer written as it is: its own write completes once its packets are out.
			WriteFuture raw = session.write(Wire.encode(new Operator(save)));
			session.write(new Login("shop-1", "mac"));
			// Messages arrive in the order written: the Operator, the Operator decoded from the
			// raw buffer, then the Login.
			Save saveBack = (Save) ((Operator) server.next()).getProtocolItem();
			assertArrayEquals(file, saveBack.getItems().get(0).getFile());
			assertEquals(saveBack, ((Operator) server.next()).getProtocolItem());
			assertTrue(raw.awaitUninterruptibly(10000) && raw.isWritten());
			assertEquals("shop-1", ((Login) server.next()).getShopId());
			List<Byte> flags = new ArrayList<Byte>();
			for (Object buffer : seen.messages) {
				flags.add(((IoBuffer) buffer).get(0));
			}
			// Both large writes must have gone out as MultiPackets, and more than 8 of them
			// crossed.
			assertTrue(Collections.frequency(flags, MultiPacket.FLAG.byteValue()) > 8);
			// The small Login is the last buffer seen, so it was not sent ahead of the split
			// messages.
			assertEquals(Login.FLAG.byteValue(), flags.get(flags.size() - 1).byteValue());
		}
	}

	@Test
	public void packetsAreMergedInOrderOnceAndNotBeforeAllArrive() throws Exception {
		byte[] data = new byte[3000];
		for (int i = 0; i < data.length; i++) {
			// Values 0 to 250 repeat, so a chunk in the wrong place changes the bytes.
			data[i] = (byte) (i % 251);
		}
		// The test relies on this split giving exactly 3 packets.
		List<MultiPacket> packets = new DataPacket(new ByteArrayInputStream(data), 5).getPackets();
		assertEquals(3, packets.size());
		UnDataPacket unDataPacket = new UnDataPacket();
		// Added out of order with a duplicate of packet 0: the merger must place packets by order
		// and ignore the repeat.
		unDataPacket.addPacket(packets.get(2));
		unDataPacket.addPacket(packets.get(0));
		unDataPacket.addPacket(packets.get(0));
		// Packet 1 is still missing, so the merge is not ready and reading it throws
		// ProtocolException.
		assertFalse(unDataPacket.testOk());
		try {
			unDataPacket.getInputStream();
			fail("an incomplete merge was read");
		} catch (ProtocolException expected) {
		}
		unDataPacket.addPacket(packets.get(1));
		assertTrue(unDataPacket.testOk());
		// Once all three packets are in, the merged bytes equal the original 3000 in order.
		assertArrayEquals(data, unDataPacket.getBytes());
	}

	@Test
	public void destroyStopsTheMonitorThread() throws Exception {
		// Snapshots of the live threads before and after construction; their difference is what
		// the filter started.
		Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		DataPacketFilter filter = new DataPacketFilter();
		Set<Thread> started = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		started.removeAll(before);
		filter.destroy();
		for (Thread thread : started) {
			// Each started thread must end within 5 s of destroy.
			thread.join(5000);
			assertFalse(thread.getName(), thread.isAlive());
		}
		// Guards against a pass with nothing checked: the constructor must have started at least
		// one thread.
		assertFalse(started.isEmpty());
	}

}
