package seo.spider.config;

import java.io.Serializable;

/**
 * Crawl speed limit: when enabled, no new URL starts while the crawl runs faster than the maximum
 * URLs per second. Off by default.
 */
public class SpiderPerformanceConfig implements Serializable {
	private static final long serialVersionUID = 1L;
	private boolean mEnabled;
	private double mMaxUrlsPerSecond;

	public SpiderPerformanceConfig() {
		this.mEnabled = false;
		this.mMaxUrlsPerSecond = 2.0;
	}

	public boolean isEnabled() {
		return this.mEnabled;
	}

	public double getMaxUrlsPerSecond() {
		return this.mMaxUrlsPerSecond;
	}

	public void setEnabled(boolean enabled) {
		this.mEnabled = enabled;
	}

	public void setMaxUrlsPerSecond(double maxUrlsPerSecond) {
		this.mMaxUrlsPerSecond = maxUrlsPerSecond;
	}

	@Override
	public String toString() {
		return "SpiderPerformanceConfig [mEnabled=" + this.mEnabled + ", mMaxUrlsPerSecond=" + this.mMaxUrlsPerSecond + "]";
	}
}
