package seo.spider.ui.menu;

/**
 * Saves the current crawl, asking the user where to.
 */
public interface SaveAction {

	void save();
}
