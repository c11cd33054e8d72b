package seo.spider.ui;

/**
 * Utilities for Mac OS.
 */
public class MacOsUtils {

	private static boolean isMacAppHandlerAvailable() {
		boolean macAppHandlerAvailable = false;

		try {
			Class.forName("com.apple.eawt.AboutHandler");
			Class.forName("com.apple.eawt.Application");
			Class.forName("com.apple.eawt.OpenFilesHandler");
			macAppHandlerAvailable = true;
		} catch (final ClassNotFoundException cnfe) {
			macAppHandlerAvailable = false;
		}

		return macAppHandlerAvailable;
	}

	/**
	 * @return true when executing on Mac OS and mac application handler API is
	 *         available.
	 */
	public static boolean isMacOs() {
		// Matches "mac" anywhere in os.name, ignoring case. All three com.apple.eawt classes must
		// also load.
		return (System.getProperty("os.name").toLowerCase().indexOf("mac") >= 0)
			&& isMacAppHandlerAvailable();
	}
}
