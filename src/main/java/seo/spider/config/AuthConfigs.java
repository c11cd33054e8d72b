package seo.spider.config;

/** 
 * Holds config for all kinds of authentication. 
 */
public class AuthConfigs {
	
	private final CookieAuthConfig cookieAuthConfig;
	private final StandardsAuthConfig standardsAuthConfig;

	/**
	 * Both holders are created once and never replaced, so callers may keep the returned
	 * references.
	 */
	public AuthConfigs() {
		cookieAuthConfig = new CookieAuthConfig(); 
		standardsAuthConfig = new StandardsAuthConfig();
	}
	
	/**
	 * The cookies taken from forms based logins. getCookieAuth and getEntries give the same.
	 */
	public CookieAuthConfig getFormsAuthConfig() {
		return cookieAuthConfig;
	}

	public CookieAuthConfig getCookieAuth() {
		return cookieAuthConfig;
	}

	public CookieAuthConfig getEntries() {
		return cookieAuthConfig;
	}

	public StandardsAuthConfig getStandardsAuthConfig() {
		return standardsAuthConfig;
	}
}
