package seo.spider.ui;

import javax.swing.JPopupMenu;

/**
 * May add items of its own to a context menu before the URL items.
 */
public interface PopupChecker {

	/**
	 * @return true when items were added to the menu
	 */
	boolean showPopup(JPopupMenu menu);
}
