/*
 * Attaches a row-number column to a data table inside a scroll pane. install builds a one-column
 * table over a RowNumberTableModel and links the selections of the two tables through
 * ColumnSelectionListener and RowSelectionSynchroniser. It then puts the new table in the row
 * header with bordered blank corners and returns a handle that owns the size synchroniser and the
 * copy handler.
 */
package seo.spider.rownumbertable;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;

import seo.spider.ui.JPaddedTable;
import seo.spider.ui.TableCopyHandler;

import uk.co.mivotor.utils.swing.ZoomScaler;

public class RowNumberTables {
    /**
     * Builds the row-number table, wires its selection to the given table and places it in the row
     * header. Disposing the returned handle removes the size listener and the copy handler, but
     * the selection listeners stay attached.
     */
    public static RowNumberTableHandle install(JTable table, JScrollPane scrollPane) {
        RowNumberTableModel model = new RowNumberTableModel(table);
        JTable rowNumberTable = new JPaddedTable(model);
        rowNumberTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // Keeps the single column set up below from being rebuilt, and its renderer lost, if the
        // model reports a structure change.
        rowNumberTable.setAutoCreateColumnsFromModel(false);
        rowNumberTable.getColumnModel().getColumn(0).setCellRenderer(new RowNumberTableCellRenderer());
        // Starts the header at a width of 30 scaled units with no height preference.
        // RowHeaderSizeSynchroniser adjusts the width afterwards.
        rowNumberTable.setPreferredScrollableViewportSize(ZoomScaler.newDimension(30, 0));

        ColumnSelectionListener columnSelectionListener = new ColumnSelectionListener(table, rowNumberTable);
        // The same listener is registered on both the row and the column selection models, so a
        // change of either kind re-checks whether whole rows are selected.
        table.getSelectionModel().addListSelectionListener(columnSelectionListener);
        table.getColumnModel().getSelectionModel().addListSelectionListener(columnSelectionListener);

        RowSelectionSynchroniser rowSelectionSynchroniser = new RowSelectionSynchroniser(rowNumberTable, table);
        // Selecting row numbers drives the data table's row selection. The synchroniser also
        // registers itself in its constructor for mouse drags on the row-number table.
        rowNumberTable.getSelectionModel().addListSelectionListener(rowSelectionSynchroniser);

        scrollPane.setRowHeaderView(rowNumberTable);
        // Blank labels with the look-and-feel header cell border fill the two left corners of the
        // scroll pane.
        scrollPane.setCorner(JScrollPane.UPPER_LEFT_CORNER, createCornerLabel());
        scrollPane.setCorner(JScrollPane.LOWER_LEFT_CORNER, createCornerLabel());

        return new RowNumberTableHandle(
            table,
            rowNumberTable,
            new RowHeaderSizeSynchroniser(scrollPane, rowNumberTable),
            new TableCopyHandler(table, rowNumberTable)
        );
    }

    private static JLabel createCornerLabel() {
        JLabel label = new JLabel();
        label.setBorder(UIManager.getBorder("TableHeader.cellBorder"));

        return label;
    }
}
