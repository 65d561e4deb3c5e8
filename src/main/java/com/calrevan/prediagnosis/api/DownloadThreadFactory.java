/*
 * Gives each new thread a numbered name.
 */
package com.calrevan.prediagnosis.api;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Threads of the attachment download pool, numbered download-thread-1, 2, ...
 */
final class DownloadThreadFactory implements ThreadFactory {

	private final AtomicInteger count = new AtomicInteger(1);

	@Override
	public final Thread newThread(Runnable runnable) {
		// getAndIncrement returns the old value, so the first thread is download-thread-1, and
		// concurrent calls never share a number.
		return new Thread(runnable, "download-thread-" + count.getAndIncrement());
	}
}
