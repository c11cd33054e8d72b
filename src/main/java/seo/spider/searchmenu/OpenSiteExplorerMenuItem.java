/*
 * Menu entry that passes the selected URL through UrlRightClickMenu.getBacklinksOpenSiteExplorer
 * and opens the resulting address in a browser.
 */
package seo.spider.searchmenu;

import seo.spider.ui.DetailsPanel;

import uk.co.mivotor.utils.ui.UrlRightClickMenu;

public class OpenSiteExplorerMenuItem extends UrlMenuItem {

	public OpenSiteExplorerMenuItem(DetailsPanel panel) {
		super(panel, "Open Site Explorer");
	}

	@Override
	public void openUrl(String url) {
		browser.openInBrowser(UrlRightClickMenu.getBacklinksOpenSiteExplorer(url));
	}

}
