/*
 * Collects the outcome of hreflang cross-referencing for one page. HreflangIssue.crossReference
 * creates an instance and adds each hreflang destination to the list that matches its confirmation
 * status. Callers then read those lists through the getters, which hand out the live, mutable
 * lists rather than copies.
 */
package seo.spider.seoelements;

import java.util.ArrayList;
import java.util.List;

public class CrossReferencingResult {
	
	private final List missingConfirmationUrls = new ArrayList<String>();
	private final List nonCanonicalConfirmationUrls = new ArrayList<String>();
	private final List inconsistentLanguageConfirmationUrls = new ArrayList<String>();
	private final List notAvailableUrls = new ArrayList<String>();
	
	public List getMissingConfirmationUrls() {
		return missingConfirmationUrls;
	}
	public List getNonCanonicalConfirmationUrls() {
		return nonCanonicalConfirmationUrls;
	}
	public List getInconsistentLanguageConfirmationUrls() {
		return inconsistentLanguageConfirmationUrls;
	}
	public List getNotAvailableUrls() {
		return notAvailableUrls;
	}
	
	@Override
	public String toString() {
		// Only the sizes of the four lists are reported, which keeps the debug lines logged by
		// HreflangIssue short.
		return "CrossReferencingResult [mMissingConfirmationUrls=" + missingConfirmationUrls.size() + ", mNonCanonicalConfirmationUrls="
				+ nonCanonicalConfirmationUrls.size() + ", mInconsistentLanguageConfirmationUrls=" + inconsistentLanguageConfirmationUrls.size()
				+ ", mNotAvailableUrls=" + notAvailableUrls.size() + "]";
	}
	
	
	
}
