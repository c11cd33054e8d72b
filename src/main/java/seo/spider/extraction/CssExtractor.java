/*
 * Parses the page HTML once with Jsoup when constructed, then runs CSS selectors against that
 * stored document. extract hands each non-empty query to selectElements, which returns one string
 * per matched element: either the named attribute, or the value ElementValueVisitor picks for the
 * data type. validate does not touch the stored page; it only checks that the selector parses, by
 * running it against an empty document. A selector that fails to parse during extract is logged at
 * debug level and yields an empty list.
 */
package seo.spider.extraction;

import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.jsoup.select.Selector;

import seo.spider.extraction.CustomExtractionInfo.DataType;

/**
 * Custom extractor for CSS Path selection this class is to be used to scrape
 * portions of a html page using a standard css syntax
 *
 */
public class CssExtractor implements ExtractionStrategy {

	private final static Logger logger = LogManager.getLogger(CssExtractor.class
			.getName());

	/**
	 * Parsed once in the constructor and shared by every extract call on this instance.
	 */
	private final Document document;
	private final String url;

	public CssExtractor(final String html, final String url) {
		super();
		this.document = Jsoup.parse(html);
		this.url = url;
	}

	@Override
	public List extract(String cssQuery, DataType type, String attribute) {
		List extractedList = new ArrayList();
		// An empty query skips selection entirely and returns a new empty list.
		if (!cssQuery.isEmpty()) {
			extractedList = selectElements(cssQuery, type, attribute);
		}
		return extractedList;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ExtractionConfigStatus validate(String cssQuery,
			final DataType type, final String attribute) {
		ExtractionConfigStatus ret = ExtractionConfigStatus.ok();
		if (cssQuery.isEmpty()) {
			ret = ExtractionConfigStatus.error("CSS Path cannot be empty");
		} else {
			// Selecting against an empty document is only a syntax check; the match result is
			// discarded.
			Document doc = Jsoup.parse("");
			try {
				doc.select(cssQuery);
			} catch (Selector.SelectorParseException ex) {
				ret = ExtractionConfigStatus.error(ex.getLocalizedMessage());
			} catch (IllegalArgumentException ex) {
				ret = ExtractionConfigStatus.error(ex.getLocalizedMessage());
			} catch (Exception e) {
				ret = ExtractionConfigStatus.error("Parsing Error");
			}
		}
		return ret;
	}

	/**
	 * Run a CSSPath Query against the stored document
	 *
	 * @param cssQuery
	 *            the query to be performed
	 * @param type
	 * @param attribute
	 * @return a list of matching elements as strings
	 */
	private List selectElements(final String cssQuery, final DataType type,
			final String attribute) {
		List propertyMatches = new ArrayList();
		try {
			Elements elements = document.select(cssQuery);
			logger.debug("cssQuery: " + cssQuery + ", attribute: " + attribute
					+ " returned " + elements.size() + " results");
			if (!elements.isEmpty()) {
				for (Element element : elements) {
					// With no attribute, the data type decides the value; FUNCTION_VALUE makes the
					// visitor call no callback, so it gives "" for each element.
					if (attribute.isEmpty()) {
						final ElementValueVisitor visitor = new ElementValueVisitor(
								type, element);
						propertyMatches.add(visitor.getValue());
					} else {
						// Jsoup returns "" for an attribute the element lacks, so every matched
						// element still adds one entry and the list length equals the match count.
						String matchText = element.attr(attribute);
						propertyMatches.add(matchText);
					}

				}
			}
		} catch (Selector.SelectorParseException ex) {
			logger.debug("cssQuery: " + cssQuery + " for url: " + url
					+ " produced an exception " + ex, ex);
		} catch (IllegalArgumentException ex) {
			logger.debug("cssQuery: " + cssQuery + " for url: " + url
					+ " produced an exception " + ex, ex);
		}
		return propertyMatches;
	}

}
