package seo.spider.snippet;

import java.awt.Canvas;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

import javax.swing.JLabel;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.text.View;

import org.apache.commons.lang3.SystemUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Static helpers that measure and cut HTML text by rendered pixel width. They are set up once when
 * the class loads.
 */
public class TextMeasure {

	private static final Logger LOG = LogManager.getLogger(SerpSnippet.class.getName());


	/**
	 * Only < and > are escaped; & and quotes are left as they are.
	 */
	private final static String[][] ESCAPES = {
		{ "<", "&lt;"},
		{ ">", "&gt;"}
	};

	private static Set wideScriptBlocks = new HashSet();
	private static boolean initialized = false;
	private static String fontName;
	private static JLabel label;
	private static Canvas canvas;

	static {
		// Runs on first use of the class, so callers need not call init; any later call returns
		// early.
		init();
	}

	private TextMeasure() {}

	private static TextMeasurer measurer;

	public static void init() {
		if (initialized) {
			return;
		}
		wideScriptBlocks.add(Character.UnicodeBlock.THAI);
		wideScriptBlocks.add(Character.UnicodeBlock.HIRAGANA);
		wideScriptBlocks.add(Character.UnicodeBlock.KATAKANA);
		wideScriptBlocks.add(Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS);
		// On Mac all text uses AWT font metrics. Elsewhere, wide-script text is measured through
		// HTML rendering.
		if (SystemUtils.IS_OS_MAC) {
			measurer = new MacTextMeasurer();
			fontName = "ArialUnicodeMS";
		} else {
			measurer = new FallbackTextMeasurer();
			fontName = "Arial";
		}
		// A missing font is only logged, and measurement then uses whatever font the system picks
		// for that name.
		if (hasFont(fontName)) {
			LOG.info(fontName + " font found on system, selected as Arial font");
		} else {
			LOG.warn("Unable to find a suitable Arial font - letting system select best matching font");
		}
		label = new JLabel();
		canvas = new Canvas();
		initialized = true;
	}

	public static String getFontName() {
		return fontName;
	}

	public static String escapeHtml(String source) {
		String dest = source;
		for (String[] escape : ESCAPES) {
			dest = dest.replaceAll(escape[0], escape[1]);
		}
		return dest;
	}

	public static String unescapeHtml(String source) {
		String dest = source;
		for (String[] escape : ESCAPES) {
			dest = dest.replaceAll(escape[1], escape[0]);
		}
		return dest;
	}

	// remove any partial word from the end of the string, unless it contains wide-script text
	public static String trimToWord(String text) {
		// Callers pass text before highlighting; these asserts fire only when assertions are
		// enabled.
		assert !text.contains("<b>");
		assert !text.contains("</b>");
		String newText = text;
		// Wide scripts such as Thai or Japanese often have no spaces between words, so no cut is
		// made. Otherwise "Blue suede sh" becomes "Blue suede", and text with no space is returned
		// whole.
		if (!containsWideScript(text)) {
			int i = text.lastIndexOf(' ');
			if (i != -1) {
				newText = newText.substring(0, i);
			}
		}
		return newText;
	}

	// bold any characters in a string that match any terms given, up to maxLength chars.
	// add the unmatched chars from string back in, unchanged
	public static String highlightMatches(String terms, String string, int maxLength) {
		if (terms.isEmpty()) {
			return string;
		}
		// substring throws if maxLength exceeds string.length(); highlightKeywords caps it.
		String substring = string.substring(0, maxLength);

		// build a regex that matches each term as a whole word, case independent
		StringBuilder sb = new StringBuilder();
		for (String s : terms.split("[ ]+")) {
			// Each term becomes \b, the quoted term, \b and a space, and the spaces then become |.
			// So "red shoe" matches either word on its own.
			sb.append("\\b");
			sb.append(Pattern.quote(s));
			sb.append("\\b ");
		}
		String regex = sb.toString().trim().replaceAll(" ", "|");

		// do the substitution and add on the leftovers
		String concat = Pattern.compile("(?i)" + regex + "").matcher(substring).replaceAll("<b>$0</b>");
		concat += string.substring(maxLength, string.length());
		return concat;
	}

	public static String cleanText(String source) {
		String s = source;
		s = trimLeading(s);
		s = trimTrailing(s);
		return s;
	}

	public static String trimTrailing(String source) {
		// Unescapes first so "&gt;" counts as one char, then escapes again on return.
		String dest = unescapeHtml(source);
		int i = dest.length() - 1;
		while (i > 0 && isSeparator(dest.codePointAt(i))) {
			i--;
		}
		if (i != 0 || !isSeparator(dest.codePointAt(0))) {
			dest = dest.substring(0, i + 1);
		}
		return escapeHtml(dest);
	}

	public static String trimLeading(String source) {
		String dest = unescapeHtml(source);
		int i = 0;
		// Leading separators are dropped, so "| Shoes" becomes "Shoes".
		while (i < dest.length() && isSeparator(dest.codePointAt(i))) {
			i++;
		}
		if (i != 0) {
			dest = dest.substring(i);
		}
		return escapeHtml(dest);
	}

	// measure the width of a string with the platform's measurer
	public static int measureWidth(String s, int fontSize) {
		// Null or empty text measures 0 without calling the measurer.
		int l = 0;
		if (s != null && !s.isEmpty())
			l = measurer.measureText(s, fontSize);
		return l;
	}

	public static int measureHtmlWidth(String s, int fontSize) {
		int l = 0;
		if (s != null && !s.isEmpty()) {
			View view;
			// The text is rendered as Swing HTML in the chosen font at fontSize points, so its
			// tags and entities are interpreted rather than measured literally.
			String style = "font-weight:normal;" +
					"font-family:" + fontName + ";" +
					"font-size:" + fontSize + "pt;";
			s = "<div style=\"" + style + "\">" + s + "</div";
			view = BasicHTML.createHTMLView(label, s);
			// The preferred span is truncated to int, dropping fractional pixels.
			l = (int) view.getPreferredSpan(View.X_AXIS);
		}
		return l;
	}

	//truncate a string that may contain HTML at a particular pixel width. Appends a space to the result
	public static String truncateToWidth(String s, int maxWidth, int fontSize) {
		// The result always ends in an added space, even when no cut is needed.
		String newDescription = s + " ";
		if (TextMeasure.measureHtmlWidth(s, fontSize) > maxWidth) {
			int i = 0;
			HighlightedText parserForPosition = new HighlightedText(newDescription);
			StringBuilder sb = new StringBuilder();

			// we'll visit maxWidth/fontsize characters before we find something that overflows maxWidth, so skip the lengthy
			// HTML width calc until we're about at that point
			int cutoffEstimate = Math.round(Math.min((float) maxWidth / fontSize * 1.7f, s.length()));

			// if the text up to the estimate already overflows maxWidth, measure from the start
			if (TextMeasure.measureHtmlWidth(s.substring(0, cutoffEstimate), fontSize) > maxWidth) {
				cutoffEstimate = 0;
			}
			for (String token : (Iterable<String>) parserForPosition) {
				sb.append(token);
				i++;
				// Only tokens past the estimate are measured, at one HTML render per token.
				if (i > cutoffEstimate) {
					String descriptionTrial = sb.toString();
					if (TextMeasure.measureHtmlWidth(descriptionTrial, fontSize) > maxWidth) {
						// Drops the token that overflowed so the result fits. If none overflows, s
						// plus the space is kept.
						newDescription = descriptionTrial.substring(0, descriptionTrial.length() - token.length());
						break;
					}
				}
			}
			int cutoffLength = newDescription.length();
			// isBold reflects the last tag read before the break.
			if (parserForPosition.isBold()) {
				// don't leave it opened if it was opened in the text before our cutoff point
				newDescription += "</b>";
			}			

			// keep a space that follows the cutoff point
			if (cutoffLength < s.length() && s.charAt(cutoffLength) == ' ') {
				newDescription += ' ';
			}
		}
		return newDescription;
	}

	public static String truncateWithEllipsis(String displayText, int fontSize, int maxPixelWidth) {
		String newText = displayText;
		if (TextMeasure.measureHtmlWidth(newText, fontSize) > maxPixelWidth) {
			final String ELLIPSIS = "\u2026";
			// The ellipsis width is reserved here, but this method does not append the ellipsis.
			int ellipsisWidth = TextMeasure.measureHtmlWidth(ELLIPSIS, fontSize);
			newText = TextMeasure.truncateToWidth(newText, maxPixelWidth - ellipsisWidth, fontSize);
		}
		return newText;
	}

	private static boolean hasFont(String name) {
		boolean found = false;
		// Scans every installed font on each call and needs an exact match on Font.getName.
		Font[] fonts = GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts();
		for (Font font : fonts) {
			if (font.getName().equals(name)) {
				found = true;
				break;
			}
		}
		return found;
	}

	/**
	 * These are the chars cleanText trims from either end, including space; each entry is a single
	 * char.
	 */
	private static final String SEPARATORS = ".\u00bb[&) ,|-]\u2013\u2014/";

	private static Boolean isSeparator(int char1) {
		Boolean isSeparator = false;
		for (int i = 0; i < SEPARATORS.length(); i++) {
			if (char1 == SEPARATORS.codePointAt(i)) {
				isSeparator = true;
				break;
			}
		}
		return isSeparator;
	}

	private static boolean containsWideScript(String s) {
		boolean found = false;
		for (char c : s.toCharArray()) {
			if (wideScriptBlocks.contains(Character.UnicodeBlock.of(c))) {
				found = true;
				break;
			}
		}
		return found;
	}

	// width of plain text from the AWT font metrics
	static int measureStringWidth(String s, int fontSize) {
		// Measures plain text only, so any HTML tags would be counted as characters.
		return canvas.getFontMetrics(new Font(fontName, Font.PLAIN, fontSize)).stringWidth(s);
	}

	static boolean hasWideScript(String source) {
		return containsWideScript(source);
	}
}
