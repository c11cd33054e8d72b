package seo.spider.ui;

import com.teamdev.jxbrowser.chromium.BrowserPreferences;

import java.awt.Component;

import javax.swing.SwingUtilities;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.spider.render.BrowserSupport;

import uk.co.mivotor.utils.io.SFFileUtils;

/**
 * Start-up care of the embedded browser.
 */
public class JxBrowserSupport {

	private static final Logger logger = LogManager.getLogger(JxBrowserSupport.class);

	private JxBrowserSupport() {
	}

	/**
	 * Called when the last run crashed inside the browser library: the extracted Chromium files are
	 * removed, so they are put in place afresh on the next start.
	 */
	public static void applyWorkaround() {
		String chromiumDir = BrowserPreferences.getChromiumDir();
		logger.info("Removing Chromium directory " + chromiumDir + " after a browser crash");
		SFFileUtils.addToWhiteList(chromiumDir);
		SFFileUtils.forceDelete(chromiumDir);
	}

	/**
	 * Puts the Chromium binaries in place off the event thread, then runs the task on the event
	 * thread. The task runs even when that fails.
	 */
	public static void runWhenReady(Component parent, Runnable task) {
		Thread installer = new Thread(() -> {
			try {
				BrowserSupport.installBinaries();
			} catch (RuntimeException | LinkageError e) {
				logger.error("Failed to prepare the browser " + e, e);
			}
			SwingUtilities.invokeLater(task);
		}, "JxBrowserSupport");
		installer.setDaemon(true);
		installer.start();
	}
}
