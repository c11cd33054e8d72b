/*
 * Replaces the row number table's transfer handler with one that allows only copying and exports
 * through the main table's own handler, with the main table as the source. A copy started from the
 * row numbers therefore puts the main table's selected rows on the clipboard. uninstall puts back
 * the handler that was there before.
 */
package seo.spider.ui;

import java.awt.datatransfer.Clipboard;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.TransferHandler;

/**
 * Copying from a table's row number column copies the selected rows of the table itself.
 */
public class TableCopyHandler {

	private final JTable rowNumberTable;
	private final TransferHandler previousHandler;

	public TableCopyHandler(JTable table, JTable rowNumberTable) {
		this.rowNumberTable = rowNumberTable;
		// The previous handler is kept so that uninstall can restore it; it must be read before
		// the replacement is set.
		this.previousHandler = rowNumberTable.getTransferHandler();
		rowNumberTable.setTransferHandler(new TransferHandler() {
			private static final long serialVersionUID = 1L;

			@Override
			public int getSourceActions(JComponent c) {
				return COPY;
			}

			@Override
			public void exportToClipboard(JComponent comp, Clipboard clipboard, int action) {
				// Passing the main table as the component makes its handler read the selection and
				// cells of that table, not the row numbers.
				table.getTransferHandler().exportToClipboard(table, clipboard, action);
			}
		});
	}

	public void uninstall() {
		rowNumberTable.setTransferHandler(previousHandler);
	}
}
