/*
 * Routes the two items of the menu's Copy URL submenu to the pretty or ugly copy on the owning
 * context menu; any other command is only logged.
 */
package seo.spider.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CopyUrlAjaxHandler implements ActionListener {
	final UrlContextMenu menu;

	CopyUrlAjaxHandler(final UrlContextMenu m) {
		menu = m;
	}

	@Override
	public void actionPerformed(final ActionEvent event) {
		if ("Pretty URL".equals(event.getActionCommand())) {
			menu.copyUrl();
		} else if ("Ugly URL".equals(event.getActionCommand())) {
			menu.copyUglyUrl();
		} else {
			UrlContextMenu.logger
					.warn("Unknown action hit AjaxCopyHandler "
							+ event.toString());
		}
	}

}
