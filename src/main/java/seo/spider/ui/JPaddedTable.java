package seo.spider.ui;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import uk.co.mivotor.utils.swing.ZoomScaler;

/**
 * A JTable whose cells have a little space around their text, with the row height grown to
 * match, so tables with and without row numbers line up.
 */
public class JPaddedTable extends JTable {

	private static final long serialVersionUID = 1L;

	private static final int PADDING = ZoomScaler.scale(2);

	private final Border padding = BorderFactory.createEmptyBorder(PADDING, PADDING, PADDING, PADDING);

	public JPaddedTable(TableModel model) {
		super(model);
		setPaddedRowHeight();
	}

	public JPaddedTable(Object[][] rowData, Object[] columnNames) {
		super(rowData, columnNames);
		setPaddedRowHeight();
	}

	@Override
	public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
		Component c = super.prepareRenderer(renderer, row, column);
		if (c instanceof JComponent) {
			JComponent jc = (JComponent) c;
			// Renderers are shared, so the padding wraps whatever border the renderer set this time,
			// once.
			Border border = jc.getBorder();
			if (border == null) {
				jc.setBorder(padding);
			} else if (!(border == padding || (border instanceof CompoundBorder && ((CompoundBorder) border).getInsideBorder() == padding))) {
				jc.setBorder(new CompoundBorder(border, padding));
			}
		}
		return c;
	}

	private void setPaddedRowHeight() {
		setRowHeight(getFontMetrics(getFont()).getHeight() + (2 * PADDING) + getRowMargin());
	}
}
