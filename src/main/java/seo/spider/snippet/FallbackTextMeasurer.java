/*
 * Measures text by HTML layout when it holds Thai, Hiragana, Katakana or CJK ideograph characters,
 * and by AWT font metrics otherwise.
 */
package seo.spider.snippet;

class FallbackTextMeasurer implements TextMeasurer {
	@Override
	public int measureText(String s, int fontSize) {
		int l = 0;
		if (TextMeasure.hasWideScript(s)) {
			l = TextMeasure.measureHtmlWidth(s, fontSize);
		} else {
			l = TextMeasure.measureStringWidth(s, fontSize);
		}
		return l;
	}
}
