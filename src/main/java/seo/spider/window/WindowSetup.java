package seo.spider.window;

import javax.swing.JFrame;

import seo.spider.config.SpiderConfig;
import seo.spider.util.UserAgentDefaults;

/**
 * Prepares the main frame before any component is added to it.
 */
public final class WindowSetup {

	private WindowSetup() {
	}

	public static void apply(SpiderConfig config, JFrame frame) {
		frame.setTitle(UserAgentDefaults.getWindowTitle());
	}
}
