package uk.co.mivotor.utils.threading;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names each thread "name-N" so thread dumps and logs show which executor it belongs to.
 */
public class NamedThreadFactory implements ThreadFactory {

	private final String mName;
	private final AtomicInteger mCount = new AtomicInteger();

	public NamedThreadFactory(final String name) {
		mName = name;
	}

	@Override
	public Thread newThread(final Runnable runnable) {
		return new Thread(runnable, mName + "-" + mCount.incrementAndGet());
	}
}
