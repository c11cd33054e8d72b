package seo.spider.ui;

import seo.spider.results.ResultsStatistics;

/**
 * Table model for the Site Structure depth table: how many URLs sit at each crawl depth, the last
 * row counting every depth from 10 on. Laid out as the Response Times table.
 */
public class DepthTableModel extends ResponseTimeTableModel {

	private static final long serialVersionUID = 1L;

	private final transient ResultsStatistics results;

	DepthTableModel(ResultsStatistics results) {
		super(results);
		this.results = results;
	}

	@Override
	public int getRowCount() {
		return results.getCountBuckets().length;
	}

	@Override
	public String getColumnName(int column) {
		return column == 0 ? "Depth (Clicks From Start URI)" : super.getColumnName(column);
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
