/*
 * Pairs a hreflang whose confirmation link used a different language with the language the target
 * page actually gave for its link back. HreflangIssue.crossReference builds these for its
 * inconsistent-language list.
 */
package seo.spider.seoelements;

import seo.spider.data.Hreflang;

public class InconsistentLangHreflang {
	private final Hreflang hreflang;
	private final String inconsistentLanguage;
	
	public InconsistentLangHreflang(Hreflang hreflang, String fixLanguage) {
		super();
		this.hreflang = hreflang;
		this.inconsistentLanguage = fixLanguage;
	}

	public Hreflang getHreflang() {
		return hreflang;
	}

	public String getInconsistentLanguage() {
		return inconsistentLanguage;
	}

	@Override
	public String toString() {
		return "InconsistentLangHreflang [mHreflang=" + hreflang + ", mInconsistentLanguage=" + inconsistentLanguage + "]";
	}
	
	
}
