/*
 * Measures every string by AWT font metrics, with no HTML layout.
 */
package seo.spider.snippet;

class MacTextMeasurer implements TextMeasurer {
	@Override
	public int measureText(String s, int fontSize) {
		return TextMeasure.measureStringWidth(s, fontSize);
	}
}
