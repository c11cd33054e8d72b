package seo.spider.util;

import uk.co.mivotor.utils.systeminfo.ProjectProperties;

/**
 * Names and default user agents of the program, taken from project.properties. The properties are
 * read once, on first use.
 */
public final class UserAgentDefaults {

	private static ProjectProperties projectProperties;

	private UserAgentDefaults() {
	}

	static synchronized ProjectProperties getProjectProperties() {
		if (projectProperties == null) {
			projectProperties = new ProjectProperties();
		}
		return projectProperties;
	}

	public static String getAppName() {
		return getProjectProperties().getProductName();
	}

	/**
	 * The name with the version, e.g. "Acme Crawler 1.0 Beta".
	 */
	public static String getApplicationName() {
		return getProjectProperties().getNameAndVersion();
	}

	public static String getDialogTitle() {
		return getAppName();
	}

	public static String getWindowTitle() {
		return getAppName();
	}

	/**
	 * The plain version number, e.g. "1.0", as saved crawls compare it.
	 */
	public static String getVersion() {
		return getProjectProperties().getVersion();
	}

	/**
	 * The number sent to the update check page.
	 */
	public static String getLicenceNumber() {
		return getVersion();
	}

	/**
	 * The program as named in the files it writes, e.g. "AcmeCrawler/1.0".
	 */
	public static String getUserAgent() {
		return getDefaultUserAgent() + "/" + getVersion();
	}

	/**
	 * The product name without spaces, sent as User-Agent and looked up in robots.txt.
	 */
	public static String getDefaultUserAgent() {
		return getAppName().replace(" ", "");
	}

	/**
	 * The same token as the default user agent, so robots.txt rules for it apply unless the user
	 * picks another agent.
	 */
	public static String getDefaultRobotsUserAgent() {
		return getDefaultUserAgent();
	}
}
