/*
 * Renders the row-number column with the look-and-feel's table header colours, font and border, so
 * the numbers read as a header rather than as data.
 */
package seo.spider.rownumbertable;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Draws a row number like a table header cell, highlighted while the row is selected.
 */
public class RowNumberTableCellRenderer extends DefaultTableCellRenderer {

    private static final long serialVersionUID = 1L;

    public RowNumberTableCellRenderer() {
        setHorizontalAlignment(SwingConstants.CENTER);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The superclass is told hasFocus is false, so the focused cell never gets the focus
        // border.
        super.getTableCellRendererComponent(table, value, isSelected, false, row, column);
        // Selected rows keep the selection colours the superclass set, so a row's number lights up
        // with the row.
        if (!isSelected) {
            setBackground(UIManager.getColor("TableHeader.background"));
            setForeground(UIManager.getColor("TableHeader.foreground"));
        }
        setFont(table.getTableHeader() != null ? table.getTableHeader().getFont() : table.getFont());
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        // The one renderer component is reused for every cell, so each property is set again on
        // every call.
        return this;
    }
}
