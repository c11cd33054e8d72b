package seo.spider.seoelements;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import seo.spider.data.CanonicalLink;
import seo.spider.data.Meta;
import seo.spider.data.ResponseCodeUtils;
import seo.spider.data.SpiderURL;
import seo.spider.display.DirectivesDisplayStrategy;
import seo.spider.results.SpiderURLList;
import seo.spider.spider.ContentTypeChecks;
import uk.co.mivotor.ui.strings.UiStrings;

/**
 * This class contains internal 2xx URLs filtered into lists based on the directives they are using.
 * <p>
 * The lists are:
 * <ul>
 * <li>allDirectiveUrls: includes all included URLs.
 * <li>nextPrevUrls: includes all HTML URLs that have rel="prev" or rel="next".
 * <li>refreshUrls: includes all HTML URLs that have a meta refresh.
 * <li>canonicalUrls: includes all HTML and PDF URLs that have a canonical link, tertiaryUrls those that have none.
 * <li>secondaryUrls: includes all HTML and PDF URLs that have a canonical link to another url.
 * <li>URLs of remaining filters, whose meta robots or X-Robots-Tag contain that directive
 * </ul>
 */
public class RobotsDirectiveSeoElement extends OverviewElement {

	/**
	 * Internal 2xx URLs grouped by canonical, next/prev, refresh and robots directive use.
	 */
	public static final String elementName = UiStrings.getTabDirectivesTitle();

	// Filter string definitions
	public static final String allLabel = UiStrings.getTabDirectivesFilterAll();

	public static final String secondaryLabel = UiStrings.getTabDirectivesFilterCanonicalised();
	public static final String tertiaryLabel = UiStrings.getTabDirectivesFilterNoCanonical();

	/**
	 * Definitions of the String representations of the Directive filters, in the order of the filters.
	 */
	public static final String directiveNames[] = new String[] { allLabel, "Canonical", secondaryLabel, tertiaryLabel,
		"Next/Prev", "Index", "Noindex", "Follow", "Nofollow", "None", "NoArchive", "NoSnippet", "NoODP", "NoYDIR", "NoImageIndex", "NoTranslate",
		"Unavailable_After", "Refresh" };

	// URL lists filtered by directive usage
	private SpiderURLList allDirectiveUrls;

	private SpiderURLList refreshUrls;
	private SpiderURLList canonicalUrls;
	private SpiderURLList secondaryUrls;
	private SpiderURLList tertiaryUrls;
	private SpiderURLList nextPrevUrls;

	private List listedDirectives;

	private Map urlListsByDirective;

	/**
	 * Counts of included HTML pages and PDF files. They are the denominators for the canonical,
	 * next/prev and refresh filters.
	 */
	private int pages;
	private int others;

	/** Create the directive lists. */
	public RobotsDirectiveSeoElement() {
		super(RobotsDirectiveSeoElement.directiveNames);

		allDirectiveUrls = new SpiderURLList(new DirectivesDisplayStrategy());

		// create lists of URLs grouped by canonical and other types
		refreshUrls = new SpiderURLList(new DirectivesDisplayStrategy());
		canonicalUrls = new SpiderURLList(new DirectivesDisplayStrategy());
		secondaryUrls = new SpiderURLList(new DirectivesDisplayStrategy());
		tertiaryUrls = new SpiderURLList(new DirectivesDisplayStrategy());
		nextPrevUrls = new SpiderURLList(new DirectivesDisplayStrategy());
		listedDirectives = new ArrayList();

		// initialise other lists
		urlListsByDirective = new HashMap();
		registerDirective(allLabel, allDirectiveUrls, false);
		registerDirective("Next/Prev", nextPrevUrls, false);
		registerDirective("Refresh", refreshUrls, false);
		registerDirective("Canonical", canonicalUrls, false);
		registerDirective(secondaryLabel, secondaryUrls, false);
		registerDirective(tertiaryLabel, tertiaryUrls, false);
		// Only the entries registered as listed are matched against robots metas and X-Robots-Tag
		// values in addToDirectiveLists.
		registerDirective("Index", new SpiderURLList(new DirectivesDisplayStrategy()), true);
		registerDirective("Noindex", new SpiderURLList(new DirectivesDisplayStrategy()), true);
		registerDirective("Follow", new SpiderURLList(new DirectivesDisplayStrategy()), true);
		registerDirective("Nofollow", new SpiderURLList(new DirectivesDisplayStrategy()), true);
		registerDirective("None", new SpiderURLList(new DirectivesDisplayStrategy()), true);
		registerDirective("NoArchive", new SpiderURLList(new DirectivesDisplayStrategy()), true);
		registerDirective("NoSnippet", new SpiderURLList(new DirectivesDisplayStrategy()), true);
		registerDirective("NoODP", new SpiderURLList(new DirectivesDisplayStrategy()), true);
		registerDirective("NoYDIR", new SpiderURLList(new DirectivesDisplayStrategy()), true);
		registerDirective("NoImageIndex", new SpiderURLList(new DirectivesDisplayStrategy()), true);
		registerDirective("NoTranslate", new SpiderURLList(new DirectivesDisplayStrategy()), true);
		registerDirective("Unavailable_After", new SpiderURLList(new DirectivesDisplayStrategy()), true);

		pages = 0;
		others = 0;
	}
	
	/**
	 * Every label gets a list for getUrlList. Only listed ones are matched as directives.
	 */
	private void registerDirective(String label, SpiderURLList urlList, boolean registerAsListed) {
		urlListsByDirective.put(label, urlList);

		if (registerAsListed) {
			listedDirectives.add(label);
		}
	}

	@Override
	public String getName() {
		return RobotsDirectiveSeoElement.elementName;
	}

	@Override
	public OverviewChartData getChartData() {
		return new OverviewChartData(OverviewChartData.ChartType.BAR, "/css/bar_chart_graph.css");
	}

	/**
	 * Every label except the All label is a filter.
	 *
	 * @param inFilterLabel
	 *            - the String with the filter or item label.
	 *
	 * @return - returns true if it is a filter, false otherwise.
	 */
	@Override
	public boolean isFilterLabel(String inFilterLabel) {

		return !RobotsDirectiveSeoElement.allLabel.equals(inFilterLabel);
	}

	/** {@inheritDoc} */
	@Override
	public SpiderURLList getUrlList(String inCategory) {
		return (SpiderURLList) urlListsByDirective.get(inCategory);
	}

	private void addToNextPrev(SpiderURL inSpiderURL) {
		if( !inSpiderURL.getDisplayRelPrev().isEmpty() || !inSpiderURL.getDisplayRelNext().isEmpty() ) {
			nextPrevUrls.addUrl(inSpiderURL);
		}
	}

	/** {@inheritDoc} */
	@Override
	public boolean isIncluded(SpiderURL inSpiderURL) {
		// only filter internal 2xx status code URLs
		return inSpiderURL.isInternal() && ResponseCodeUtils.getStatusClassOf(inSpiderURL) == 2;
	}

	/** {@inheritDoc} */
	@Override
	public void addUrl(SpiderURL inSpiderURL, boolean inFileContent) {
		if( isIncluded(inSpiderURL) ) {

			// Directive lists are filled for any included URL. Next/prev and refresh are filled
			// for HTML only, canonical lists for HTML and PDF only.
			addToDirectiveLists(inSpiderURL);
			allDirectiveUrls.addUrl(inSpiderURL);

			// HTML pages and PDF files are counted separately
			if( ContentTypeChecks.isHtmlUrl(inSpiderURL) ) {
				pages++;
				addToNextPrev(inSpiderURL);
				addToRefreshUrls(inSpiderURL);
				addToCanonicalUrls(inSpiderURL);
				addToNonSelfCanonical(inSpiderURL);
			} else if( ContentTypeChecks.isPdfUrl(inSpiderURL) ) {
				others++;
				addToCanonicalUrls(inSpiderURL);
				addToNonSelfCanonical(inSpiderURL);
			}
		}
	}

	@Override
	protected void onUrlRemoved(SpiderURL inSpiderUrl) {
		// Must mirror the counting in addUrl. URLs that are neither HTML nor PDF were never
		// counted.
		if( ContentTypeChecks.isHtmlUrl(inSpiderUrl) ) {
			pages--;
		} else if( ContentTypeChecks.isPdfUrl(inSpiderUrl) ) {
			others--;
		}
	}

	private static boolean containsDirective(String directiveString, String inDirective) {
		boolean contains = false;

		// A comma-separated value such as "noindex, nofollow" is split into trimmed, lowercased
		// parts. Each part is tested separately.
		String [] split = directiveString.split(",");
		for(int i = 0; i< split.length; i++){
			final String directive = split[i].trim().toLowerCase();
			
			// The prefix test lets a directive carrying a value, such as "unavailable_after: ...",
			// still match. "nofollow" does not match "follow", because the part must start with
			// it.
			if( directive.startsWith(inDirective.toLowerCase())){
				contains = true;
				break;
			}
		}

		return contains;
	}

	private static boolean listContainsDirective(List directives, String inDirective) {
		boolean contains = false;
		for(Object o: directives){
			String directive = (String) o;
			if( containsDirective(directive, inDirective) ){
				contains = true;
				break;
			}
		}

		return contains;
	}
	
	public static boolean isNoindex(SpiderURL inSpiderURL) {
		// None counts as noindex as well as nofollow.
		return hasDirective(RobotsDirectiveSeoElement.directiveNames[6], inSpiderURL.getRobotsAndRefreshMetas(), inSpiderURL.getXRobotsTags())
			|| hasDirective(RobotsDirectiveSeoElement.directiveNames[9], inSpiderURL.getRobotsAndRefreshMetas(), inSpiderURL.getXRobotsTags());
	}
	
	public static boolean isNofollow(SpiderURL inSpiderURL) {
		return hasDirective(RobotsDirectiveSeoElement.directiveNames[8], inSpiderURL.getRobotsAndRefreshMetas(), inSpiderURL.getXRobotsTags())
			|| hasDirective(RobotsDirectiveSeoElement.directiveNames[9], inSpiderURL.getRobotsAndRefreshMetas(), inSpiderURL.getXRobotsTags());
	}

	/**
	 * Does the url include the supplied directive in it's metas or X-robots-tags?
	 * @param inDirective String value of the directive ultimately from {@link RobotsDirectiveSeoElement#directiveNames}
	 * @param inRobotsAndRefreshMetas the tags to check
	 * @param inXRobotsTags the headers to check
	 * @return whether the directive is listed in either location
	 */
	public static boolean hasDirective(String inDirective, List inRobotsAndRefreshMetas, List inXRobotsTags) {
		// Meta tags are checked by their content value. X-Robots-Tag strings are checked as they
		// stand. A match in either is enough.
		return listContainsDirective((List) inRobotsAndRefreshMetas.stream().map(meta -> ((Meta) meta).getContent()).collect(Collectors.toList()), inDirective) || listContainsDirective(inXRobotsTags, inDirective);
	}

	/**
	 * Add an URL object to as many lists as it's meta Robots and refresh items contains, and as many as X-Robots-Tags it have.
	 *
	 * @param inSpiderURL
	 *            - the url to added.
	 */
	private final void addToDirectiveLists(SpiderURL inSpiderURL) {
		final List allTags = inSpiderURL.getRobotsAndRefreshMetas();

		for(Object o: listedDirectives){
			String directive = (String)o;
			final boolean contains = hasDirective(directive, allTags, inSpiderURL.getXRobotsTags());
			if (contains) {
				((SpiderURLList)urlListsByDirective.get(directive)).addUrl(inSpiderURL);
			}
		}
		

	}

	/**
	 * Add an URL object to the refresh list if it has meta refresh items.
	 *
	 * @param inSpiderURL
	 *            - the url to added.
	 */
	private final void addToRefreshUrls(SpiderURL inSpiderURL) {
		final List metaRefreshes = inSpiderURL.getMetaRefreshes();

		if( !metaRefreshes.isEmpty() ) {
			refreshUrls.addUrl(inSpiderURL);
		}
	}

	/**
	 * Add an URL object to the canonical list if it has canonical links, otherwise to the no canonical list.
	 *
	 * @param inSpiderURL
	 *            - the url to added.
	 */
	private final void addToCanonicalUrls(SpiderURL inSpiderURL) {
		// Each HTML or PDF URL lands in exactly one of Canonical or no-canonical.
		if( !inSpiderURL.getCanonicalLinks().isEmpty() ) {
			canonicalUrls.addUrl(inSpiderURL);
		} else {
			tertiaryUrls.addUrl(inSpiderURL);
		}
	}
	
	
	public static boolean hasNonSelfCanonical(SpiderURL page) {
		boolean output = false;
		
		for(Object o: page.getCanonicalLinks() ) {
			CanonicalLink link = (CanonicalLink)o;
			// Any canonical pointing elsewhere is enough, even if another one is self-referencing.
			if( !link.getEncodedDestination().equals(page.getUrl()) ) {
				output = true;
				break;
			}
		}
		
		return output;
	}

	/**
	 * Add an URL object to non-self-canonical list if it contains a canonical link to another url.
	 *
	 * @param inSpiderURL
	 *            - the url to added.
	 */
	private final void addToNonSelfCanonical(SpiderURL inSpiderURL) {
		final boolean foundDifferentLink = hasNonSelfCanonical(inSpiderURL);

		if( foundDifferentLink ) {
			secondaryUrls.addUrl(inSpiderURL);
		}
	}

	/**
	 * All the lists are cleared in this method.
	 */
	@Override
	public void clearResults() {
		// Clear all directive lists
		for( Object theKey : urlListsByDirective.keySet() ) {
			((SpiderURLList) urlListsByDirective.get((String)theKey)).clear();
		}

		pages = 0;
		others = 0;
	}

	/** {@inheritDoc} */
	@Override
	public int getUrlCount(String inCategory) {
		// Next/Prev and Refresh are computed for HTML pages only.
		if (inCategory.equalsIgnoreCase("Next/Prev") || inCategory.equalsIgnoreCase("Refresh")) {
			return pages;
		}
		
		// The canonical filters cover HTML and PDF.
		if(inCategory.equalsIgnoreCase("Canonical") || inCategory.equalsIgnoreCase(secondaryLabel) || inCategory.equalsIgnoreCase(tertiaryLabel)) {
			return pages + others;
		}
		
		// Every other label is measured against all included URLs.
		return((SpiderURLList)urlListsByDirective.get(allLabel)).size();
	}

	/** {@inheritDoc} */
	@Override
	public String getDescription(String inCategory) {
		if (inCategory.equalsIgnoreCase("Canonical") || inCategory.equalsIgnoreCase(secondaryLabel) || inCategory.equalsIgnoreCase(tertiaryLabel)) {
			return "Internal HTML or PDF pages with 2xx response"; 
		}
		if (inCategory.equalsIgnoreCase("Next/Prev") || inCategory.equalsIgnoreCase("Refresh")) {
			return "Internal HTML pages with 2xx response";
		}
		
		return "Internal URI with 2xx response";
	}
}
