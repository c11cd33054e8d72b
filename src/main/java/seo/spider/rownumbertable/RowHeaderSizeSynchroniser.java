/*
 * Keeps a scroll pane's row-header viewport wide enough for the row-number cells in view. At
 * construction it measures a reference cell holding 99, drawn by the row-number renderer, and uses
 * that size as the baseline. After that, every change of the viewport re-measures the cell of the
 * last row in view and applies the new size if it is at least as wide as the baseline. Call detach
 * to stop listening.
 */
package seo.spider.rownumbertable;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableColumn;

import seo.spider.ui.JPaddedTable;

import uk.co.mivotor.utils.swing.ZoomScaler;

public class RowHeaderSizeSynchroniser implements ChangeListener {
    /**
     * Horizontal padding added to each side of a measured cell, scaled through ZoomScaler.
     */
    private static final int PADDING = ZoomScaler.scale(4);

    private JTable dataTable;
    private JScrollPane scrollPane;
    private JViewport rowHeader;
    private Dimension originalHeaderSize;

    public RowHeaderSizeSynchroniser(JScrollPane scrollPane, JTable table) {
        this.scrollPane = scrollPane;
        this.rowHeader = scrollPane.getRowHeader();
        this.rowHeader.addChangeListener(this);

        this.dataTable = table;

        // The baseline must be stored before applyHeaderSize runs, because that method compares
        // against it. Applying the baseline itself always passes the width test.
        originalHeaderSize = measureHeaderSize();
        applyHeaderSize(originalHeaderSize);
    }

    public void detach() {
        this.rowHeader.removeChangeListener(this);
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        Rectangle viewRect = rowHeader.getViewRect();
        // Probes the point at the bottom edge of the visible area. Beyond the last row rowAtPoint
        // gives -1, so the last model row is used instead. With zero rows the index stays -1 and
        // nothing is resized.
        int y = viewRect.y + viewRect.height;
        Point lastPointInview = new Point(viewRect.x, y);
        int rowAtLastPointInview = dataTable.rowAtPoint(lastPointInview);
        if (rowAtLastPointInview == -1) {
            rowAtLastPointInview = dataTable.getModel().getRowCount() - 1;
        }
        if (rowAtLastPointInview != -1) {
            Dimension newSize = rowSizeAt(rowAtLastPointInview);
            applyHeaderSize(newSize);
        }
    }

    private void applyHeaderSize(Dimension d) {
        // Never sets a width below the baseline. For example, a 20-pixel baseline rejects a
        // 16-pixel measurement and accepts 28 pixels. doLayout and revalidate then pass the new
        // preferred size on to the layout.
        if (d.width >= originalHeaderSize.width) {
            rowHeader.setPreferredSize(d);
            dataTable.doLayout();
            scrollPane.revalidate();
        }
    }

    @SuppressWarnings("SuspiciousNameCombination")
    private Dimension measureHeaderSize() {
        Object[][] data = new Object[][]{
                new Object[]{99}
        };
        String[] columnHeaders = new String[]{
                ""
        };

        JTable dummyTable = new JPaddedTable(data, columnHeaders);

        TableColumn column = dummyTable.getColumnModel().getColumn(0);
        column.setCellRenderer(new RowNumberTableCellRenderer());

        return measureRowSize(0, dummyTable);
    }

    private Dimension measureRowSize(int row, JTable table) {
        // Asks the table's own renderer for the column-0 cell of that row, so the width reflects
        // the real text and border of the cell, then adds PADDING on both sides.
        Dimension size = table.prepareRenderer(table.getCellRenderer(row, 0), row, 0).getPreferredSize();
        size.width += 2 * PADDING;
        return size;
    }

    private Dimension rowSizeAt(int row) {
        return measureRowSize(row, dataTable);
    }
}
