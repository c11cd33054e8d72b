package seo.spider.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import seo.spider.columndata.ColumnData;
import seo.spider.data.SpiderURL;
import seo.spider.io.UrlListItem;
import seo.spider.results.ResultsManager;
import seo.spider.results.SpiderURLList;

/**
 * Provides a table model view of URL list data, with the original URL as the
 * first column.
 */
public class UrlListTableModel implements DataTableSource {
	/**
	 * The URL list underlying our data.
	 */
	private final SpiderURLList urlList;

	/** The names of the columns to display. */
	private final List columnNames;

	/**
	 * The items to view.
	 */
	private final List items;

	/** Our row data - correspond to the items. */
	private final List urls;

	/**
	 * Constructs an instance for the given list entries.
	 */
	public UrlListTableModel(final ResultsManager manager, final List entries) {
		// Every column after the first comes from the first URL list of the Internal element.
		// urlList must be set before buildColumnNames runs, and items before buildUrls runs.
		urlList = manager.getElementByName("Internal").getUrlListAt(0);
		items = entries;
		urls = buildUrls(manager);
		columnNames = buildColumnNames();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getRowCount() {
		return urls.size();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getColumnCount() {
		return columnNames.size();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getColumnName(final int columnIndex) {
		return (String) columnNames.get(columnIndex);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object getValueAt(final int rowIndex, final int columnIndex) {
		Object value = null;

		if (columnIndex == 0) {
			value = ((UrlListItem) items.get(rowIndex)).getOrigUrl();
		} else {
			// Model column n maps to URL list column n - 1, because column 0 holds the original
			// URL.
			value = urlList.getValue((SpiderURL) urls.get(rowIndex),
				columnIndex - 1);
		}

		return value;
	}

	private List buildColumnNames() {
		final List names = new ArrayList();
		names.add("Original Url");
		((List<ColumnData>) urlList.getUrls()).stream().map(ColumnData::getName)
			.forEach(name -> names.add(name));
		return names;
	}

	/**
	 * @return the URLs found in the results store for each item, by encoded
	 *         URL.
	 */
	private List buildUrls(final ResultsManager manager) {
		final ArrayList list = new ArrayList(items.size());
		final Map urlByEncodedMap = manager.getResultsStore().urlMap;
		// There is one entry per item, in item order, so row i matches item i. An encoded URL that
		// is missing from the map gives a null entry.
		items.forEach((Consumer<UrlListItem>) item -> list.add(urlByEncodedMap
			.get(item.getEncodedUrl())));
		return list;
	}
}
