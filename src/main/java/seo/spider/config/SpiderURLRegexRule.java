package seo.spider.config;

import java.io.Serializable;

/**
 * One URL rewriting rule: every match of the regex in a link is replaced, and the replacement may
 * use group references such as $1.
 */
public class SpiderURLRegexRule implements Serializable {
	private static final long serialVersionUID = 1L;
	private final String mRegex;
	private final String mReplacement;

	public SpiderURLRegexRule(String regex, String replacement) {
		this.mRegex = regex;
		this.mReplacement = replacement;
	}

	public String getRegex() {
		return this.mRegex;
	}

	public String getReplacement() {
		return this.mReplacement;
	}

	@Override
	public String toString() {
		return "SpiderURLRegexRule [mRegex=" + this.mRegex + ", mReplacement=" + this.mReplacement + "]";
	}
}
