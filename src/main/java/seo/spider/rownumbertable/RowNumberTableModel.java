package seo.spider.rownumbertable;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * One column holding 1, 2, 3... for each row the data table shows. It follows the data table's
 * model, including a model swapped in later.
 */
public class RowNumberTableModel extends AbstractTableModel implements TableModelListener {

    private static final long serialVersionUID = 1L;

    private final JTable dataTable;

    public RowNumberTableModel(JTable dataTable) {
        this.dataTable = dataTable;
        dataTable.getModel().addTableModelListener(this);
        dataTable.addPropertyChangeListener("model", e -> {
            ((TableModel) e.getOldValue()).removeTableModelListener(this);
            ((TableModel) e.getNewValue()).addTableModelListener(this);
            fireTableDataChanged();
        });
        // A search filter changes the shown rows without any model event.
        if (dataTable.getRowSorter() != null) {
            dataTable.getRowSorter().addRowSorterListener(e -> fireTableDataChanged());
        }
    }

    @Override
    public int getRowCount() {
        // View rows, so filtering the data table shortens the numbers too.
        return dataTable.getRowCount();
    }

    @Override
    public int getColumnCount() {
        return 1;
    }

    @Override
    public String getColumnName(int column) {
        return "";
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        return rowIndex + 1;
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        fireTableDataChanged();
    }
}
