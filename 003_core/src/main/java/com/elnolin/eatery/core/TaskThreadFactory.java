/*
 * Names each new thread with the prefix and a counter starting at 1, e.g. "task-" gives task-1,
 * then task-2.
 */
package com.elnolin.eatery.core;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 描述：
 * 按前缀和序号命名线程的线程工厂
 */
public class TaskThreadFactory implements ThreadFactory {

	private final String prefix;

	/**
	 * getAndIncrement is atomic, so threads made concurrently still get distinct numbers.
	 */
	private final AtomicInteger number = new AtomicInteger(1);

	public TaskThreadFactory(String prefix) {
		this.prefix = prefix;
	}

	@Override
	public Thread newThread(Runnable runnable) {
		return new Thread(runnable, this.prefix + this.number.getAndIncrement());
	}

}
