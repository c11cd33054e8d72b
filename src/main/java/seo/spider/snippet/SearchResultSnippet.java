/*
 * Builds the HTML of one search result preview and supplies the limits and rules for cutting its
 * title, URL and description rows. Each width is found by laying the text out as HTML in
 * TextMeasure's font at the row's font size. The URL row uses the description width and font size,
 * while the description row uses the snippet ones. getHtml reads the finished rows through
 * inherited getters.
 */
package seo.spider.snippet;

import java.awt.Dimension;

import uk.co.mivotor.utils.swing.ZoomScaler;

public class SearchResultSnippet extends SerpSnippet {

	int titleMaxWidth;
	int descriptionMaxWidth;
	int snippetMaxWidth;
	int titleFontSize;
	int descriptionFontSize;
	int snippetFontSize;
	Dimension dimensions;
	/**
	 * Returned by getUrl; the link in getHtml uses the inherited url field instead.
	 */
	String displayUrl;

	public SearchResultSnippet(int titleMaxWidth, int descriptionMaxWidth, int snippetMaxWidth, int titleFontSize, int descriptionFontSize,
			int snippetFontSize, Dimension dimensions, String displayUrl) {
		this.titleMaxWidth = titleMaxWidth;
		this.descriptionMaxWidth = descriptionMaxWidth;
		this.snippetMaxWidth = snippetMaxWidth;
		this.titleFontSize = titleFontSize;
		this.descriptionFontSize = descriptionFontSize;
		this.snippetFontSize = snippetFontSize;
		this.dimensions = dimensions;
		this.displayUrl = displayUrl;
	}

	@Override
	public String getHtml() {
		if (!hasUrl()) {
			return "";
		}

		StringBuilder sb = new StringBuilder();

		sb.append("<div class=\"rc\" style=\"font-family:" + TextMeasure.getFontName() + "\">");

		sb.append("<h3 class=\"r\">");
		sb.append("<a class=\"r\" href=\"" + url.getDisplayUrl() + "\">");
		sb.append(getTitleRow().getDisplayText());
		sb.append("</a>");
		sb.append("</h3>");

		sb.append("<div class=\"s\">");
		sb.append("<div>");

		sb.append("<div class=\"f_kv__xu\" style=\"white-space:nowrap\">");
		sb.append("<cite class=\"_md\">");
		// The triangle follows the URL every time, but urlDisplayed reserves room for it only when
		// the URL has to be cut.
		sb.append(getUrlRow().getDisplayText() + " \u25be");
		sb.append("</cite>");
		sb.append("</div>");

		sb.append(richSnippetHtml());		

		// the description prefix, if present, goes at the beginning of the description
		sb.append("<span class=\"st\">");
		// The prefix span is always written; descriptionDisplayed decides separately whether the
		// prefix counted toward the description's cut.
		sb.append("<span class=\"f\">" + getValue("description_prefix") + "</span>");
		sb.append(getDescriptionRow().getDisplayText());
		sb.append("</span>");

		sb.append("</div>");
		sb.append("</div>");

		return sb.toString();
	}

	@Override
	public String getUrl() {
		return displayUrl;
	}

	public Dimension getDimensions() {
		return dimensions;
	}

	@Override
	public int getTitleFontSize() {
		return titleFontSize;
	}

	@Override
	public int getDescriptionFontSize() {
		return descriptionFontSize;
	}

	@Override
	public int getSnippetFontSize() {
		return snippetFontSize;
	}

	@Override
	public int getTitleWidth() {
		return titleMaxWidth;
	}

	@Override
	public int getDescriptionWidth() {
		return descriptionMaxWidth;
	}

	@Override
	public int getSnippetWidth() {
		return snippetMaxWidth;
	}

	@Override
	String cleanTitle(String title) {
		return title;
	}

	@Override
	String cleanUrl(String url) {
		return url;
	}

	@Override
	String cleanDescription(String description) {
		return description.replaceAll("[\u2019]", "'");
	}

	@Override
	String titleDisplayed(String displayText) {
		String newText = displayText;
		// A title that is too wide is cut at the title width and loses its partial last word, so
		// "Red Shoes Sale" cut to "Red Sh" becomes "Red". A cut landing just before a space keeps
		// that space, so "Red Shoes " trims to "Red Shoes".
		if (TextMeasure.measureHtmlWidth(newText, getTitleFontSize()) > getTitleWidth()) {
			newText = TextMeasure.truncateToWidth(newText, getTitleWidth(), getTitleFontSize());
			newText = TextMeasure.trimToWord(newText);
		}
		// Strips separators such as ., |, -, dashes and spaces from both ends, so "Shoes |"
		// becomes "Shoes".
		newText = TextMeasure.cleanText(newText).trim();
		// Fits the title against the dimensions width, reserving one ellipsis width but appending
		// none.
		newText = TextMeasure.truncateWithEllipsis(newText, getTitleFontSize(), getDimensions().width);
		return newText;
	}

	@Override
	String urlDisplayed(String displayUrl) {
		// truncate the URL, if necessary, reserving space for the \u2026 and \u25be
		String newUrl = displayUrl;
		int overflow = TextMeasure.measureHtmlWidth(displayUrl, getDescriptionFontSize()) - getDescriptionWidth();
		if (overflow > 0) {
			// The cut target leaves room for the ellipsis and triangle: a 560px URL against a
			// 500px width overflows by 60, and with a 20px suffix it is cut to 480px.
			int ellipsisWidth = TextMeasure.measureHtmlWidth("\u2026 \u25be", getDescriptionFontSize());
			newUrl = TextMeasure.truncateToWidth(newUrl, getDescriptionWidth() - ellipsisWidth, getDescriptionFontSize());
		}
		return newUrl;
	}

	@Override
	String descriptionDisplayed(String description) {
		// Only the exact string "true" turns this on; any other value leaves the prefix out of the
		// measure.
		boolean addDescriptionPrefixAffectsCutoff = "true".equals(getValue("description_prefix_affects_cutoff"));

		// add the description prefix to the description (if applicable), for purposes of computing where to cut it off
		String descriptionAddition = "";
		if (addDescriptionPrefixAffectsCutoff) {
			descriptionAddition = getValue("description_prefix");
		}
		// The prefix is joined on only for measuring, so it uses up part of the snippet width and
		// moves the cut earlier.
		String displayedDescription = descriptionAddition + description;

		// truncate the description, if necessary
		int overflow = TextMeasure.measureHtmlWidth(displayedDescription, getSnippetFontSize()) - getSnippetWidth();
		if (overflow > 0) {
			displayedDescription = TextMeasure.truncateToWidth(displayedDescription, getSnippetWidth(), getSnippetFontSize());
			displayedDescription = TextMeasure.trimToWord(displayedDescription);
		}

		// delete the description prefix
		String trimmedDescription = "";
		// Removes the prefix again by its length: with "Sale - " (7 chars) and a 12-char cut
		// result, 5 chars remain. If the cut fell inside the prefix, the description becomes
		// empty.
		if (descriptionAddition.length() < displayedDescription.length()) {
			trimmedDescription = displayedDescription.substring(descriptionAddition.length(), displayedDescription.length());
		}

		// delete any trailing hyphen
		trimmedDescription = trimmedDescription.replaceAll("[-]$", "");

		// Bolding runs after the cut, so the added <b> tags never count toward the measured width.
		return highlightKeywords(trimmedDescription);
	}

	@Override
	int titlePixelWidth(String str) {
		return TextMeasure.measureHtmlWidth(str, getTitleFontSize());
	}

	@Override
	int urlPixelWidth(String str) {
		return TextMeasure.measureHtmlWidth(str, getDescriptionFontSize());
	}

	@Override
	int descriptionPixelWidth(String str) {
		boolean addDescriptionPrefixAffectsCutoff = "true".equals(getValue("description_prefix_affects_cutoff"));

		String descriptionAddition = "";
		if (addDescriptionPrefixAffectsCutoff) {
			descriptionAddition = getValue("description_prefix");
		}
		String displayedDescription = descriptionAddition + str;

		return TextMeasure.measureHtmlWidth(displayedDescription, getSnippetFontSize());
	}

	protected String highlightKeywords(String description) {
		// Capping at the length keeps highlightMatches from reading past the end of a short
		// description. A 1500-char text has 1024 chars scanned and 476 appended as is.
		int maxChars = Math.min(1024, description.length());
		String keywords = getValue("title_keywords"); 
		String highlighted = description;

		// bold any terms that match title_keywords
		if (!keywords.isEmpty()) {
			// only the first 1024 chars are highlighted
			highlighted = TextMeasure.highlightMatches(keywords, description, maxChars);
		}

		return highlighted;
	}

	// produce the HTML for the rich snippet, if one is specified
	private String richSnippetHtml () {
		String html = "";

		// With no rich_snippet value the block is an empty string; otherwise one div holds the
		// optional stars image and the text.
		if (!getValue("rich_snippet").isEmpty()) {
			// put in the stars for ratings						
			String starsHtml = "";
			if ("true".equals(getValue("rich_snippet_stars"))) {
				String starsUrl = ClassLoader.getSystemResource("stars.png").toString();
				starsHtml = "<img src='" + starsUrl
						+ "' width=" + ZoomScaler.scale(69)
						+ " height=" + ZoomScaler.scale(12)
						+ "></img>";
			}

			html = "<div class=\"f_slp\">" + starsHtml + getValue("rich_snippet") + "</div>";
		}

		return html;
	}
}
