/*
 * Menu entry that passes the selected URL through UrlRightClickMenu.getW3CValidateHTML and opens
 * the resulting address in a browser.
 */
package seo.spider.searchmenu;

import seo.spider.ui.DetailsPanel;

import uk.co.mivotor.utils.ui.UrlRightClickMenu;

public class W3cValidateMenuItem extends UrlMenuItem {

	public W3cValidateMenuItem(DetailsPanel panel) {
		super(panel, "Check HTML with W3C Validator");
	}

	@Override
	public void openUrl(String url) {
		browser.openInBrowser(UrlRightClickMenu.getW3CValidateHTML(url));
	}

}
