/*
 * Holds one preview row's full text and its visible part, which may carry tags or entities. The
 * row counts as cut when the visible plain-character count is below the full text's length.
 */
package seo.spider.snippet;

public class TruncatableText {

	private String url;
	private String fullText;
	private int fontSize;
	private String visibleText;
	private int visibleLength;
	private int maxWidth;
	private static String ELLIPSIS = "\u2026";

	public TruncatableText(String url, String fullText, int fontSize, String visibleText, int visibleLength, int maxWidth) {
		this.url = url;
		this.fullText = fullText;
		this.fontSize = fontSize;
		this.visibleText = visibleText;
		this.visibleLength = visibleLength;
		this.maxWidth = maxWidth;
	}

	public String getUrl() {
		return url;
	}

	public int getFontSize() {
		return fontSize;
	}

	public int getMaxWidth() {
		return maxWidth; 
	}

	public String getDisplayText() {
		String s;
		if (isTruncated()) {
			// A space and an ellipsis follow the visible text whenever it is cut.
			s = visibleText + " " + ELLIPSIS;
		} else {
			s = visibleText;
		}
		return s; 
	}

	public int getFullLength() {
		return fullText.length();
	}

	public int getVisibleLength() {
		return measureLength(visibleText);
	}

	/**
	 * Counted in characters, not pixels: a 40-char full text with 32 visible plain chars gives 8.
	 */
	public int getOverflowLength() {
		return getFullLength() - getVisibleLength();
	}

	/**
	 * Max width less the font size, so 600 and 14 give 586.
	 */
	public int getRemainingWidth() {
		return maxWidth - fontSize;
	}

	/**
	 * Compares plain lengths: tags are stripped and &lt;/&gt; unescaped, so "<b>Red</b> &lt;"
	 * counts as 5.
	 */
	private boolean isTruncated() {
		return measureLength(visibleText) < fullText.length();
	}

	private int measureLength(String s) {
		return TextMeasure.unescapeHtml(s.replaceAll("<[^>]*>", "")).length();
	}
}
