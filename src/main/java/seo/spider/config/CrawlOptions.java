package seo.spider.config;

/**
 * Each getter has a matching setter, and only the result cap is an integer.
 */
public interface CrawlOptions {

	boolean isLimitMaxResults();
	void setLimitMaxResults(boolean enabled);

	int getMaxResults();
	void setMaxResults(int value);

	boolean isIgnoreUrlTrailingSlash();
	void setIgnoreUrlTrailingSlash(boolean enabled);

	boolean isIgnoreUrlCase();
	void setIgnoreUrlCase(boolean enabled);

}
