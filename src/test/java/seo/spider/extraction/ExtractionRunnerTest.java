/*
 * Checks ExtractionRunner against one fixed page. Each CustomExtractionInfo pairs an extraction
 * type (XPath, CSS or regex) with a data type, an expression and an optional attribute, and
 * runner.extract returns the list of values found. The last group of checks reads only the
 * validation status an info computes for its expression, and runs no extraction.
 */
package seo.spider.extraction;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static seo.spider.extraction.CustomExtractionInfo.DataType.FUNCTION_VALUE;
import static seo.spider.extraction.CustomExtractionInfo.DataType.INNER_HTML;
import static seo.spider.extraction.CustomExtractionInfo.DataType.INNER_TEXT;
import static seo.spider.extraction.CustomExtractionInfo.DataType.OUTER_HTML;
import static seo.spider.extraction.CustomExtractionInfo.ExtractionType.CSS;
import static seo.spider.extraction.CustomExtractionInfo.ExtractionType.REGEX;
import static seo.spider.extraction.CustomExtractionInfo.ExtractionType.XPATH;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import seo.spider.extraction.CustomExtractionInfo.DataType;
import seo.spider.extraction.CustomExtractionInfo.ExtractionType;

class ExtractionRunnerTest {

	/**
	 * The two price spans give two values in document order. The nested b tag makes inner text and
	 * inner HTML differ. The pound entity appears decoded in CSS text but raw in the markup that
	 * the regex sees.
	 */
	private static final String PAGE = "<html><head><title>Shop</title></head><body>"
			+ "<h1 class=\"t\">Blue <b>Shoes</b></h1>"
			+ "<span class=\"price\" data-sku=\"S1\">&pound;10</span>"
			+ "<span class=\"price\" data-sku=\"S2\">&pound;12</span>"
			+ "</body></html>";

	/**
	 * One runner is built per test instance, from a URL and the page.
	 */
	private final ExtractionRunner runner = new ExtractionRunner("http://127.0.0.1/shoes", PAGE);

	@Test
	void xpathCssAndRegexPullTextHtmlAndAttributes() {
		assertEquals(Arrays.asList("Blue Shoes"), extract(XPATH, INNER_TEXT, "//h1", ""));
		assertEquals(Arrays.asList("Blue <b>Shoes</b>"), extract(XPATH, INNER_HTML, "//h1", ""));
		// An attribute step in the XPath yields the attribute values themselves, read here with
		// INNER_TEXT.
		assertEquals(Arrays.asList("S1", "S2"), extract(XPATH, INNER_TEXT, "//span/@data-sku", ""));
		// FUNCTION_VALUE gives the XPath function's result as text: there are two price spans, so
		// the value is "2".
		assertEquals(Arrays.asList("2"), extract(XPATH, FUNCTION_VALUE, "count(//span[@class='price'])", ""));

		assertEquals(Arrays.asList("\u00a310", "\u00a312"), extract(CSS, INNER_TEXT, "span.price", ""));
		assertEquals(Arrays.asList("<h1 class=\"t\">Blue <b>Shoes</b></h1>"), extract(CSS, OUTER_HTML, "h1.t", ""));
		// A non-empty attribute name makes CSS return that attribute of each match in place of its
		// HTML.
		assertEquals(Arrays.asList("S1", "S2"), extract(CSS, INNER_HTML, "span.price", "data-sku"));

		// The regex runs over raw markup, so it must match the entity as written, and the captured
		// group gives 10 and 12.
		assertEquals(Arrays.asList("10", "12"), extract(REGEX, INNER_HTML, "&pound;(\\d+)", ""));
		// No match still gives one empty value, so every extractor has a column entry.
		assertEquals(Arrays.asList(""), extract(CSS, INNER_TEXT, "table", ""));
	}

	@Test
	void regexGroupsThatTookNoPartAddNothing() {
		// Each match fills only one of the two groups, yet the expected list holds just S1 and S2,
		// so the group that did not match adds neither a null nor an empty value.
		assertEquals(Arrays.asList("S1", "S2"), extract(REGEX, INNER_HTML, "\"(S1)\"|\"(S2)\"", ""));
	}

	@Test
	void validatesExpressionsBeforeUse() {
		assertTrue(info(XPATH, INNER_TEXT, "//h1").getStatus().isValid());
		assertFalse(info(XPATH, INNER_TEXT, "//h1[").getStatus().isValid());
		assertEquals("CSS Path cannot be empty", info(CSS, INNER_TEXT, "").getStatus().getMessage());
		assertFalse(info(REGEX, INNER_TEXT, "(unclosed").getStatus().isValid());
		// An INACTIVE extractor, built with the two-argument constructor, needs no validation.
		assertFalse(new CustomExtractionInfo("Extractor 1", ExtractionType.INACTIVE).needsValidation());
	}

	private List extract(ExtractionType type, DataType dataType, String expression, String attribute) {
		return runner.extract(new CustomExtractionInfo("Extractor", type, dataType, expression, attribute));
	}

	private static CustomExtractionInfo info(ExtractionType type, DataType dataType, String expression) {
		return new CustomExtractionInfo("Extractor", type, dataType, expression, "");
	}
}
