package uk.co.mivotor.utils.prefs;

/**
 * Makes Preferences stored in one directory, set once at start-up.
 */
public class PreferencesFactory {

	private static volatile String filePath = System.getProperty("user.home");

	private PreferencesFactory() {
	}

	public static void setFilePath(final String path) {
		filePath = path;
	}

	/**
	 * @param name the preferences' name, stored as name.properties.
	 */
	public static Preferences create(final String name) {
		return new Preferences(filePath, name + ".properties");
	}
}
