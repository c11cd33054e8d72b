package seo.spider.ui;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * One column of log lines; LogPanel appends to the list and fires the insert itself.
 */
class LogTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	private final List<String> lines = new ArrayList<>();

	List<String> getLines() {
		return lines;
	}

	@Override
	public int getRowCount() {
		return lines.size();
	}

	@Override
	public int getColumnCount() {
		return 1;
	}

	@Override
	public Object getValueAt(int row, int column) {
		return lines.get(row);
	}
}
