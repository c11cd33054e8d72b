/*
 * Menu entry that passes the selected URL through UrlRightClickMenu.getIndexBing and opens the
 * result in a browser.
 */
package seo.spider.searchmenu;

import seo.spider.ui.DetailsPanel;

import uk.co.mivotor.utils.ui.UrlRightClickMenu;

public class BingMenuItem extends UrlMenuItem {

	public BingMenuItem(DetailsPanel panel) {
		super(panel, "Bing");
	}

	@Override
	public void openUrl(String url) {
		browser.openInBrowser(UrlRightClickMenu.getIndexBing(url));
	}

}
