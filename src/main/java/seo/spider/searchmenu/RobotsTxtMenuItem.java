/*
 * Menu entry that passes the selected URL through UrlRightClickMenu.getRobotsTxt and opens the
 * resulting address in a browser.
 */
package seo.spider.searchmenu;

import seo.spider.ui.DetailsPanel;

import uk.co.mivotor.utils.ui.UrlRightClickMenu;

public class RobotsTxtMenuItem extends UrlMenuItem {

	public RobotsTxtMenuItem(DetailsPanel panel) {
		super(panel, "Open robots.txt");
	}

	@Override
	public void openUrl(String url) {
		browser.openInBrowser(UrlRightClickMenu.getRobotsTxt(url));
	}

}
