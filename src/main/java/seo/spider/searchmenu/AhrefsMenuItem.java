/*
 * Menu entry that passes the selected URL through UrlRightClickMenu.getBacklinksAhrefs and opens
 * the result in a browser.
 */
package seo.spider.searchmenu;

import seo.spider.ui.DetailsPanel;

import uk.co.mivotor.utils.ui.UrlRightClickMenu;

public class AhrefsMenuItem extends UrlMenuItem {

	public AhrefsMenuItem(DetailsPanel panel) {
		super(panel, "Ahrefs");
	}

	@Override
	public void openUrl(String url) {
		browser.openInBrowser(UrlRightClickMenu.getBacklinksAhrefs(url));
	}

}
