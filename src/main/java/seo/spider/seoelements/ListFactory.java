package seo.spider.seoelements;

import seo.spider.display.DisplayStrategy2;

/**
 * Interface for creating URL lists.
 */
public interface ListFactory {
	/**
	 * Get the display strategy used by new url lists.
	 *
	 * @return a DisplayStrategy2 instance.
	 */
	DisplayStrategy2 create();
}
