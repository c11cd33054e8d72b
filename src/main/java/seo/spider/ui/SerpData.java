package seo.spider.ui;

/**
 * Told when the SERP panel edits the title or description of the URL it shows.
 */
public interface SerpData {

	/**
	 * The description changed.
	 */
	void refresh();

	/**
	 * The title changed.
	 */
	void update();
}
