/*
 * Menu entry that passes the selected URL through UrlRightClickMenu.getWaybackMachine and opens
 * the resulting address in a browser.
 */
package seo.spider.searchmenu;

import seo.spider.ui.DetailsPanel;

import uk.co.mivotor.utils.ui.UrlRightClickMenu;

public class WaybackMenuItem extends UrlMenuItem {

	public WaybackMenuItem(DetailsPanel panel) {
		super(panel, "Open In Wayback Machine");
	}

	@Override
	public void openUrl(String url) {
		browser.openInBrowser(UrlRightClickMenu.getWaybackMachine(url));
	}

}
