package seo.spider.spider;

import java.net.URL;
import java.util.regex.Pattern;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.config.SpiderInternalURLConfig;
import seo.spider.normalize.UrlNormalizer;

import uk.co.mivotor.utils.urlutil.URLFactory;

public class UrlRegexBuilder {

	private static final Logger logger = LogManager.getLogger(UrlRegexBuilder.class.getName());

	final SpiderInternalURLConfig config;
	private final String encodedUrl;

	public UrlRegexBuilder(SpiderInternalURLConfig config, String url) {
		this.config= config;
		this.encodedUrl= url;
	}

	public String buildRegex() {
		logger.debug("mEncodedUrl is :" + encodedUrl);
		String result = "";

		try {
			URL url = URLFactory.createURL(encodedUrl);
			String host = resolveHost(url);

			logger.debug("host: '" + host + "'");
			String hostPart;
			if (config.getSearchAllSubdomains() || !host.startsWith("www.")) {
				hostPart = "([A-Za-z0-9-\\.]*" + Pattern.quote(".") + ")?" + Pattern.quote(host);
			} else {
				String bareHost = host.replace("www.", "");
				logger.debug("host minus www: '" + bareHost + "'");
				hostPart = "(" + Pattern.quote("www.") + ")?" + Pattern.quote(bareHost);
				logger.debug("host quoted: '" + hostPart + "'");
			}
			result = "^http(s)?://" + hostPart + portSuffix(url.getPort());

			String pathPart = url.getFile().toString();
			// An empty path becomes /, so a candidate must also carry that slash after the host.
			if (pathPart.isEmpty()) {
				pathPart = "/";
			}
			result += Pattern.quote(pathPart);
			result += "(?s).*";
		} catch (Exception e) {
			logger.warn("Issue generating regex for url: '" + encodedUrl + "', exception: " + e.toString() + ", config: " + config.toString(), e);
		}
		return result;
	}

	@Override
	public String toString() {
		return "SEOUrlString [mEncodedUrl=" + encodedUrl + "]";
	}

	/**
	 * getPort gives -1 when no port is written; an explicit :8080 must then appear in matches.
	 */
	private String portSuffix(int port) {
		String portString = Integer.toString(port);
		String portSuffix;
		if ("-1".equals(portString)) {
			portSuffix = "";
		}
		else {
			portSuffix = ":" + portString;
		}
		return portSuffix;
	}

	private String resolveHost(URL url) {
		String host = url.getHost();
		if (config.getSearchAllSubdomains()) {
			int dotIndex = host.indexOf(".");
			if (dotIndex != -1 && host.length() > dotIndex) {
				String candidateHost = host.substring(dotIndex + 1);
				String publicSuffix = UrlNormalizer.getPublicSuffix(host);
				if (!candidateHost.equals(publicSuffix)) {
					host = candidateHost;
				} else {
					logger.debug("Ignoring all subdomains setting, else we would crawl the whole of " + publicSuffix);
				}
			}
		}
		return host;
	}
}
