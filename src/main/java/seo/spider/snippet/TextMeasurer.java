/*
 * Strategy for measuring a string's pixel width at a given font size.
 */
package seo.spider.snippet;

interface TextMeasurer {
	public int measureText(String s, int fontSize);
}
