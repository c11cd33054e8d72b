/*
 * Presents a URL list as a table showing only requested columns. At construction the requested
 * names are mapped, in request order, to positions in the list's column data, and every column
 * lookup then turns the visible index into that position before reading the name or the value.
 */
package seo.spider.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import seo.spider.columndata.ColumnData;
import seo.spider.results.SpiderURLList;

public class FilteredUrlTableModel implements DataTableSource {

	private final SpiderURLList urlList;
	private final List visibleIndexes;

	public FilteredUrlTableModel(final SpiderURLList list,
			final List visibleColumns) {
		urlList = list;
		visibleIndexes = buildVisibleIndexes(visibleColumns);
	}

	@Override
	public int getRowCount() {
		return urlList.size();
	}

	@Override
	public int getColumnCount() {
		return visibleIndexes.size();
	}

	@Override
	public String getColumnName(final int columnIndex) {
		final int realIndex = ((Integer) visibleIndexes.get(columnIndex))
				.intValue();
		return ((ColumnData) urlList.getUrls().get(realIndex)).getName();
	}

	@Override
	public Object getValueAt(final int rowIndex, final int columnIndex) {
		final int realIndex = ((Integer) visibleIndexes.get(columnIndex))
				.intValue();
		return urlList.getUrlValue(rowIndex, realIndex);
	}

	private List buildVisibleIndexes(final List visibleColumns) {
		final List indexes = new ArrayList();

		final List names = (List) ((List<ColumnData>) urlList.getUrls()).stream().map(
				ColumnData::getName).collect(Collectors
				.toList());

		// Names not found are skipped, so the column count can be smaller than the request; a name
		// requested twice appears twice.
		visibleColumns.forEach(col -> {
			final int index = names.indexOf(col);
			if (index != -1) {
				indexes.add(Integer.valueOf(index));
			}
		});

		return indexes;
	}
}
