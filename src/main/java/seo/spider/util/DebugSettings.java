package seo.spider.util;

/**
 * Whether the user switched debug logging on for this session.
 */
public final class DebugSettings {

	private static volatile boolean debugEnabled;

	private DebugSettings() {
	}

	public static void setDebugEnabled(boolean enabled) {
		debugEnabled = enabled;
	}
}
