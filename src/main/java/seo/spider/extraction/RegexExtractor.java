package seo.spider.extraction;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.extraction.CustomExtractionInfo.DataType;

/**
 * Custom extractor for Regular Expression selection this class is to be used to
 * scrape portions of a html page using standard regular expression
 *
 */
public class RegexExtractor implements ExtractionStrategy {

	private final static Logger logger = LogManager
			.getLogger(RegexExtractor.class.getName());

	private final String url;

	private final String html;

	public RegexExtractor(final String url, final String html) {
		super();
		// store the url for debugging
		this.url = url;
		this.html = html;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List extract(String expression, 
			final DataType type, final String attribute) {
		final List propertyMatches = new ArrayList();
		try {
			// DOTALL lets '.' cross line breaks, so a pattern can span multi-line HTML.
			final Matcher m = Pattern.compile(expression, Pattern.DOTALL)
					.matcher(html);
			while (m.find()) {
				logger.debug("Group count: " + m.groupCount());

				// With capture groups a match contributes its groups concatenated, otherwise the
				// whole match; "<h1>(.*?)</h1>" on "<h1>Hi</h1>" yields "Hi".
				if (m.groupCount() > 0) {
					propertyMatches.add(joinGroups(m));
				} else {
					propertyMatches.add(m.group());
				}
			}
		} catch (PatternSyntaxException e) {
			logger.warn("Scraping failed for url: '" + url
					+ "', because regex: '" + expression + "' is invalid: " + e, e);
		} catch (StackOverflowError e) {
			logger.warn("Scraping failed for url: '" + url + "', because regex: '"
							+ expression + "' caused a stack overflow error: " + e, e);
		}
		return propertyMatches;
	}

	/**
	 * checks whether the supplied regex is valid
	 * 
	 * @param regex
	 * @return a valid status if the regex is valid, else an error with the reason
	 */
	@Override
	public ExtractionConfigStatus validate(String regex, 
			final DataType type, final String attribute) {

		ExtractionConfigStatus ret = ExtractionConfigStatus.ok();
		if (regex.isEmpty()) {
			ret = ExtractionConfigStatus.error("Regex cannot be empty");
		} else {
			try {
				// Only syntax is checked; the DOTALL flag used by extract does not change which
				// patterns compile.
				Pattern.compile(regex);
			} catch (PatternSyntaxException ex) {
				ret = ExtractionConfigStatus.error(ex.getLocalizedMessage());
			}
		}
		return ret;
	}

	private String joinGroups(java.util.regex.Matcher matcher) {
		StringBuilder sb = new StringBuilder();
		for (int i = 1; i < matcher.groupCount() + 1; i++) {
			logger.debug("Group: " + i + " = " + matcher.group(i));
			// A group that took no part in the match is null and is skipped; "(a)|(b)" on "b"
			// gives "b".
			if (matcher.group(i) != null) {
				sb.append(matcher.group(i));
			}
		}
		return sb.toString();
	}


}
