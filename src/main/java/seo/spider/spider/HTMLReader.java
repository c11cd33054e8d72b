package seo.spider.spider;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import net.htmlparser.jericho.Config;
import net.htmlparser.jericho.Element;
import net.htmlparser.jericho.Source;
import net.htmlparser.jericho.TextExtractor;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.config.SpiderConfig;
import seo.spider.data.CSSLink;
import seo.spider.data.HyperLink;
import seo.spider.data.Image;
import seo.spider.data.JSLink;
import seo.spider.data.Meta;
import seo.spider.data.MetaRefresh;
import seo.spider.data.SWFLink;
import seo.spider.data.SpiderURL;
import seo.spider.normalize.UrlRewriter;

import uk.co.mivotor.utils.urlutil.URLFactory;

/**
 * Parses the HTML reported from a URL.
 */
public class HTMLReader {

	/**
	 * Every extractable element, unmodifiable. Passing this set enables the full extraction.
	 */
	public static final Set EXTRACTABLE_ELEMENTS = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(ExtractableElement.values())));
	
	private static final Logger LOGGER = LogManager.getLogger(HTMLReader.class.getName());

	/**
	 * Shared by every Source this class creates, including the one in extractCharset.
	 */
	private static final net.htmlparser.jericho.Logger jerichoLogger = new JerichoLoggerAdapter();

	final SpiderURL spiderUrl;
	private final SiteUrlMatcher crawlState;
	private final SpiderConfig config;
	private final List<TagHandlerMatcher> linkHandlers = new ArrayList<>();
	/**
	 * Chooses what parse extracts. Without OTHER, only the base tag and the registered link
	 * handlers run.
	 */
	private final Set extractableElements;

	/** The URL relative links are resolved against. Note: spiderUrl.getUrl() will be different from this if there is a base tag */ 
	private URL baseUrl;
	/**
	 * Replaced on each call to parse.
	 */
	private Source source;

	/**
	 * ConvertNonBreakingSpaces is a static Jericho setting, so each construction sets it for all
	 * Jericho parsing in the process. Keeping non-breaking spaces lets countWords split on them.
	 */
	HTMLReader(
			SpiderURL spiderUrl,
			URL baseUrl,
			SiteUrlMatcher crawlState,
			SpiderConfig config,
			Set extractableElements) {
		this.spiderUrl = spiderUrl;
		this.baseUrl = baseUrl;
		this.crawlState = crawlState;
		this.config = config;
		this.extractableElements = extractableElements;

		// Handlers are fixed here from the extractable set, before any parse.
		registerLinkHandlers();

		// By default, non-breaking spaces are converted to normal spaces in all methods returning the text of HTML elements.
		Config.ConvertNonBreakingSpaces = false;
	}
	
	/**
	 * Read the page's content and extract the details for the page.
	 * @param pageContent The content returned from the page
	 */
	void parse(String pageContent) {
		source = new Source(pageContent);
		// Jericho messages for this source go to the shared adapter.
		source.setLogger(jerichoLogger);
		
		// Must run before any title lookup so that SVG titles are not taken as page titles.
		ignoreSvgTitles();
		HeadExcludingTextExtractor textExtractor = new HeadExcludingTextExtractor(this, source);

		// The base tag is applied first so that every later relative URL resolves against it.
		extractBase();
		if(extractableElements.contains(ExtractableElement.OTHER)) {
			countWords(textExtractor);
			calculateTextRatio(textExtractor);
			extractTitles();
			extractLinks();
			extractHeadings(1);
			extractHeadings(2);
			extractEmbeds();
			extractScripts();
			extractImages();
			extractAreas();
			extractMeta();		
		}
		
		// Runs whatever the extractable set is, but only through the handlers registered for it.
		// With neither OTHER nor HREFLANG it finds nothing to do.
		extractLinkElements(); // canonical, stylesheet etc.
	}
	
	private void ignoreSvgTitles() {
		
	    for(Element svgElement: source.getAllElements("svg")) {
	        // Ignored tags are skipped by later lookups on this source.
	        svgElement.getAllElements("title").forEach(titleToIgnore -> titleToIgnore.ignoreWhenParsing());
	    }
	}

	private void countWords(TextExtractor sourceExtractor) {
		String text = sourceExtractor.toString();

		// Words are delimited by spaces and by non-breaking spaces
		Stream<String> improvedSplit = Stream.of(text.split(" "));

		int wordCount = improvedSplit
				.filter(s -> !s.isEmpty())
				.flatMap(s -> Stream.of(s.split((char)160 + "")))
				.filter(s -> !s.isEmpty())
				.mapToInt(s -> 1)
				.sum();

		spiderUrl.setWordCount(wordCount);
	}

	private void calculateTextRatio(TextExtractor sourceExtractor) {

		// Text ratio	
		float textRatio = 0;
		int textSize = sourceExtractor.toString().length();
		int htmlSize = source.length();

		if (htmlSize != 0) {
			// Percentage of characters. For example, 2000 text characters in 10000 characters of
			// HTML gives 20.0. Empty HTML leaves 0.
			textRatio = ((float) textSize / htmlSize * 100);
		}

		spiderUrl.setTextToHtmlRatio(textRatio);
	}

	/**
	 * Put the contents of the <title> tag(s) into the currentURL.
	 */
	private void extractTitles() {
		
		// Every title element is recorded, so a page with several titles adds several.
		for (Element element : source.getAllElements("title")) {
			spiderUrl.addTitle(element.getTextExtractor().toString());
		}
	}

	/**
	 * Extract links from the page and put them into the current URL's list of links.
	 */
	private void extractLinks() {
		
		for (Element element : source.getAllElements("a")) {

			HyperLink link = extractLink(element);

			if (link != null) {
				storeLink(link);

				// Only the first img inside the anchor supplies alt text, and it is added after
				// the link is stored.
				Element imgElement = element.getFirstElement("img");
				if (imgElement != null) {
					String alt = imgElement.getAttributeValue("alt");
					if (alt != null) {
						link.appendAltText(alt);
					}
				}
			}
		}
	}

	/**
	 * Get the details from a link and create a HyperLink object from it.
	 * @param element The Jericho element representing the detail
	 * @return A HyperLink object representing the link
	 */
	private final HyperLink extractLink(Element element) {
		// Returns null when the href is missing or does not resolve. A missing href reaches
		// resolveUrl as null.
		HyperLink linkResult = null;

		String destination = element.getAttributeValue("href");
		String rel = element.getAttributeValue("rel");
		String linkText = element.getTextExtractor().toString();

		destination = resolveUrl(destination);

		if (destination != null) {
			// Case-insensitive substring test, so any rel containing "nofollow" makes the link
			// unfollowed.
			boolean isFollowable = rel == null || !rel.toLowerCase().contains("nofollow");
			linkResult = new HyperLink(spiderUrl.getUrl(), destination, "");
			linkResult.setFollow(isFollowable);
		}

		// Only set the link text if we have a resolved URL and label
		if (linkResult != null && linkText != null) {
			linkResult.appendLinkText(linkText);
		}

		return linkResult;
	}

	/**
	 * Store a link in the list of internal or external links.
	 * @param link The link to store
	 */
	private final void storeLink(HyperLink link) {
		// The crawl's site matcher decides on the resolved URL whether the link is internal or
		// external.
		if (crawlState.matchesEncodedUrl(link.getDestination())) {
			spiderUrl.addInternalOutboundHyperLink(link);
		} else {
			spiderUrl.addExternalOutboundHyperLink(link);
		}
	}

	/**
	 * Extract a heading from the page and put it in the current URL.
	 * @param level The level this heading is positioned in
	 */
	private void extractHeadings(int level) {
		String headingTag = "h" + Integer.toString(level);
		
		for (Element element : source.getAllElements(headingTag)) {

			// Only levels 1 and 2 are recorded. Other levels find elements but store nothing.
			if (level == 1) {
				spiderUrl.addH1(element.getTextExtractor().toString());
			} else if (level == 2) {
				spiderUrl.addH2(element.getTextExtractor().toString());
			}
		}
	}

	/**
	 * Extract the embedded content (flash) from the page and add to the current URL.
	 */
	private void extractEmbeds() {
		
		for (Element element : source.getAllElements("param")) {

			String name = element.getAttributeValue("name");
			String value = element.getAttributeValue("value");

			// The name is matched case-insensitively, and both name and value must be present.
			if ("movie".equalsIgnoreCase(name) && value != null) {
				// <param name='movie' value='PowerZoom.swf'>
				String fullUrl = resolveUrl(value);

				if (fullUrl != null) {
					spiderUrl.addSwfLink(new SWFLink(spiderUrl.getUrl(), fullUrl));
				}
			}
		}

		// Embed sources are also recorded as SWF links.
		for (Element element : source.getAllElements("embed")) {
			String srcHref = element.getAttributeValue("src");
			
			if (srcHref != null) {
				srcHref = resolveUrl(srcHref);

				if (srcHref != null) {
					spiderUrl.addSwfLink(new SWFLink(spiderUrl.getUrl(), srcHref));
				}
			}
		}
	}

	/**
	 * Extract the script elements from the page and put them in the current URL.
	 */
	private void extractScripts() {
		for (Element element : source.getAllElements("script")) {
			 
			String srcHref = element.getAttributeValue("src");
			// Inline scripts without a src are skipped.
			if (srcHref != null) {
				srcHref = resolveUrl(srcHref);
				if (srcHref != null) {
					spiderUrl.addJsLink(new JSLink(spiderUrl.getUrl(), srcHref));
				}
			}
		}
	}

	/**
	 * Find the image elements on the page and add them to the current URL.
	 */
	private void extractImages() {
		
		for (Element element : source.getAllElements("img")) {
			String imageHref = element.getAttributeValue("src");
			String imageAlt = element.getAttributeValue("alt");

			// A missing alt becomes empty, so every Image carries non-null alt text.
			if (imageAlt == null) {
				imageAlt = "";
			}

			addImage(imageHref, imageAlt);
			
			// srcset is read only with IMG_SRC_SET, and this method itself runs only with OTHER.
			if (extractableElements.contains(ExtractableElement.IMG_SRC_SET)) {
				addSrcSetImages(element.getAttributeValue("srcset"), imageAlt);
			}
		}
	}

	private void addImage(String maybeUrl, String altText) {

		if (maybeUrl != null) {
			maybeUrl = resolveUrl(maybeUrl);

			addImageEntry(maybeUrl, altText);
		}
	}
	
	private void addSrcSetImages(String maybeSet, String altText) {
		if (maybeSet == null) {
			return;
		}

		String[] images = maybeSet.split(",");
		for (String image : images) {
			// Example: "a.jpg 1x, b.jpg 2x" gives "a.jpg" and "b.jpg". The descriptor after the
			// first space is dropped.
			String maybeUrl = image.trim().split(" ")[0];
			if (!maybeUrl.isEmpty()) {
				addImageEntry(resolveUrl(maybeUrl), altText);
			}
		}
	}

	private void addImageEntry(String maybeUrl, String altText) {
		
		// URLs that do not resolve are dropped.
		if (maybeUrl != null) {
			spiderUrl.addImage(new Image(spiderUrl.getUrl(), maybeUrl, altText));
		}
	}

	/**
	 * Extract the area links from the image map on the page and add to the current URL's list of links.
	 */
	private void extractAreas() {
		for (Element element : source.getAllElements("area")) {
			
			// Area links follow the same rules as anchors and are stored the same way.
			HyperLink link = extractLink(element);

			if (link != null) {
				String alt = element.getAttributeValue("alt");
				if (alt == null) {
					alt = "";
				} else {
					link.appendAltText(alt);
				}
				storeLink(link);
			}
		}
	}

	/**
	 * Apply the base url tag if found. Links with a relative url are then resolved
	 * against it.
	 */
	private void extractBase() {
		// Only the first base element counts.
		Element element = source.getFirstElement("base");
		
		if (element != null) {
			String baseDestination = element.getAttributeValue("href");
			if (baseDestination != null) {
				setBaseUrl(baseDestination);
			} else {
				LOGGER.debug("<base> tag on page " + baseUrl.toString() + " does not contain an HREF attribute");
			}
		}
	}

	/**
	 * @param newUrl The href of the base tag
	 */
	private void setBaseUrl(String newUrl) {
		if (newUrl != null) {
			// The base href is itself resolved against the current base, so a relative one works.
			String fixedNewUrl = resolveUrl(newUrl);
			try {
				this.baseUrl = URLFactory.createURL(fixedNewUrl);
				LOGGER.debug("Swtiching base from '" + spiderUrl.getUrl() + "' to '" + fixedNewUrl);
			} catch (MalformedURLException e) {
				// On a malformed href the previous base stays in effect.
				LOGGER.info("<base> tag on page '" + baseUrl.toString() + "' is not a valid url, href was '" + newUrl + "')" + e);
			}
		} else {
			LOGGER.info("<base> tag on page '" + baseUrl.toString() + "' is not a valid url, href was '" + newUrl + "')");
		}
	}

	/**
	 * Extract the meta information from the page and put it in the current URL.
	 */
	private void extractMeta() {
		
		for (Element element : source.getAllElements("meta")) {
			String name = element.getAttributeValue("name");
			String content = element.getAttributeValue("content");
			String httpEquiv = element.getAttributeValue("http-equiv");

			// A named meta wins. An http-equiv refresh is considered only when the name or content
			// check fails.
			if (name != null && content != null) {
				LOGGER.debug("Found meta name='" + name + "' content='" + content + "'");
				spiderUrl.addMeta(new Meta(name, content));
			} else if (content != null && "refresh".equalsIgnoreCase(httpEquiv)) {
				MetaRefresh refresh = new MetaRefresh(content);
				// The refresh is dropped when its target does not resolve.
				String fixedUrl = resolveUrl(refresh.getRedirectUrl());
				if (fixedUrl != null) {
					refresh.setFullUrl(fixedUrl);
					spiderUrl.addMetaRefresh(refresh);
				}
			}
		}
	}

	/**
	 * Extract the link elements from the page and put them in the current URL.
	 */
	private void extractLinkElements() {
		
		for (Element element : source.getAllElements("link")) {
			String rel = element.getAttributeValue("rel");
			String href = element.getAttributeValue("href");

			if (href != null) {
				String resolvedHref = resolveUrl(href);
				if (resolvedHref != null) {					
					// anyMatch stops at the first handler that takes the element, so registration
					// order decides which one wins. rel may be null here.
					linkHandlers.stream().anyMatch(e -> e.matchAndHandle(rel, resolvedHref, element));
				}
			}
		}
	}

	/**
	 * @param url The url to resolve
	 * @return The resolved url
	 */
	private String resolveUrl(String url) {		
		// Relative URLs resolve against the current base, which a base tag may have changed.
		return UrlRewriter.rewriteLink(url, baseUrl, config.getPersistableState().mUrlReWritingConfig, config.getCrawlConfig().getRewriteSettings());
	}

	/**
	 * @param s The page content
	 * @return The content of the content-type meta tag in the head, or an empty string
	 */
	public static String extractCharset(String s) {
		// Returns the whole content attribute, such as "text/html; charset=utf-8", not just the
		// charset. Only direct children of head are searched, and the first content-type meta
		// wins.
		String result = "";

		Source source = new Source(s);
		source.setLogger(jerichoLogger);
		Element head = source.getFirstElement("head");

		if (head != null) {
			for (Element element : head.getChildElements()) {
				if ("meta".equals(element.getName())) {
					String httpEquiv = element.getAttributeValue("http-equiv");
					String content = element.getAttributeValue("content");

					if ("content-type".equalsIgnoreCase(httpEquiv) && content != null) {
						return content;
					}
				}
			}
		}

		return result;
	}

	private void registerLinkHandlers() {
		// Canonical, stylesheet and prev/next links need OTHER. "prev" and "previous" both set the
		// previous link.
		if(extractableElements.contains(ExtractableElement.OTHER)) {
			linkHandlers.add(new TagHandlerMatcher(this, "canonical", (href, element) -> spiderUrl.addCanonical(href)));
			linkHandlers.add(new TagHandlerMatcher(this, "stylesheet", (href, element) -> spiderUrl.addCssLink(new CSSLink(spiderUrl.getUrl(), href))));
			linkHandlers.add(new TagHandlerMatcher(this, "prev", (href, element) -> spiderUrl.setRelPrev(href)));
			linkHandlers.add(new TagHandlerMatcher(this, "previous", (href, element) -> spiderUrl.setRelPrev(href)));
			linkHandlers.add(new TagHandlerMatcher(this, "next", (href, element) -> spiderUrl.setRelNext(href)));
		}
		
		if(extractableElements.contains(ExtractableElement.HREFLANG)) {
			// Hreflang data comes from rel="alternate" and is read only with HREFLANG.
			linkHandlers.add(new TagHandlerMatcher(this, "alternate", new HreflangHandler(this)));
		}
	}

	/**
	 * Members of the set that selects what HTMLReader extracts.
	 */
	public enum ExtractableElement {
		IMG_SRC_SET,
		HREFLANG,
		OTHER
	}

}
