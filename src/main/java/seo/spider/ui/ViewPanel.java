package seo.spider.ui;

import java.net.MalformedURLException;
import java.util.List;

import seo.spider.config.SpiderConfig;
import seo.spider.google.service.GoogleServiceManager;
import seo.spider.results.ResultsManager;
import seo.spider.spider.SpiderCommands;
import seo.spider.spider.SpiderListener;

/**
 * One crawl input of the control panel: the spider mode URL field, the list mode upload or the
 * SERP mode upload. Only the active one is shown.
 */
public interface ViewPanel extends Describable {

	/**
	 * Shows this input; isFirstTime is true only for the first input shown after start.
	 */
	void activate(boolean isFirstTime);

	void deactivate();

	void disable();

	void enable();

	String getErrorMessage();

	String getErrorTitle();

	/**
	 * The UI options of this mode.
	 */
	UIModeConfig getViewMode();

	/**
	 * True when the input holds what a crawl needs.
	 */
	boolean isValid();

	/**
	 * Puts back the start URLs (UrlListItems) of a restored crawl.
	 */
	void setItems(List items);

	void startSpider(SpiderCommands commands, SpiderConfig config, ResultsManager results, SpiderListener listener,
			GoogleServiceManager googleServiceManager) throws MalformedURLException;
}
