/*
 * Source for a preview built from one crawled URL and named fields, exposing the font sizes and
 * pixel widths used to cut each part.
 */
package seo.spider.snippet;

import seo.spider.data.SpiderURL;

public interface SnippetSource {

	void handleUrl(SpiderURL url);

	void setField(String name, String value);

	/**
	 * A display setting, such as "description_prefix_affects_cutoff", stored like a field.
	 */
	default void setSetting(String name, String value) {
		// By default a setting and a field with the same name overwrite each other.
		setField(name, value);
	}

	void reset();

	int getTitleFontSize();

	int measureLength(String s);

	int getTitleWidth();

	int getDescriptionFontSize();

	int getDescriptionWidth();

	int getSnippetFontSize();

	int indexOfField(String s);

	int getSnippetWidth();

	String getHtml();

	String getUrl();

	String getDescription();
}
