/*
 * Installs a native look and feel when the configuration allows it: the system one on Windows with
 * tree scaling on, or GTK on Linux, only if installed, with tree scaling off. Otherwise the
 * default stays, and the active look and feel is logged in every case, including after a failure.
 */
package seo.spider.ui;

import java.util.Arrays;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import org.apache.commons.lang3.SystemUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import uk.co.mivotor.utils.swing.ZoomScaler;

public class LookAndFeelUtils {

	private static final Logger logger = LogManager
		.getLogger(LookAndFeelUtils.class);

	private LookAndFeelUtils() {
		// no-op
	}

	public static boolean isWindowsOrGtk() {
		return isWindows() || isGtkAvailable();
	}

	public static boolean isWindows() {
		return SystemUtils.IS_OS_WINDOWS;
	}

	/**
	 * Scans the installed list instead of loading the class, so a missing GTK look and feel yields
	 * false without an exception.
	 */
	public static boolean isGtkAvailable() {
		return SystemUtils.IS_OS_LINUX && Arrays
			.stream(UIManager.getInstalledLookAndFeels())
			.anyMatch(laf -> "com.sun.java.swing.plaf.gtk.GTKLookAndFeel".equals(
				laf.getClassName()));
	}

	public static void applyLookAndFeel(final UiConfig uiConfig) {
		try {
			if (isWindows()
				&& uiConfig.getWindowsLookAndFeelEnabled(false)) {
				UIManager.setLookAndFeel(UIManager
					.getSystemLookAndFeelClassName());
				ZoomScaler.init(ZoomScaler.JTreeScaling.ON);
			} else if (isGtkAvailable()
				&& uiConfig.getGtkLookAndFeelEnabled(false)) {
				// JavaFX runs only on GTK 3, and a process can load only one GTK version.
				System.setProperty("jdk.gtk.version", "3");
				UIManager.setLookAndFeel("com.sun.java.swing.plaf.gtk.GTKLookAndFeel");
				ZoomScaler.init(ZoomScaler.JTreeScaling.OFF);
			}
		} catch (UnsupportedLookAndFeelException | ClassNotFoundException
				| InstantiationException | IllegalAccessException e) {
			// A failure also skips the scaler setup for that branch.
			logger.warn("Failed to update look and feel " + e, e);
		}
		logger
		.info("Look and feel: " + UIManager.getLookAndFeel());
	}

}
