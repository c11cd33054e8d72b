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
 * The list view ordered by address, with each address indented by its path depth and shown by its
 * last path segment, so the rows read as the site's folder tree.
 */
public class TreeTableView extends ListTableView {

	private static final String ADDRESS_COLUMN = "Address";

	public TreeTableView(ClearableTextField searchField, DetailsPanel details, ReportExporter exporter,
			SpiderControlPanel controlPanel, JLabel totalLabel, String viewName) {
		super(searchField, details, exporter, controlPanel, totalLabel, viewName);
	}

	@Override
	protected void decorate(JTable urlTable) {
		sorter.setSortsOnUpdates(true);
		urlTable.setDefaultRenderer(String.class, new PathRenderer());
	}

	@Override
	public void setTableData(SpiderURLList list, UIModeConfig modeSettings) {
		super.setTableData(list, modeSettings);
		for (int i = 0; i < model.getColumnCount(); i++) {
			if (ADDRESS_COLUMN.equals(model.getColumnName(i))) {
				sorter.setSortKeys(Collections.singletonList(new RowSorter.SortKey(i, SortOrder.ASCENDING)));
				break;
			}
		}
	}

	/**
	 * "http://example.com/a/b/page.html" is drawn as "page.html" behind three indents.
	 */
	static String treeLabel(String address) {
		int start = address.indexOf("://");
		String path = start == -1 ? address : address.substring(start + 3);
		String trimmed = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
		int depth = 0;
		for (char c : trimmed.toCharArray()) {
			if (c == '/') {
				depth++;
			}
		}
		String name = trimmed.substring(trimmed.lastIndexOf('/') + 1) + (path.endsWith("/") && depth > 0 ? "/" : "");
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < depth; i++) {
			sb.append("    ");
		}
		return sb.append(depth == 0 ? path : name).toString();
	}

	private static final class PathRenderer extends DefaultTableCellRenderer {

		private static final long serialVersionUID = 1L;

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {
			Object shown = value;
			Object id = table.getColumnModel().getColumn(column).getIdentifier();
			if (value != null && id instanceof ColumnData && ADDRESS_COLUMN.equals(((ColumnData) id).getName())) {
				shown = treeLabel(value.toString());
			}
			Component c = super.getTableCellRendererComponent(table, shown, isSelected, hasFocus, row, column);
			setToolTipText(value == null ? null : value.toString());
			return c;
		}
	}
}
