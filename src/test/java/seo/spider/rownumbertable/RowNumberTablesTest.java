/*
 * Installs RowNumberTables on JTables inside a scroll pane, headless, and checks how the
 * row-number column in the scroll pane's row header follows the data table. A row filter that
 * hides rows must refresh its model exactly once. A click on a data cell must clear a selection
 * made in the row-number column. install returns a handle that exposes both tables.
 */
package seo.spider.rownumbertable;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.RowFilter;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class RowNumberTablesTest {

    @BeforeAll
    static void headless() {
        // Set before any Swing component is built, so the tests run without a display.
        System.setProperty("java.awt.headless", "true");
    }

    @Test
    void rowNumbersAreRedrawnWhenASearchFiltersTheRows() {
        JTable table = new JTable(new DefaultTableModel(new Object[][] {{"a.html"}, {"b.html"}, {"c.png"}}, new Object[] {"Address"}));
        TableRowSorter<TableModel> sorter = new TableRowSorter<>(table.getModel());
        table.setRowSorter(sorter); // as ListTableView does before installing the row numbers
        JScrollPane scrollPane = new JScrollPane(table);
        RowNumberTables.install(table, scrollPane);
        JTable rowNumbers = (JTable) scrollPane.getRowHeader().getView();
        AtomicInteger changes = new AtomicInteger();
        rowNumbers.getModel().addTableModelListener(e -> changes.incrementAndGet());

        // The regex matches a.html and b.html but not c.png, which leaves two visible rows.
        sorter.setRowFilter(RowFilter.regexFilter("html"));

        // One filter change must produce exactly one model event on the row-number table.
        assertEquals(1, changes.get());
        assertEquals(2, rowNumbers.getRowCount());
    }

    @Test
    void clickingACellAfterARowNumberSelectsTheClickedRow() {
        JTable table = new JTable(new DefaultTableModel(new Object[][] {{"a", "1"}, {"b", "2"}, {"c", "3"}}, new Object[] {"Address", "Size"}));
        JScrollPane scrollPane = new JScrollPane(table);
        RowNumberTableHandle handle = RowNumberTables.install(table, scrollPane);
        JTable rowNumbers = (JTable) scrollPane.getRowHeader().getView();
        assertSame(table, handle.getDataTable());
        assertSame(rowNumbers, handle.getRowNumberTable());

        // First selects a row number, then a data cell in another row.
        rowNumbers.changeSelection(0, 0, false, false);
        table.changeSelection(2, 1, false, false);

        // Only row 2 stays selected, and the row-number selection is cleared.
        assertArrayEquals(new int[] {2}, table.getSelectedRows());
        assertEquals(0, rowNumbers.getSelectedRowCount());
    }
}
