/*
 * Menu entry that passes the selected URL through UrlRightClickMenu.getIndexGoogle and opens the
 * result in a browser.
 */
package seo.spider.searchmenu;

import seo.spider.ui.DetailsPanel;

import uk.co.mivotor.utils.ui.UrlRightClickMenu;

public class GoogleMenuItem extends UrlMenuItem {

	public GoogleMenuItem(DetailsPanel panel) {
		super(panel, "Google");
	}

	@Override
	public void openUrl(String url) {
		browser.openInBrowser(UrlRightClickMenu.getIndexGoogle(url));
	}

}
