/*
 * Routes the two items of the menu's Open in Browser submenu to opening the pretty or ugly URL
 * through the owning context menu; any other command is only logged.
 */
package seo.spider.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenUrlAjaxHandler implements ActionListener {
	final UrlContextMenu menu;

	OpenUrlAjaxHandler(final UrlContextMenu m) {
		menu = m;
	}

	@Override
	public void actionPerformed(final ActionEvent event) {
		if ("Pretty URL".equals(event.getActionCommand())) {
			menu.openUrlInBrowser();
		} else if ("Ugly URL".equals(event.getActionCommand())) {
			menu.openUglyUrlInBrowser();
		} else {
			UrlContextMenu.logger
					.warn("Unknown action hit AjaxUrlOpenHandler "
							+ event.toString());
		}
	}

}
