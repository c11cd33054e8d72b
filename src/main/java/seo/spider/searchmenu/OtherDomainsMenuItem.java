/*
 * Menu entry that passes the selected URL through UrlRightClickMenu.getOtherDomainsOnIP and opens
 * the resulting address in a browser.
 */
package seo.spider.searchmenu;

import seo.spider.ui.DetailsPanel;

import uk.co.mivotor.utils.ui.UrlRightClickMenu;

public class OtherDomainsMenuItem extends UrlMenuItem {

	public OtherDomainsMenuItem(DetailsPanel panel) {
		super(panel, "Show Other Domains On IP");
	}

	@Override
	public void openUrl(String url) {
		browser.openInBrowser(UrlRightClickMenu.getOtherDomainsOnIP(url));
	}

}
