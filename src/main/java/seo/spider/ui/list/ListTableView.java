/*
 * Displays a SpiderURLList in a JTable through an AbstractTableModel whose rows and columns are
 * read live from the list, with a TableRowSorter for sorting and regex filtering. createTableView
 * builds the table once, then setTableData binds a list; the view registers itself as that list's
 * listener, so additions, removals and clears arrive as table events. The total label follows the
 * number of visible rows. A single selected row drives the details panel. A UrlContextMenu is
 * rebuilt whenever the mode or the running state changes, and is left off while editing is
 * disabled.
 */
package seo.spider.ui.list;

import java.awt.BorderLayout;
import java.awt.Point;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.PatternSyntaxException;

import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.columndata.ColumnData;
import seo.spider.data.SpiderURL;
import seo.spider.results.SpiderURLList;
import seo.spider.results.SpiderURLListener;
import seo.spider.rownumbertable.RowNumberTables;
import seo.spider.ui.ClearableTextField;
import seo.spider.ui.ConfigurableTable;
import seo.spider.ui.ConfigurableTableHost;
import seo.spider.ui.DetailsPanel;
import seo.spider.ui.JPaddedTable;
import seo.spider.ui.ReportExporter;
import seo.spider.ui.ResultsView;
import seo.spider.ui.SerpData;
import seo.spider.ui.SpiderControlPanel;
import seo.spider.ui.UIModeConfig;
import seo.spider.ui.UrlContextMenu;
import seo.spider.ui.UrlSelectionModel;

import uk.co.mivotor.utils.prefs.PrefsColumnData;

/**
 * Shows one URL list as a sortable table, filtered by the regular expression in the search box.
 * The selected URL is shown in the details panel, and a right click opens the URL context menu.
 */
public class ListTableView implements ResultsView, UrlSelectionModel, SerpData, SpiderURLListener {

	protected static final Logger logger = LogManager.getLogger(ListTableView.class);

	private final ClearableTextField searchField;
	private final DetailsPanel details;
	private final ReportExporter exporter;
	private final SpiderControlPanel controlPanel;
	private final JLabel totalLabel;
	private final String viewName;

	/**
	 * One model serves every list; its rows are read through urlList, so binding another list
	 * needs only table events.
	 */
	protected final UrlListModel model = new UrlListModel();
	protected UrlTable table;
	protected TableRowSorter<TableModel> sorter;
	private SpiderURLList urlList;
	private UIModeConfig mode;
	private UrlContextMenu contextMenu;
	/**
	 * Starts true; setEditable(false) turns it off while a crawl runs, and activate turns it back
	 * on.
	 */
	private boolean menuEnabled = true;

	public ListTableView(ClearableTextField searchField, DetailsPanel details, ReportExporter exporter,
			SpiderControlPanel controlPanel, JLabel totalLabel, String viewName) {
		this.searchField = searchField;
		this.details = details;
		this.exporter = exporter;
		this.controlPanel = controlPanel;
		this.totalLabel = totalLabel;
		this.viewName = viewName;
	}

	@Override
	public JLayeredPane createTableView(SpiderURLList spiderURLs, UIModeConfig ms) {
		table = new UrlTable(model);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		table.setFillsViewportHeight(true);
		sorter = new TableRowSorter<>(model);
		table.setRowSorter(sorter);
		// Waits for the end of an adjusting drag, so the details panel is updated once per
		// selection change.
		table.getSelectionModel().addListSelectionListener(e -> {
			if (!e.getValueIsAdjusting()) {
				showSelectedUrl();
			}
		});
		JScrollPane scrollPane = new JScrollPane(table);
		RowNumberTables.install(table, scrollPane);
		// Set before setTableData, so the column rebuild that call triggers can apply the saved
		// column layout.
		table.configurable = new ConfigurableTable(table, viewName);
		decorate(table);

		setTableData(spiderURLs, ms);

		JLayeredPane pane = new JLayeredPane();
		pane.setLayout(new BorderLayout());
		pane.add(scrollPane, BorderLayout.CENTER);
		return pane;
	}

	/**
	 * Hook for views that show the rows differently.
	 */
	protected void decorate(JTable urlTable) {
	}

	@Override
	public void setTableData(SpiderURLList list, UIModeConfig modeSettings) {
		// The view detaches only from a different previous list, so that list stops sending row
		// events here; rebinding the same list keeps its listener.
		if (urlList != null && urlList != list) {
			urlList.resetListener();
		}
		urlList = list;
		setMode(modeSettings);
		// Rebuilds the columns through UrlTable.createDefaultColumnsFromModel, since the new list
		// may carry other ColumnData.
		model.fireTableStructureChanged();
		urlList.setListener(this);
		updateTotal();
	}

	@Override
	public void refreshView() {
		String text = searchField.getText();
		RowFilter<TableModel, Integer> filter = null;
		// An empty box clears the filter. The (?i) prefix makes matching case-insensitive, and a
		// row is kept when the pattern is found in any of its cells, so "blog" keeps a row holding
		// "/Blog/post".
		if (!text.isEmpty()) {
			try {
				filter = RowFilter.regexFilter("(?i)" + text);
			} catch (PatternSyntaxException e) {
				logger.info("Invalid search expression '" + text + "' " + e.getDescription());
			}
		}
		sorter.setRowFilter(filter);
		updateTotal();
	}

	@Override
	public void clearSelection() {
		table.clearSelection();
	}

	@Override
	public void selectAll() {
		table.selectAll();
	}

	@Override
	public int getRowCount() {
		// Counts every row of the list, including rows hidden by the search filter.
		return model.getRowCount();
	}

	@Override
	public int getSelectedCount() {
		return table.getRowCount();
	}

	@Override
	public void sortRows() {
		sorter.sort();
	}

	@Override
	public List getSelectedUrls() {
		List urls = new ArrayList();
		// getSelectedRows gives view rows; each is mapped to its model index because sorting and
		// filtering reorder the view.
		for (int row : table.getSelectedRows()) {
			urls.add(urlList.getUrl(table.convertRowIndexToModel(row)));
		}
		return urls;
	}

	@Override
	public void selectAt(Point point) {
		int row = table.rowAtPoint(point);
		// Outside any row, rowAtPoint gives -1 and nothing changes; a point on a row already
		// selected keeps a multi-row selection, e.g. for a right click on it.
		if (row != -1 && !table.isRowSelected(row)) {
			table.setRowSelectionInterval(row, row);
		}
	}

	/**
	 * While the spider runs there is no context menu.
	 */
	@Override
	public void setEditable(boolean b) {
		menuEnabled = b;
		installContextMenu();
	}

	@Override
	public void activate() {
		// Runs once the spider stops and also when results are cleared, so the menu returns after
		// a crawl.
		menuEnabled = true;
		installContextMenu();
	}

	@Override
	public void deactivate() {
	}

	@Override
	public void setMode(UIModeConfig ms) {
		mode = ms;
		installContextMenu();
	}

	private void installContextMenu() {
		// Does nothing until createTableView has built the table, since mode and state can arrive
		// earlier.
		if (table == null) {
			return;
		}
		// The old menu is taken off both the mouse and the selection listeners before a new one is
		// made, so at most one menu listens.
		if (contextMenu != null) {
			table.removeMouseListener(contextMenu);
			table.getSelectionModel().removeListSelectionListener(contextMenu);
			contextMenu = null;
		}
		if (menuEnabled && mode != null) {
			// Built with the current mode, so after a mode change the menu matches that mode.
			contextMenu = new UrlContextMenu(details, exporter, controlPanel, mode, this);
			table.addMouseListener(contextMenu);
			table.getSelectionModel().addListSelectionListener(contextMenu);
		}
	}

	/**
	 * The SERP panel edited the title.
	 */
	@Override
	public void update() {
		table.repaint();
	}

	/**
	 * The SERP panel edited the description.
	 */
	@Override
	public void refresh() {
		table.repaint();
	}

	@Override
	public void onAdded(SpiderURL spiderURL, int listIndex, int listSize) {
		// listIndex is used directly as a model row, because model rows are the list's own
		// indices.
		model.fireTableRowsInserted(listIndex, listIndex);
		updateTotal();
	}

	@Override
	public void onRemoved(SpiderURL spiderURL, int listIndex, int listSize) {
		model.fireTableRowsDeleted(listIndex, listIndex);
		updateTotal();
	}

	@Override
	public void onCleared() {
		// A clear rebuilds the columns as well as the rows.
		model.fireTableStructureChanged();
		updateTotal();
	}

	/**
	 * New values brought new columns.
	 */
	@Override
	public void onLoaded(List target) {
		model.fireTableStructureChanged();
	}

	@Override
	public boolean isActive() {
		return true;
	}

	private void showSelectedUrl() {
		int row = table.getSelectedRow();
		// Only a single selection is shown; selecting several rows leaves the details panel on the
		// URL shown last. The view passes itself as SerpData, so SERP edits repaint this table.
		if (row != -1 && table.getSelectedRowCount() == 1) {
			details.showUrl(urlList.getUrl(table.convertRowIndexToModel(row)), this);
		}
	}

	private void updateTotal() {
		// Counts view rows, so the total is what remains after the search filter; it is 0 before
		// the table exists.
		totalLabel.setText(NumberFormat.getIntegerInstance().format(table == null ? 0 : table.getRowCount()));
	}

	/**
	 * The rows of the current URL list, one column per visible ColumnData.
	 */
	protected final class UrlListModel extends AbstractTableModel {

		private static final long serialVersionUID = 1L;

		@Override
		public int getRowCount() {
			// Both counts are 0 until a list is bound, so a table built before setTableData has no
			// rows or columns.
			return urlList == null ? 0 : urlList.size();
		}

		@Override
		public int getColumnCount() {
			// Column i is backed by entry i of urlList.getUrls(), which columnData casts to
			// ColumnData.
			return urlList == null ? 0 : urlList.getUrls().size();
		}

		@Override
		public String getColumnName(int column) {
			return columnData(column).getName();
		}

		@Override
		public Class getColumnClass(int column) {
			Class valueClass = columnData(column).getValueClass();
			// Without a value class the column is typed Object, which the sorter compares by
			// string form.
			return valueClass == null ? Object.class : valueClass;
		}

		@Override
		public Object getValueAt(int row, int column) {
			// Row and column are model indices; the sorter maps them from the view.
			return urlList.getUrlValue(row, column);
		}

		ColumnData columnData(int column) {
			return (ColumnData) urlList.getUrls().get(column);
		}
	}

	/**
	 * The table, whose column layout ConfigurableTable keeps.
	 */
	protected static final class UrlTable extends JPaddedTable implements ConfigurableTableHost {

		private static final long serialVersionUID = 1L;

		/**
		 * Null while the JTable constructor already builds columns, hence the null check in
		 * createDefaultColumnsFromModel.
		 */
		ConfigurableTable configurable;

		UrlTable(UrlListModel model) {
			super(model);
		}

		@Override
		public void createDefaultColumnsFromModel() {
			super.createDefaultColumnsFromModel();
			if (getModel() instanceof UrlListModel) {
				UrlListModel urlModel = (UrlListModel) getModel();
				for (Enumeration<TableColumn> e = getColumnModel().getColumns(); e.hasMoreElements();) {
					TableColumn column = e.nextElement();
					ColumnData cd = urlModel.columnData(column.getModelIndex());
					// The identifier is the ColumnData itself, which getColumnData and findColumn
					// cast back.
					column.setIdentifier(cd);
					column.setPreferredWidth(cd.getWidth());
				}
				if (configurable != null) {
					// Default widths are set first, then the saved layout is applied over them.
					configurable.applyColumns();
				}
			}
		}

		@Override
		public TableColumn columnAt(int x, int y) {
			int column = getTableHeader().columnAtPoint(new Point(x, y));
			return column == -1 ? null : getColumnModel().getColumn(column);
		}

		@Override
		public void setColumnData(List<PrefsColumnData> columnDataList) {
			for (PrefsColumnData cd : columnDataList) {
				TableColumn column = findColumn(cd.getColumnName());
				// Unknown names and widths of zero or less are skipped, so those columns keep
				// their default width.
				if (column != null && cd.getWidth() > 0) {
					column.setPreferredWidth((int) cd.getWidth());
				}
			}
		}

		@Override
		public void setColumnOrder(List<Integer> columnOrder) {
			// columnOrder lists model indices in the wanted view order. With order [2,0,1] and
			// view [0,1,2], model 2 sits at view 2 and moves to 0, giving [2,0,1]; the others are
			// then already in place. Entries past the column count are ignored.
			for (int i = 0; i < columnOrder.size() && i < getColumnCount(); i++) {
				int from = convertColumnIndexToView(columnOrder.get(i));
				if (from != -1 && from != i) {
					moveColumn(from, i);
				}
			}
		}

		@Override
		public List<PrefsColumnData> getColumnData() {
			List<PrefsColumnData> list = new ArrayList<>();
			for (Enumeration<TableColumn> e = getColumnModel().getColumns(); e.hasMoreElements();) {
				TableColumn column = e.nextElement();
				ColumnData cd = (ColumnData) column.getIdentifier();
				// Width comes from the live column and visibility from the ColumnData; the sort
				// type is always ascending.
				list.add(new PrefsColumnData(cd.getName(), cd.getBaseName(), cd.getGroupName(), column.getPreferredWidth(),
						cd.isVisible(), uk.co.mivotor.utils.utils.SortType.ASCENDING));
			}
			return list;
		}

		@Override
		public void persistColumns() {
			// Relies on createTableView having set configurable.
			configurable.saveColumns();
		}

		private TableColumn findColumn(String name) {
			for (Enumeration<TableColumn> e = getColumnModel().getColumns(); e.hasMoreElements();) {
				TableColumn column = e.nextElement();
				// Returns the first column whose ColumnData name matches, or null when none does.
				if (((ColumnData) column.getIdentifier()).getName().equals(name)) {
					return column;
				}
			}
			return null;
		}
	}
}
