package seo.spider.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Shows the table's Copy menu on the platform's popup trigger, which comes on press on some
 * platforms and on release on others.
 */
class TablePopupMouseListener extends MouseAdapter {

	final TableCopyMenu owner;

	TablePopupMouseListener(TableCopyMenu owner) {
		this.owner = owner;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		showIfTriggered(e);
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		showIfTriggered(e);
	}

	private void showIfTriggered(MouseEvent e) {
		if (e.isPopupTrigger()) {
			owner.table.requestFocusInWindow();
			owner.popupMenu.show(e.getComponent(), e.getX(), e.getY());
		}
	}
}
