package seo.spider.ui;

import javax.swing.table.AbstractTableModel;

import seo.spider.results.ResultsStatistics;

/**
 * Table model for the Response Times table: how many URLs answered within each whole second, up to
 * the slowest one seen; the last possible row counts 10 seconds and over.
 */
public class ResponseTimeTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	public static final int[] columnWidths = new int[] { 120, 75, 60 };

	private static final String[] columnNames = { "Response Time (Seconds)", "Number of URI", "% of Total" };
	private static final Class[] columnClasses = { String.class, Integer.class, Double.class };

	private final transient ResultsStatistics results;

	ResponseTimeTableModel(ResultsStatistics results) {
		this.results = results;
	}

	@Override
	public int getRowCount() {
		return results.getResponseTimeMaxBucket();
	}

	@Override
	public int getColumnCount() {
		return columnNames.length;
	}

	@Override
	public String getColumnName(int column) {
		return columnNames[column];
	}

	@Override
	public Class getColumnClass(int column) {
		return columnClasses[column];
	}

	@Override
	public Object getValueAt(int row, int column) {
		if (column == 0) {
			return row == results.getResponseTimeBuckets().length - 1 ? row + "+" : row + " - " + (row + 1);
		}
		if (column == 1) {
			return results.getResponseTimeBuckets()[row];
		}
		return results.getBucketPercentage(row);
	}
}
