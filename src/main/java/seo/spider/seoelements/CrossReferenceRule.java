package seo.spider.seoelements;

import seo.spider.data.SpiderURL;

/**
 * Implementations decide whether a page matches. getName identifies the rule.
 */
public interface CrossReferenceRule {
	/**
	 * Whether this rule matches the URL.
	 * @param page the URL to check
	 * @return whether the rule matches
	 */
	boolean matches(SpiderURL page);
	
	/**
	 * The name of this rule
	 * @return see above
	 */
	String getName();
}
