package seo.spider.util;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.config.ProxyConfig2;

/**
 * Points the JVM's HTTP and HTTPS connections at the configured proxy. Applied once at start, so
 * a change in the proxy settings takes effect after a restart.
 */
public final class ProxySetup {

	private static final Logger LOG = LogManager.getLogger(ProxySetup.class);

	private ProxySetup() {
	}

	public static void applyProxy(ProxyConfig2 proxyConfig) {
		if (proxyConfig.isProxyEnabled()) {
			String host = proxyConfig.getProxyHost();
			String port = Integer.toString(proxyConfig.getPort2());
			System.setProperty("http.proxyHost", host);
			System.setProperty("http.proxyPort", port);
			System.setProperty("https.proxyHost", host);
			System.setProperty("https.proxyPort", port);
			LOG.info("Using proxy " + host + ":" + port);
		}
	}
}
