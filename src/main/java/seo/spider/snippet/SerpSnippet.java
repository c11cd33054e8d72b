/*
 * Builds a search-result preview for a crawled URL and reports how much of its title, URL and
 * description fits the space available. updateRows pulls each text from the SpiderURL and applies
 * the subclass's clean step. It collapses whitespace and HTML-escapes the text, then measures the
 * escaped form with the subclass's pixel-width and display methods before wrapping it in a
 * TruncatableText. The stored URL and the map of settings are shared state. reset rebuilds the
 * rows from the last URL, and getDescription renders the title and description rows as an HTML
 * table.
 */
package seo.spider.snippet;

import java.util.HashMap;
import java.util.Map;

import seo.spider.data.SpiderURL;

import uk.co.mivotor.utils.swing.ZoomScaler;

public abstract class SerpSnippet implements SnippetSource
{
	/**
	 * Rows stay null until updateRows runs with a non-null URL, and each such call replaces all
	 * three.
	 */
	private TruncatableText titleRow = null;
	private TruncatableText urlRow = null;
	private TruncatableText descriptionRow = null;

	/**
	 * Maps setting names to string values; getValue reads a missing name as an empty string.
	 */
	protected Map values = new HashMap();
	protected SpiderURL url = null;


	// Methods to transform the strings into their displayed form
	abstract String cleanTitle(String title);
	abstract String cleanUrl(String url);
	abstract String cleanDescription(String title);

	abstract String titleDisplayed(String title);
	abstract String urlDisplayed(String url);
	abstract String descriptionDisplayed(String title);

	/**
	 * Return pixel widths of the escaped text, which updateRows passes to each TruncatableText as
	 * that row's full width.
	 */
	abstract int titlePixelWidth(String str);
	abstract int urlPixelWidth(String str);
	abstract int descriptionPixelWidth(String str);

	public SerpSnippet()
	{
		// Every instance starts with this setting on; a later setField call with the same name
		// overwrites it.
		setField("description_prefix_affects_cutoff", "true");
	}

	@Override
	public void handleUrl(SpiderURL spiderURL) {
		this.url = spiderURL;
	}


	public void updateRows(final SpiderURL spiderURL)
	{
		// A null URL leaves the stored URL and all three rows as they were.
		if(spiderURL == null) return;

		this.url = spiderURL;

		String displayTitle = extractTitle(spiderURL);
		// Width and displayed form are computed from the escaped text, while the row also keeps
		// the text as it was before escaping.
		String displayedTitle = TextMeasure.escapeHtml(displayTitle);
		this.titleRow = new TruncatableText("Title",
				displayTitle,
				titlePixelWidth(displayedTitle),
				titleDisplayed(displayedTitle),
				getTitleFontSize(),
				getTitleWidth());

		String displayUrl = extractUrl(spiderURL);
		String displayedUrl = TextMeasure.escapeHtml(displayUrl);
		// The URL row is sized with the description font size and width, not the title ones.
		this.urlRow = new TruncatableText("URL",
				displayUrl,
				urlPixelWidth(displayedUrl),
				urlDisplayed(displayedUrl),
				getDescriptionFontSize(),
				getDescriptionWidth());

		String displayDescription = extractDescription(spiderURL);
		String displayedDescription = TextMeasure.escapeHtml(displayDescription);
		this.descriptionRow = new TruncatableText("Description",
				displayDescription,
				descriptionPixelWidth(displayedDescription),
				descriptionDisplayed(displayedDescription),
				getSnippetFontSize(),
				getSnippetWidth());
	}

	@Override
	public void setField(String name, String value) {
		values.put(name, value);
	}

	@Override
	public void reset()
	{
		// Rebuilds the rows from the last URL set by handleUrl or updateRows; with none set,
		// nothing changes.
		updateRows(url);
	}


	@Override
	public int measureLength(String title)
	{
		// Returns the pixel width of the given text at the title font size.
		return TextMeasure.measureWidth(title, getTitleFontSize());
	}

	@Override
	public int indexOfField(String description)
	{
		// Returns a pixel width rather than an index, measured at the snippet font size that the
		// description row also uses.
		return TextMeasure.measureWidth(description, getSnippetFontSize());
	}

	@Override
	public String getDescription()
	{
		// Without a URL the report is empty; otherwise the table has two header rows and one body
		// row each for the title and the description.
		if (!hasUrl()) return "";

		String tdStyle = "background-color:rgb(228,228,228);font-weight:normal;";
		String rdLeft = "background-color:rgb(228,228,228);font-weight:normal;text-align:left";

		return new StringBuilder()
				.append("<table cellpadding='5' style='font-family:sans-serif;")
				.append("font-size:" + ZoomScaler.scale(10) + "px;border-collapse:separate;border-spacing:1px;")
				.append("background-color:rgb(239,239,239);width:" + ZoomScaler.scale(450) + "px;'>")
				.append("<tr>")
				.append("<th ").append("style='" + tdStyle + "'")
				.append(" ></th>")
				.append("<th ").append("style='" + tdStyle + "'")
				.append(" colspan=\"3\">Chars</th>")
				.append("<th ").append("style='" + tdStyle + "'")
				.append(" colspan=\"3\">Pixels</th>")
				.append("</tr>")
				.append("<tr>")
				.append("<th ").append("style='" + rdLeft + "'")
				.append(">Element</th>")
				.append("<th ").append("style='" + rdLeft + "'")
				.append(">Length</th>")
				.append("<th ").append("style='" + rdLeft + "'")
				.append(">Displayed</th>")
				.append("<th ").append("style='" + rdLeft + "'")
				.append(">Truncated</th>")
				.append("<th ").append("style='" + rdLeft + "'")
				.append(">Length</th>")
				.append("<th ").append("style='" + rdLeft + "'")
				.append(">Available</th>")
				.append("<th ").append("style='" + rdLeft + "'")
				.append(">Remaining</th>")
				.append("</tr>")
				.append("<tbody>")
				.append(rowToHtml(titleRow))
				.append(rowToHtml(descriptionRow))
				.append("</tbody>")
				.append("</table>")
				.toString();
	}

	public TruncatableText getTitleRow() { return this.titleRow; }
	public TruncatableText getUrlRow() { return this.urlRow; }
	public TruncatableText getDescriptionRow() { return this.descriptionRow; }


	protected String getValue(String name)
	{
		String value = "";

		// The map is raw, so the value is cast; a non-String value stored under this name would
		// fail here.
		String find = (String) values.get(name);

		if (find != null)
		{
			value = find;
		}

		return value;
	}

	protected boolean hasUrl()
	{
		return url != null;
	}

	private String extractTitle(SpiderURL url)
	{
		String title = url.getTitle();

		if (title != null) {
			title = title.trim();
			// Whitespace is collapsed after cleanTitle, so "  Foo\n\n Bar " ends as "Foo Bar" if
			// cleaning keeps both words.
			title = cleanTitle(title).replaceAll("\\s+", " ");
		}

		return title;
	}

	private String extractUrl(SpiderURL url)
	{
		String urlStr = url.getDisplayUrl();

		if (urlStr != null) {
			urlStr = urlStr.trim();
			urlStr = cleanUrl(urlStr).replaceAll("http://|https://", "");
		}


		return urlStr;
	}

	private String extractDescription(SpiderURL url)
	{
		String description = url.getDescription();
		description = description.trim();
		description = cleanDescription(description).replaceAll("\\s+", " ");

		return description;
	}

	private String rowToHtml(TruncatableText row)
	{
		String rsNormal = "background-color:rgb(255,255,255)";
		String rsTruncate = "background-color:rgb(255,255,255);color:red";
		String rsGood = "background-color:rgb(255,255,255);color:green";

		// Overflow above zero shows red and zero or less shows green; remaining width below zero
		// shows red, so -12 is red and 0 is green.
		String titleOverflowTdStyle = row.getOverflowLength() > 0 ? rsTruncate : rsGood;
		String remainingTdStyle = row.getRemainingWidth() < 0 ? rsTruncate : rsGood;

		return new StringBuilder()
				.append("<tr>")
				.append("<td style='").append(rsNormal).append("'>").append(row.getUrl()).append("</td>")
				.append("<td ").append("style='" + rsNormal + "'").append(">").append(row.getFullLength()).append("</td>")
				.append("<td ").append("style='" + rsNormal + "'").append(">").append(row.getVisibleLength()).append("</td>")
				.append("<td ").append("style='" + titleOverflowTdStyle + "'").append(">").append(row.getOverflowLength()).append("</td>")
				.append("<td ").append("style='" + rsNormal + "'").append(">").append(row.getFontSize()).append("</td>")
				.append("<td ").append("style='" + rsNormal + "'").append(">").append(row.getMaxWidth()).append("</td>")
				.append("<td ").append("style='" + remainingTdStyle + "'").append(">").append(row.getRemainingWidth()).append("</td>")
				.append("</tr>")
				.toString();
	}





}
