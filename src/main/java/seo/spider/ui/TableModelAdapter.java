/*
 * Presents a Swing TableModel as a DataTableSource by forwarding each call straight to the model.
 * An export reads the model's rows, columns and column names as they are at that moment.
 */
package seo.spider.ui;

import javax.swing.table.TableModel;

/**
 * A Swing table model as a table to export.
 */
public class TableModelAdapter implements DataTableSource {

	private final TableModel model;

	public TableModelAdapter(TableModel model) {
		this.model = model;
	}

	@Override
	public int getRowCount() {
		return model.getRowCount();
	}

	@Override
	public int getColumnCount() {
		return model.getColumnCount();
	}

	@Override
	public String getColumnName(int col) {
		return model.getColumnName(col);
	}

	@Override
	public Object getValueAt(int row, int col) {
		return model.getValueAt(row, col);
	}
}
