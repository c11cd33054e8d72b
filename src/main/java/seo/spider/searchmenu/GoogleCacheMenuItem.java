/*
 * Menu entry that passes the selected URL through UrlRightClickMenu.getGoogleCache and opens the
 * resulting address in a browser.
 */
package seo.spider.searchmenu;

import seo.spider.ui.DetailsPanel;

import uk.co.mivotor.utils.ui.UrlRightClickMenu;

public class GoogleCacheMenuItem extends UrlMenuItem {

	public GoogleCacheMenuItem(DetailsPanel panel) {
		super(panel, "Check Google Cache");
	}

	@Override
	public void openUrl(String url) {
		browser.openInBrowser(UrlRightClickMenu.getGoogleCache(url));
	}

}
