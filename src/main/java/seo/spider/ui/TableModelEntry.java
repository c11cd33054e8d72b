/*
 * Holds a name together with a table model. Both references are final and are set only in the
 * constructor.
 */
package seo.spider.ui;

import javax.swing.table.AbstractTableModel;

public class TableModelEntry {
    private final String name;
    private final AbstractTableModel model;

    public TableModelEntry(String name, AbstractTableModel model) {
        this.name = name;
        this.model = model;
    }

    public String getName() {
        return name;
    }

    public AbstractTableModel getModel() {
        return model;
    }
}
