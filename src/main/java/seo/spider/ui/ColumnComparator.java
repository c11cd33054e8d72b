/*
 * Orders table columns alphabetically by the name of the column data the table keeps for each one;
 * compare casts its raw arguments, so anything that is not a TableColumn throws
 * ClassCastException.
 */
package seo.spider.ui;

import java.util.Comparator;

import javax.swing.table.TableColumn;

class ColumnComparator implements Comparator {
    final ConfigurableTable table;

    ColumnComparator(ConfigurableTable configurableTable) {
        this.table = configurableTable;
    }

    public int compareColumns(TableColumn o1, TableColumn o2) {
        return this.table.columnDataOf(o1).getName().compareTo(this.table.columnDataOf(o2).getName());
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareColumns((TableColumn) o1, (TableColumn) o2);
    }
}
