package seo.spider.ui.menu;

/**
 * Owner of the mode menu, which can also end a crawl by saving it.
 */
public interface ModeManager {

	/**
	 * Called once a paused crawl is to be stopped for good; the user is offered to save it.
	 */
	void cancelCrawl();

	ViewModeMenu getViewModeMenu();
}
