/*
 * Clears the row-number table's selection whenever the data table's selected column count falls
 * below its total column count. Row numbers therefore stay highlighted only while whole rows are
 * selected.
 */
package seo.spider.rownumbertable;

import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ColumnSelectionListener implements ListSelectionListener {
    private JTable rowNumberTable;
    private JTable dataTable;

    public ColumnSelectionListener(JTable dataTable, JTable rowNumberTable) {
        this.dataTable = dataTable;
        this.rowNumberTable = rowNumberTable;
    }

    @Override
    public void valueChanged(ListSelectionEvent event) {
        // Compares counts rather than indices: 3 of 5 columns selected clears the row numbers, and
        // 5 of 5 leaves them as they are.
        boolean allColumnsSelected = dataTable.getSelectedColumnCount() == dataTable.getColumnCount();
        if (!allColumnsSelected) {
            rowNumberTable.clearSelection();
        }
    }
}
