/*
 * Read-only table data addressed by row and column index, with named columns.
 */
package seo.spider.ui;

public interface DataTableSource {

	int getRowCount();

	int getColumnCount();

	String getColumnName(int col);

	Object getValueAt(int row, int col);
}
