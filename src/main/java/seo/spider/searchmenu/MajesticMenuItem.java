/*
 * Menu entry that passes the selected URL through UrlRightClickMenu.getBacklinksMajestic and opens
 * the resulting address in a browser.
 */
package seo.spider.searchmenu;

import seo.spider.ui.DetailsPanel;

import uk.co.mivotor.utils.ui.UrlRightClickMenu;

public class MajesticMenuItem extends UrlMenuItem {

	public MajesticMenuItem(DetailsPanel panel) {
		super(panel, "Majestic");
	}

	@Override
	public void openUrl(String url) {
		browser.openInBrowser(UrlRightClickMenu.getBacklinksMajestic(url));
	}

}
