package seo.spider.util;

/**
 * The directory the program keeps its settings in: the data directory of project.properties
 * (the user's home, then "." and the product's datadir).
 */
public class AppDirectories {

	private final String baseDirectory;

	public AppDirectories() {
		baseDirectory = UserAgentDefaults.getProjectProperties().getDataDir();
	}

	/**
	 * Holds the Google account directories.
	 */
	public String getBaseDirectory() {
		return baseDirectory;
	}

	/**
	 * Holds spider.config and defaultconfig.
	 */
	public String getAppDataPath() {
		return baseDirectory;
	}
}
