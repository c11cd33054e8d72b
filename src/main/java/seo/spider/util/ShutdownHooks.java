package seo.spider.util;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Logs the end of the session and then closes the logging system, so the last lines reach the
 * log files.
 */
public final class ShutdownHooks {

	private static final Logger LOG = LogManager.getLogger(ShutdownHooks.class);

	private ShutdownHooks() {
	}

	public static void install() {
		Runtime.getRuntime().addShutdownHook(new Thread(() -> {
			LOG.info("Shutting down");
			LogManager.shutdown();
		}, "ShutdownHooks"));
	}
}
