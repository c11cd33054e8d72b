/*
 * Shows the list view ordered by address: decorate turns on re-sorting when rows change and
 * installs a renderer for String cells, and setTableData sorts ascending by the column named
 * "Address" after the list view loads the data. The renderer redraws only address cells, through
 * treeLabel, and keeps the full address in the tooltip.
 */
package seo.spider.ui.tree;

import java.awt.Component;
import java.util.Collections;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.DefaultTableCellRenderer;

import seo.spider.columndata.ColumnData;
import seo.spider.results.SpiderURLList;
import seo.spider.ui.ClearableTextField;
import seo.spider.ui.DetailsPanel;
import seo.spider.ui.ReportExporter;
import seo.spider.ui.SpiderControlPanel;
import seo.spider.ui.UIModeConfig;
import seo.spider.ui.list.ListTableView;

/**
 * The list view ordered by address, with each address shown by its path and indented by the path's
 * depth, so the rows read as the site's folder tree.
 */
public class TreeTableView extends ListTableView {

	/**
	 * Used both to find the column to sort by and to pick which cells the renderer rewrites.
	 */
	private static final String ADDRESS_COLUMN = "Address";

	public TreeTableView(ClearableTextField searchField, DetailsPanel details, ReportExporter exporter,
			SpiderControlPanel controlPanel, JLabel totalLabel, String viewName) {
		super(searchField, details, exporter, controlPanel, totalLabel, viewName);
	}

	@Override
	protected void decorate(JTable urlTable) {
		// Keeps the address order as rows are added or changed, rather than only when the data is
		// first loaded.
		sorter.setSortsOnUpdates(true);
		urlTable.setDefaultRenderer(String.class, new PathRenderer());
	}

	@Override
	public void setTableData(SpiderURLList list, UIModeConfig modeSettings) {
		super.setTableData(list, modeSettings);
		// Searches by column name; when no column is named "Address", the sort keys are left as
		// the list view set them.
		for (int i = 0; i < model.getColumnCount(); i++) {
			if (ADDRESS_COLUMN.equals(model.getColumnName(i))) {
				sorter.setSortKeys(Collections.singletonList(new RowSorter.SortKey(i, SortOrder.ASCENDING)));
				break;
			}
		}
	}

	/**
	 * "http://example.com/a/b/page.html" is drawn as "/a/b/page.html" behind two indents; the site
	 * root as "example.com/".
	 */
	static String treeLabel(String address) {
		// With no "://", the whole string is taken as host and path.
		int start = address.indexOf("://");
		String hostAndPath = start == -1 ? address : address.substring(start + 3);
		int slash = hostAndPath.indexOf('/');
		// A host with no slash, such as "example.com", gets path "/" and is returned unchanged.
		String path = slash == -1 ? "/" : hostAndPath.substring(slash);
		if (path.equals("/")) {
			return hostAndPath;
		}
		StringBuilder sb = new StringBuilder();
		// The query and fragment are cut off before depth is counted, so slashes in them add no
		// indent; the shown text still includes them.
		String folders = path.split("[?#]", 2)[0];
		// The -1 limit keeps the trailing empty piece. For "/a/", the pieces are ["", "a", ""],
		// and counting starts at 2, giving one indent. For "/a/page.html?x=1", the folders part
		// splits into three pieces and counting starts at 1, giving two indents.
		for (int i = folders.endsWith("/") ? 2 : 1; i < folders.split("/", -1).length; i++) {
			sb.append("    ");
		}
		return sb.append(path).toString();
	}

	private static final class PathRenderer extends DefaultTableCellRenderer {

		private static final long serialVersionUID = 1L;

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {
			Object shown = value;
			// Only cells whose column identifier is a ColumnData named "Address" are rewritten;
			// other String columns draw their value as it is.
			Object id = table.getColumnModel().getColumn(column).getIdentifier();
			if (value != null && id instanceof ColumnData && ADDRESS_COLUMN.equals(((ColumnData) id).getName())) {
				shown = treeLabel(value.toString());
			}
			Component c = super.getTableCellRendererComponent(table, shown, isSelected, hasFocus, row, column);
			// Set on every call because the renderer instance is reused for all cells; null values
			// clear the tooltip left by an earlier cell.
			setToolTipText(value == null ? null : value.toString());
			return c;
		}
	}
}
