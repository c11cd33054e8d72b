/*
 * A popup checker that always returns false and adds nothing.
 */
package seo.spider.ui;

import javax.swing.JPopupMenu;

public class NoPopupChecker implements PopupChecker {

	/**
	 * {@inheritDoc}
	 */
	public boolean showPopup(final JPopupMenu menu) {
		return false;
	}
}
