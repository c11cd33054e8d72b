/*
 * Swing table model that lists crawled SpiderURLs through a switchable filter. setResources and
 * setFilterType each rebuild the filtered list from the full list using the current FilterType,
 * then fire a full data-changed event. Every row index the table passes in refers to that filtered
 * list. The four columns are a fixed static list whose entries supply both the header names and
 * the cell values.
 */
package seo.spider.ui;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.table.AbstractTableModel;

import javafx.util.Callback;

import seo.spider.columndata.AddressColumnData;
import seo.spider.columndata.ColumnData;
import seo.spider.columndata.ContentColumnData;
import seo.spider.columndata.StatusCodeColumnData;
import seo.spider.columndata.StatusColumnData;
import seo.spider.data.ResponseCodeUtils;
import seo.spider.data.SpiderURL;

class ResourcesTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;
	static final List<ColumnData> columns = Arrays.asList(
			new AddressColumnData(),
			new StatusCodeColumnData(),
			new StatusColumnData(),
			new ContentColumnData()
	);

	/**
	 * Both lists start empty, so the table has no rows until setResources is called.
	 */
	private List<SpiderURL> mResources = Collections.emptyList();
	private List<SpiderURL> mFilteredResources = Collections.emptyList();
	/**
	 * Defaults to BLOCKED, so only blocked URLs are shown until the filter is changed.
	 */
	private FilterType mFilterType = FilterType.BLOCKED;

	public void setResources(final List<SpiderURL> resources) {
		this.mResources = resources;
		applyFilter();
	}

	public void setFilterType(final FilterType filterType) {
		this.mFilterType = filterType;
		applyFilter();
	}

	public FilterType getFilterType() {
		return mFilterType;
	}

	private void applyFilter() {
		// Collects into a new list, so later changes to the list given to setResources show up
		// only after the next setResources or setFilterType call.
		mFilteredResources = mResources.stream()
				.filter(url -> mFilterType.matches(url))
				.collect(Collectors.toList());
		this.fireTableDataChanged();
	}

	@Override
	public int getRowCount() {
		return mFilteredResources.size();
	}

	@Override
	public int getColumnCount() {
		return columns.size();
	}

	@Override
	public Object getValueAt(final int rowIndex, final int columnIndex) {
		return columns.get(columnIndex).getValue(mFilteredResources.get(rowIndex));
	}

	@Override
	public String getColumnName(final int columnIndex) {
		return columns.get(columnIndex).getName();
	}

	public enum FilterType {
		ALL(url -> Boolean.TRUE, "All Resources"),
		BLOCKED(url -> isBlocked(url), "Blocked Resources");

		private final Callback<SpiderURL, Boolean> mFilter;
		private final String mName;

		FilterType(final Callback<SpiderURL, Boolean> filter, final String name) {
			mFilter = filter;
			mName = name;
		}

		public boolean matches(final SpiderURL url) {
			return mFilter.call(url);
		}

		public String getName() {
			return mName;
		}

		/**
		 * A URL counts as blocked when ResponseCodeUtils reports it as neither a success nor a
		 * redirect.
		 */
		private static Boolean isBlocked(final SpiderURL url) {
			return !ResponseCodeUtils.isSuccess(url) && !ResponseCodeUtils.isRedirect(url);
		}
	}



}
