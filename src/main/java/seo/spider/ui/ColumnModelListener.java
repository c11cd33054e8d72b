package seo.spider.ui;

import java.util.Collections;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.TableColumn;

import uk.co.mivotor.utils.prefs.PrefsColumnData;

/**
 * Listener for column change events which updates our collection of column data in the ConfigurableTable
 * object and marks it as modified.
 */
class ColumnModelListener  implements TableColumnModelListener {

	final ConfigurableTable owner;
	
	ColumnModelListener(ConfigurableTable owner) {
		this.owner = owner;
	}
	
	@Override
	public void columnAdded(TableColumnModelEvent e) {
	}

	@Override
	public void columnRemoved(TableColumnModelEvent e) {
	}

	@Override
	public void columnMoved(TableColumnModelEvent event) {
		// Moves with equal from and to indices change nothing, so they are ignored and do not mark
		// the table as modified.
		if (event.getFromIndex() != event.getToIndex()) {
			swapColumns(event.getFromIndex(), event.getToIndex());
			owner.modified = true;
		}
	}

	@Override
	public void columnMarginChanged(ChangeEvent event) {
		//  get the column being resized
		javax.swing.table.TableColumn col = owner.table.getTableHeader().getResizingColumn();
		// getResizingColumn is null unless a header column is being resized by drag, so other
		// margin changes are ignored.
		if (col != null) {
			PrefsColumnData cd = findColumnData(owner.tableColumnWrapper(col).getColumnName());
			if (cd != null) {
				ConfigurableTable.logger.info("Column " + cd.getColumnName() + " width changed to " + col.getPreferredWidth());
				cd.setWidth(col.getPreferredWidth());
				owner.modified = true;
			}
		}		
	}

	@Override
	public void columnSelectionChanged(ListSelectionEvent e) {
	}
	
	/**
	 * Update our cached column structure when columns change position
	 * @param col1 view index the column was moved from
	 * @param col2 view index the column was moved to
	 */	
	private void swapColumns(int col1, int col2) {
		// Both view indices are read from the column model after the move. For the
		// neighbour-by-neighbour steps of a header drag, swapping the two entries keeps
		// columnDataList in view order.
		int index1 = owner.columnDataIndex(columnNameAt(col1));
		int index2 = owner.columnDataIndex(columnNameAt(col2));
		if ((index1 != -1) && (index2 != -1)) {
			ConfigurableTable.logger.info("Column " + columnNameAt(col2) + " at index:" + index2 + " moved to " + columnNameAt(col1) + " at index:" + index1);
			Collections.swap(owner.columnDataList, index1, index2);
		}		
	}
	
	/**
	 * @param i index of column
	 * @return name of column at specified index
	 */
	private String columnNameAt(int i) {
		 return owner.tableColumnWrapper(owner.table.getColumnModel().getColumn(i)).getColumnName();
	}
	
	/**
	 * @param name name of PrefsColumnData
	 * @return PrefsColumnData for specified column name
	 */
	private PrefsColumnData findColumnData(String name) {
		// Returns null when no entry has that name. The caller then ignores the resize.
		PrefsColumnData columnData = null;
		for (PrefsColumnData cd : owner.columnDataList) {
			if (cd.getColumnName().equals(name)) {
				columnData = cd;
				break;
			}
		}
		return columnData;
	}
}
