/*
 * Shows log text as rows of a headerless table with an invisible grid, inside a scroll pane.
 * Appended text is split into lines that are added to the model's list; the table then scrolls to
 * the last row and announces the inserted range.
 */
package seo.spider.ui;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class LogPanel {
	private final static Logger logger = LogManager.getLogger(LogPanel.class);

	private final JTable table;
	private final LogTableModel model;
	private final JComponent scrollPane;

	public LogPanel() {
		model = new LogTableModel();
		table = new JTable(model);
		table.setGridColor(table.getBackground());
		table.setTableHeader(null);
		table.setFillsViewportHeight(true);
		scrollPane = new JScrollPane(table);
	}

	public JComponent getComponent() {
		return scrollPane;
	}

	public void appendLog(final String log) {
		try (BufferedReader reader = new BufferedReader(new StringReader(log))) {
			final int oldRowCount = model.getRowCount();
			String line = reader.readLine();
			while (line != null) {
				model.getLines().add(line);
				line = reader.readLine();
			}
			final int newRowCount = model.getRowCount();
			table.scrollRectToVisible(table.getCellRect(newRowCount - 1, 0,
				true));
			// Two lines appended after three rows fire an insert of rows 3 to 4; text with no
			// lines fires nothing.
			if (newRowCount > oldRowCount) {
				model.fireTableRowsInserted(oldRowCount, newRowCount - 1);
			}
		} catch (final IOException ioe) {
			logger.warn("Failed to add log", ioe);
		}

	}
}
