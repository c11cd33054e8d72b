package seo.spider.seoelements;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.data.Hreflang;
import seo.spider.data.SpiderURL;
import seo.spider.results.SpiderResults;
import seo.spider.results.SpiderURLList;

/**
 * Base for hreflang checks that need the pages an hreflang points to. Subclasses decide which
 * cross-referencing results count as complete and name the element in log lines.
 */
abstract public class HreflangIssue {
	private static final Logger logger = LogManager.getLogger(HreflangIssue.class);
	
	private final SpiderURLList urlList;
	
	/**
	 * Maps a destination URL that was not yet crawled to the set of pages whose check waits on it.
	 * A page can wait on several destinations at once.
	 */
	private final Map pendingTriggers = new HashMap();
	private final SpiderResults crawlResults;
	
	public HreflangIssue(SpiderResults crawlResults, SpiderURLList urlList) {
		this.crawlResults = crawlResults;
		this.urlList = urlList;
	}
	
	/**
	 * A page is added to the list only on complete confirmation. Otherwise, each uncrawled
	 * destination registers a trigger so the page is rechecked once that destination arrives.
	 */
	public void checkUrl(SpiderURL page) {
		logger.debug(getLogPrefix() + "Checking " + page.getUrl() + ", hreflang target url: " + getHreflangTargetUrl(page) + " for conf links");
		
		final CrossReferencingResult result = crossReference(page, crawlResults );
		logger.debug(getLogPrefix() + page.getUrl() + ", result: " + result);
		if( isCompleteConfirmation(result) ){
			urlList.addUrl(page);
		} else {
			if( !result.getNotAvailableUrls().isEmpty() ){
				logger.debug(getLogPrefix() + "Will re run cross referencing on " + page.getUrl() + " when we process " + result.getNotAvailableUrls()  );
				result.getNotAvailableUrls().forEach(u -> addPendingTrigger((String) u, page));
			}
		}
	}
	
	/**
	 * The entry is removed before rechecking, so each destination fires its triggers at most once.
	 * A page that is still incomplete stays pending under its other destinations.
	 */
	public void processTriggeredChecks(SpiderURL destination) {
		final Set targets = (Set) pendingTriggers.remove(destination.getUrl());
		if( targets != null ){
			for(Object o : targets){
	            SpiderURL target = (SpiderURL) o;
				final CrossReferencingResult result = crossReference(target, crawlResults);
				logger.debug(getLogPrefix() + "Triggered check for " + target.getUrl()  + " result: " + result);
				if( isCompleteConfirmation(result) ){
					// Triggers are dropped before adding, so the page is not rechecked and added
					// again when another destination arrives.
					removeTriggers(target,destination.getUrl());
					urlList.addUrl(target);
				}
			}

		}
	}
	
	/**
	 * Clears both the result list and the pending triggers, so nothing from a previous crawl fires
	 * later.
	 */
	public void reset() {
		urlList.clear();
		pendingTriggers.clear();
	}

	
	/**
	 * Returns the language of the page's own hreflang that points at its target URL. If there is
	 * none, it tries the page's own address. Returns null when neither exists.
	 */
	public static String findTargetLanguage(SpiderURL page){
		String language = null;
		
		final String hreflangTargetUrl = getHreflangTargetUrl(page);
		Optional hreflangTarget = findHreflangTarget(page,hreflangTargetUrl);
		
		if( !hreflangTarget.isPresent() && !page.getUrl().equals(hreflangTargetUrl) ){
			// try confirmation with its own url, which may differ if canonical tag is in use
			hreflangTarget = findHreflangTarget(page, page.getUrl());
		}
		
		if( hreflangTarget.isPresent()){
			language = ((Hreflang) hreflangTarget.get()).getHreflang();
		}
		
		return language;
	}
	
	/**
	 * Get the address that this page is promoting: its own address or a canonical url
	 * @param page the page
	 * @return the url this page should be directing hreflang confirmation links to
	 */
	public static String getHreflangTargetUrl(SpiderURL page) {
		// Precedence: the first link canonical, then the HTTP header canonical, then the page's
		// own URL.
		String hreflangTargetUrl = page.getUrl();
		
		if( page.getCanonicals().isEmpty() ){
			if( !page.getHttpHeaderCanonicalRaw().isEmpty() ){
				hreflangTargetUrl = page.getHttpHeaderCanonicalRaw();
			}
		} else {
			hreflangTargetUrl = page.getCanonicals().get(0);
		}
		
		return hreflangTargetUrl;
	}
	
	public static HrefLangConfirmationLinkStatus getConfirmationStatus(SpiderURL page, Hreflang hreflang, SpiderResults mCrawl) {
		return getLinkStatus(hreflang, page.getUrl(), getHreflangTargetUrl(page), findTargetLanguage(page), mCrawl);
	}
	
	private static String getInconsistentLanguageUrl(String hreflangTargetUrl, String confPageUrl, Hreflang hreflang, SpiderResults mCrawl, HrefLangConfirmationLinkStatus status) {
		// Only reached for the two inconsistent statuses, which getLinkStatus sets only after
		// finding the destination in the crawl map.
		SpiderURL targetPage = (SpiderURL) mCrawl.urlMap.get(hreflang.getEncodedDestination());
		assert(targetPage != null);
		
		// The status says which URL the destination's hreflang matched. That same URL is looked up
		// again here, so the get() below has a value.
		String url = (status == HrefLangConfirmationLinkStatus.INCONSISTENT_LANGUAGE) ? hreflangTargetUrl : confPageUrl;
		
		return ((Hreflang) findHreflangTarget(targetPage, url).get()).getLanguage();
	}
	
	public static CrossReferencingResult crossReference(SpiderURL page, SpiderResults crawlResults) {
		final CrossReferencingResult results = new CrossReferencingResult();
		
		final String hreflangTargetUrl = getHreflangTargetUrl(page);
		final String hreflangTargetLanguage = findTargetLanguage(page);
		
		// Statuses OK and NOT_USING_CANONICAL add nothing to the result.
		for(Hreflang hreflang : page.getHreflangUnique()) {
			final HrefLangConfirmationLinkStatus status = getLinkStatus(hreflang, page.getUrl(), hreflangTargetUrl, hreflangTargetLanguage, crawlResults);
			
			if( status == HrefLangConfirmationLinkStatus.NOT_CRAWLED ) {
				// if we didn't actually crawl it then we need to add it to the 
				// list to process later
				results.getNotAvailableUrls().add(hreflang.getEncodedDestination());
			} else if( status == HrefLangConfirmationLinkStatus.MISSING ){
				logger.debug("url: " + page.getUrl() + " is missing a confirmation link from " + hreflang.getEncodedDestination() + " for hreflang: " + hreflang.getHreflang() + " to " + hreflangTargetUrl);
				results.getMissingConfirmationUrls().add( hreflang.getEncodedDestination() );
			} else if( status == HrefLangConfirmationLinkStatus.INCONSISTENT_LANGUAGE || status == HrefLangConfirmationLinkStatus.INCONSISTENT_LANGUAGE_AND_NON_CANONICAL  ){
				final String correctLanguageUrl = getInconsistentLanguageUrl(hreflangTargetUrl, page.getUrl(), hreflang, crawlResults, status);
				
				logger.debug("url: " + page.getUrl() + " expected a link back to " + hreflangTargetUrl + " from " +  hreflang.getEncodedDestination() + " to language: " + hreflangTargetLanguage + " but the wrong langauge was used, hreflang:" + hreflang);
				results.getInconsistentLanguageConfirmationUrls().add(new InconsistentLangHreflang(hreflang, correctLanguageUrl) );
			}
			
			// This is a separate if rather than an else branch, because
			// INCONSISTENT_LANGUAGE_AND_NON_CANONICAL must be recorded in both the inconsistent
			// and the non-canonical lists.
			if( status == HrefLangConfirmationLinkStatus.NON_CANONICAL || status == HrefLangConfirmationLinkStatus.INCONSISTENT_LANGUAGE_AND_NON_CANONICAL ) {
				logger.debug("url: " + page.getUrl() + " is linked to by its actual url, rather than its canoical " + hreflang.getEncodedDestination() + " for hreflang: " + hreflang.getHreflang() + " to " + hreflangTargetUrl );
				
				results.getNonCanonicalConfirmationUrls().add( hreflang.getEncodedDestination() );
			}
		}
		
		return results;
	}
	
	protected abstract boolean isCompleteConfirmation(CrossReferencingResult result);

	protected abstract String getElementName();

	private String getLogPrefix(){
		return getElementName() + " ";
	}
	
	/**
	 * The set ignores duplicates, so registering the same page twice for one destination keeps a
	 * single trigger.
	 */
	private void addPendingTrigger(String destination, SpiderURL source) {
		Set urls = (Set)this.pendingTriggers.computeIfAbsent(destination, k -> new HashSet());
		urls.add(source);
	}
	
	/**
	 * Drops source from the pending sets of its other uncrawled destinations. Its own URL is
	 * skipped, and so is the destination whose entry processTriggeredChecks already removed.
	 */
	private void removeTriggers(SpiderURL source, String destination){
		logger.debug(getLogPrefix() + "Removing url triggers for " + source.getUrl() + " trigger was " + destination);
		List<Hreflang> hreflangs = new ArrayList<Hreflang>(source.getHreflangUnique());
		logger.debug(source.getUrl() + " -> " + hreflangs);
		hreflangs.removeIf(hreflang -> hreflang.getEncodedDestination().equals(source.getUrl()));

		hreflangs.removeIf(hreflang -> hreflang.getEncodedDestination().equals(destination));
		logger.debug(getLogPrefix() + "Remaining hreflangs are " + hreflangs);
		for(Hreflang hreflang: hreflangs ){
			final SpiderURL page = (SpiderURL) crawlResults.urlMap.get(hreflang.getEncodedDestination());
			logger.debug(source.getUrl() + " -> " + page + " for " + hreflang.getEncodedDestination() );
			if( page == null ){
				final Set remaining = (Set) pendingTriggers.get(hreflang.getEncodedDestination());
				remaining.remove(source);
			}
		}
	}
	
	/**
	 * Both the URL and the hreflang value use exact, case-sensitive String.equals, so "en-GB" does
	 * not match "en-gb".
	 */
	private static boolean hasHreflangWithLanguage(SpiderURL page, String destinationUrl, String language){
		return page.getHreflangUnique().stream()
			.filter(h -> h.getEncodedDestination().equals(destinationUrl) && h.getHreflang().equals(language))
			.findFirst().isPresent();
	}
	
	private static boolean hasHreflangTarget(SpiderURL page, String destinationUrl){
		return page.getHreflangUnique().stream()
			.filter(h -> h.getEncodedDestination().equals(destinationUrl))
			.findFirst().isPresent();
	}
	
	private static Optional findHreflangTarget(SpiderURL page, String destinationUrl){
		return page.getHreflangUnique().stream()
			.filter(h -> h.getEncodedDestination().equals(destinationUrl))
			.findFirst();
	}
	
	/**
	 * Get the status of the confirmation link for a hreflang.
	 * 
	 * @param hreflang the hreflang being checked
	 * @param fromUrl the url, from which the hreflang originates
	 * @param toUrl the url that confirmation links are expected to point back to
	 * @param hreflangFromUrl the hreflang value expressed by the fromUrl, or null
	 * @param crawl the crawl results
	 * @return the status of the confirmation link
	 */
	private static HrefLangConfirmationLinkStatus getLinkStatus(Hreflang hreflang, String fromUrl, String toUrl, String hreflangFromUrl, SpiderResults crawl) {
		
		logger.debug("Getting status for hreflang: " + hreflang + " hreflangTargetUrl: " + toUrl + " hreflangTargetLanguage: " + hreflangFromUrl + " actualUrl: " + fromUrl );
		
		HrefLangConfirmationLinkStatus status = HrefLangConfirmationLinkStatus.NOT_CRAWLED;
		
		// When the page is canonicalised elsewhere and this hreflang points at the page's own
		// non-canonical address, the result is NOT_USING_CANONICAL without any lookup.
		if( toUrl.equals(fromUrl) || !hreflang.getEncodedDestination().equals(fromUrl)){
			
			final SpiderURL page = (SpiderURL) crawl.urlMap.get(hreflang.getEncodedDestination());
			// A destination absent from the crawl map keeps NOT_CRAWLED, which callers treat as
			// "retry later".
			if (page != null) {
				
				if( hreflangFromUrl != null ) {
					status = getStatusWithLanguage(fromUrl, toUrl, hreflangFromUrl, page);
				} else {
					// no language specified
					status = getStatusWithoutLanguage(toUrl, fromUrl, page);
				}
			} 
		} else {
			status = HrefLangConfirmationLinkStatus.NOT_USING_CANONICAL;
		}

		return status;
	}
	
	/**
	 * Status of the confirmation link when no language is known for the originating page.
	 * 
	 * @param toUrl the url that confirmation links are expected to point back to
	 * @param fromUrl the url, from which the hreflang originates
	 * @param page the page to which the hreflang is directed
	 * @return the status of the confirmation link
	 */
	private static HrefLangConfirmationLinkStatus getStatusWithoutLanguage(String toUrl, String fromUrl, SpiderURL page) {
		HrefLangConfirmationLinkStatus status;
		// Without a known language, only the presence of a link back is checked. The canonical is
		// tried before the page's own address.
		if( hasHreflangTarget(page, toUrl ) ){
			// normal, self-referencing hreflang
			status = HrefLangConfirmationLinkStatus.OK;
		} else if( hasHreflangTarget(page, fromUrl) ) {
			// self-referencing hreflang, but the wrong URL
			status = HrefLangConfirmationLinkStatus.NON_CANONICAL;
		} else {
			status = HrefLangConfirmationLinkStatus.MISSING;
		}
		return status;
	}
	
	/**
	 * Status of the confirmation link when the language of the originating page is known.
	 * 
	 * @param fromUrl the url, from which the hreflang originates
	 * @param toUrl the url that confirmation links are expected to point back to
	 * @param hreflangFromUrl the hreflang value expressed by the fromUrl
	 * @param page the page to which the hreflang is directed
	 * @return the status of the confirmation link
	 */
	private static HrefLangConfirmationLinkStatus getStatusWithLanguage(String fromUrl, String toUrl, String hreflangFromUrl,
			SpiderURL page) {
		HrefLangConfirmationLinkStatus status;
		// Checks run in this order: exact match first, then progressively weaker matches. When
		// toUrl equals fromUrl, the second and fourth tests repeat the first and third, so they
		// can never be reached.
		if( hasHreflangWithLanguage(page, toUrl, hreflangFromUrl )){
			// this is the normal scenario
			status = HrefLangConfirmationLinkStatus.OK;
		} else if( hasHreflangWithLanguage(page, fromUrl, hreflangFromUrl) ){
			// they used a self referencing hreflang, but not to the canonical
			status = HrefLangConfirmationLinkStatus.NON_CANONICAL;
		} else if( hasHreflangTarget(page, toUrl) ){
			// they used the canonical, but for the wrong language
			status = HrefLangConfirmationLinkStatus.INCONSISTENT_LANGUAGE;
		} else if( hasHreflangTarget(page,fromUrl) ){
			// they used the wrong url, and the wrong language
			status = HrefLangConfirmationLinkStatus.INCONSISTENT_LANGUAGE_AND_NON_CANONICAL;
		} else {
			status = HrefLangConfirmationLinkStatus.MISSING;
		}
		return status;
	}
}
