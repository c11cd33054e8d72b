package seo.spider.urls;

import org.apache.commons.lang3.SystemUtils;

/**
 * This class contains the application's help and update URLs.
 *
 *
 */
public class SeoSpiderUrls
{
	/**
	 * The %s receives the application version exactly as given, with no URL encoding.
	 */
	private static final String CHECK_UPDATES_URL =
			"https://www.vendor.example/seo-spider/check-updates/?version=%s";
	private static final String CHECK_UPDATES_FREE_URL =
			"https://www.vendor.example/seo-spider/check-updates-free/?version=%s";

	/**
	 * Returns URL for memory help.
	 *
	 * @return
	 *        the URL
	 */
	public static String getMemoryUrl()
	{
		// The general memory section is the fallback when the OS is none of Mac, Windows or Linux.
		String url = "https://www.vendor.example/seo-spider/user-guide/general/#memory";
		// SystemUtils flags are read once from os.name at class load, so the chosen section never
		// changes within a run. Mac is checked first.
		if (SystemUtils.IS_OS_MAC)
		{
			url = "https://www.vendor.example/seo-spider/user-guide/general/#increasing-memory-on-mac-os-x";
		}
		else if (SystemUtils.IS_OS_WINDOWS)
		{
			url = "https://www.vendor.example/seo-spider/user-guide/general/#increasing-memory-on-windows-32-64-bit";
		}
		else if (SystemUtils.IS_OS_LINUX)
		{
			url = "https://www.vendor.example/seo-spider/user-guide/general/#increasing-memory-on-ubuntu";
		}
		return url;
	}

	/**
	 * Gets URL for key entry error.
	 *
	 * @return
	 *        the URL
	 */
	public static String getLicenceKeySaveUrl()
	{
		return "https://www.vendor.example/seo-spider/faq/#why-cant-my-licence-key-be-saved";
	}

	/**
	 * Gets URL for invalid key error.
	 *
	 * @return
	 *        the URL
	 */
	public static String getInvalidLicenceUrl()
	{
		return "https://www.vendor.example/seo-spider/faq/#why-is-my-licence-key-saying-its-invalid";
	}

	/**
	 * Gets URL for include.
	 *
	 * @return
	 *        the URL
	 */
	public static String getIncludeUrl()
	{
		return "https://www.vendor.example/seo-spider/user-guide/configuration/#include";
	}

	/**
	 * Gets URL for exclude.
	 *
	 * @return
	 *        the URL
	 */
	public static String getExcludeUrl()
	{
		return "https://www.vendor.example/seo-spider/user-guide/configuration/#exclude";
	}

	/**
	 * Gets URL for accept-language header.
	 *
	 * @return
	 *        the URL
	 */
	public static String getAcceptLanguageUrl()
	{
		return "https://www.vendor.example/seo-spider/user-guide/configuration/#accept-language";
	}

	/**
	 * Gets URL for custom search.
	 *
	 * @return
	 *        the URL
	 */
	public static String getCustomSearchUrl()
	{
		return "https://www.vendor.example/seo-spider/user-guide/configuration/#custom-search";
	}

	/**
	 * Gets URL for custom extraction.
	 *
	 * @return
	 *        the URL
	 */
	public static String getCustomExtractionUrl()
	{
		return "https://www.vendor.example/seo-spider/user-guide/configuration/#custom-extraction";
	}

	/**
	 * Gets the latest version check URL.
	 *
	 * @return
	 *        the URL
	 */
	public static String getLatestVersionUrl()
	{
		// Unlike the update check URLs, this one carries no version parameter.
		return "https://www.vendor.example/products/seo-spider/getlatestversion.php";
	}

	/**
	 * Gets the update check URL.
	 *
	 * @param version
	 *            the current application version
	 * @param licensed
	 *            {@code true} for the licensed update check, {@code false} for the free one
	 * @return
	 *        the URL
	 */
	public static String getUpdateCheckUrl(String version, boolean licensed)
	{
		String url;
		// The licensed flag picks the paid or the free check endpoint; both take the version the
		// same way.
		if(licensed)
		{
			url = String.format(CHECK_UPDATES_URL, version);
		}
		else
		{
			url = String.format(CHECK_UPDATES_FREE_URL, version);
		}
		return url;
	}

	/**
	 * Gets the user guide URL.
	 *
	 * @return
	 *        the URL
	 */
	public static String getUserGuideUrl()
	{
		return "https://www.vendor.example/seo-spider/user-guide/";
	}

	/**
	 * Gets the FAQ URL.
	 *
	 * @return
	 *        the URL
	 */
	public static String getFaqUrl()
	{
		return "https://www.vendor.example/seo-spider/faq/";
	}

	/**
	 * Gets the support URL.
	 *
	 * @return
	 *        the URL
	 */
	public static String getSupportUrl()
	{
		return "https://www.vendor.example/seo-spider/support/";
	}

	/**
	 * Gets the licence URL.
	 *
	 * @return
	 *        the URL
	 */
	public static String getLicenceUrl()
	{
		return "https://www.vendor.example/seo-spider/licence/";
	}

	/**
	 * Gets the home URL.
	 * 
	 * @return The URL
	 */
	public static String getHomeUrl()
	{
		return "https://www.vendor.example/";
	}

	/**
	 * Gets the rendering URL.
	 * 
	 * @return The URL
	 */
	public static String getRenderingUrl()
	{
		return "https://www.vendor.example/seo-spider/user-guide/configuration/#rendering";
	}
}
