/*
 * Mirrors the row-number table's selection onto the data table. On every selection change in the
 * row-number table, the data table selects all its columns. It then adds rows that are selected in
 * the numbers but not in the data, and removes rows selected in the data but not in the numbers.
 * Dragging the mouse over the numbers scrolls the data table so the row under the pointer stays
 * visible.
 */
package seo.spider.rownumbertable;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RowSelectionSynchroniser implements MouseMotionListener, ListSelectionListener {
    private static final Logger LOG = LogManager.getLogger(RowSelectionSynchroniser.class.getName());

    private JTable rowNumberTable, dataTable;

    public RowSelectionSynchroniser(JTable rowNumberTable, JTable dataTable) {
        this.rowNumberTable = rowNumberTable;
        this.dataTable = dataTable;

        this.rowNumberTable.addMouseMotionListener(this);
    }

    @Override
    public void valueChanged(ListSelectionEvent event) {
        // Both snapshots are taken before any change. The two passes below therefore compare
        // against the state at the start of the event, not against their own edits.
        Set selectedDataRows = selectedDataRows();
        Set selectedRowNumberRows = selectedRowNumberRows();

        LOG.debug("data table selection:       " + selectedDataRows);
        LOG.debug("row number table selection: " + selectedRowNumberRows);

        // With every column selected, the row selection covers whole rows, so
        // ColumnSelectionListener does not clear the row-number selection.
        selectAllColumns();

        // Example: numbers {1,2,3} and data {2,5}. Rows 1 and 3 are added, then row 5 is removed,
        // leaving the data selection at {1,2,3}.
        selectMissingDataRows(selectedRowNumberRows, selectedDataRows);
        deselectExtraDataRows(selectedRowNumberRows, selectedDataRows);
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        // Row indices are shared by the two tables, so the same index locates column 0 of the data
        // table. A value of -1 means the pointer is outside every row.
        int rowAtPoint = rowNumberTable.rowAtPoint(e.getPoint());
        if (rowAtPoint != -1) {
            dataTable.scrollRectToVisible(dataTable.getCellRect(rowAtPoint, 0, true));
        }
    }

    @Override
    public void mouseMoved(MouseEvent e) { /*do nothing*/ }

    /**
     * Boxes each index into an Integer set, so duplicates collapse and membership tests are
     * constant-time.
     */
    private Set toSelectionSet(int[] selectedRows) {
        Set result = new HashSet();
        for (int i = 0; i < selectedRows.length; i++) {
            result.add(selectedRows[i]);
        }
        return result;
    }

    private Set selectedDataRows() {
        return toSelectionSet(dataTable.getSelectedRows());
    }

    private Set selectedRowNumberRows() {
        return toSelectionSet(rowNumberTable.getSelectedRows());
    }

    private void selectAllColumns() {
        int firstColumn = 0;
        int lastColumn = dataTable.getColumnModel().getColumnCount() - 1;
        dataTable.setColumnSelectionInterval(firstColumn, lastColumn);
    }

    private void selectMissingDataRows(Set selectedRowNumberRows, Set selectedDataRows) {
        for (Iterator iter = selectedRowNumberRows.iterator(); iter.hasNext();) {
            Integer selectedRow = (Integer) iter.next();
            // Indices at or beyond the data table's current row count are skipped rather than
            // passed to the selection calls.
            if ((!selectedDataRows.contains(selectedRow)) && (dataTable.getRowCount() > selectedRow)) {
                LOG.debug("Selecting row " + selectedRow + " on the data table");
                dataTable.addRowSelectionInterval(selectedRow, selectedRow);
            }
        }
    }

    private void deselectExtraDataRows(Set selectedRowNumberRows, Set selectedDataRows) {
        for (Iterator iter = selectedDataRows.iterator(); iter.hasNext();) {
            Integer selectedRow = (Integer) iter.next();
            if ((!selectedRowNumberRows.contains(selectedRow)) && (dataTable.getRowCount() > selectedRow)) {
                LOG.debug("Unselecting row " + selectedRow + " on the data table");
                dataTable.removeRowSelectionInterval(selectedRow, selectedRow);
            }
        }
    }
}
