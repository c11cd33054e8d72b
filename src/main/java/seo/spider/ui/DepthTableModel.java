package seo.spider.ui;

import javax.swing.table.AbstractTableModel;

import seo.spider.results.ResultsStatistics;

/**
 * Table model for the Site Structure depth table: how many URLs sit at each crawl depth, the last
 * row counting every depth from 10 on.
 */
public class DepthTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	public static final int[] columnWidths = new int[] { 120, 75, 60 };

	private static final String[] columnNames = { "Depth (Clicks From Start URI)", "Number of URI", "% of Total" };
	private static final Class[] columnClasses = { String.class, Integer.class, Double.class };

	private final transient ResultsStatistics results;

	DepthTableModel(ResultsStatistics results) {
		this.results = results;
	}

	@Override
	public int getRowCount() {
		return results.getCountBuckets().length;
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
		int[] buckets = results.getCountBuckets();
		if (column == 0) {
			return row == buckets.length - 1 ? row + "+" : Integer.toString(row);
		}
		if (column == 1) {
			return buckets[row];
		}
		int total = 0;
		for (int count : buckets) {
			total += count;
		}
		return total == 0 ? 0.0 : ResultsStatistics.percentage(buckets[row], total);
	}
}
