/*
 * Menu entry that passes the selected URL through UrlRightClickMenu.getIndexYahoo and opens the
 * result in a browser.
 */
package seo.spider.searchmenu;

import seo.spider.ui.DetailsPanel;

import uk.co.mivotor.utils.ui.UrlRightClickMenu;

public class YahooMenuItem extends UrlMenuItem {

	public YahooMenuItem(DetailsPanel panel) {
		super(panel, "Yahoo");
	}

	@Override
	public void openUrl(String url) {
		browser.openInBrowser(UrlRightClickMenu.getIndexYahoo(url));
	}

}
