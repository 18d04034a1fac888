/*
 * Registers two String monitors, the first of which throws, and one Long monitor, then refreshes
 * Integer and String and reads back what the monitors left in a queue.
 */
package com.elnolin.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * ProtocolRefreshMonitorRegist.refresh(class) runs that class's monitors in order on a new thread.
 */
public class ProtocolRefreshMonitorRegistTest {

	@Test
	public void monitorsRunInOrderOnAnotherThreadPastOneThatThrows() throws Exception {
		// A blocking queue, because the monitors run on another thread and the timed polls must
		// wait for them.
		final BlockingQueue<Object> runs = new LinkedBlockingQueue<Object>();
		ProtocolRefreshMonitorRegist regist = new ProtocolRefreshMonitorRegist();
		regist.regist(String.class, () -> {
			runs.add("first");
			runs.add(Thread.currentThread());
			throw new IllegalStateException("first fails");
		});
		regist.regist(String.class, () -> runs.add("second"));
		regist.regist(Long.class, () -> runs.add("other class"));

		// Integer has no monitors, so this refresh must add nothing.
		regist.refresh(Integer.class);
		regist.refresh(String.class);
		assertEquals("first", runs.poll(10, TimeUnit.SECONDS));
		// The thread the first monitor recorded must not be the test's own thread.
		assertNotSame(Thread.currentThread(), runs.poll(10, TimeUnit.SECONDS));
		assertEquals("second", runs.poll(10, TimeUnit.SECONDS));
		// 200 ms of silence shows that neither the Integer refresh nor the Long monitor added
		// anything.
		assertNull(runs.poll(200, TimeUnit.MILLISECONDS));
	}

}
