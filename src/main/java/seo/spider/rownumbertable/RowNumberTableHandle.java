/*
 * Holds the pair of tables built by RowNumberTables.install, together with the size synchroniser
 * and copy handler created there. Callers get one object for clearing both selections or tearing
 * down those two helpers.
 */
package seo.spider.rownumbertable;

import javax.swing.JTable;

import seo.spider.ui.TableCopyHandler;

public class RowNumberTableHandle {
    private final JTable dataTable;
    private final JTable rowNumberTable;
    private final RowHeaderSizeSynchroniser headerSynchroniser;
    private final TableCopyHandler copyHandler;

    public RowNumberTableHandle(JTable dataTable, JTable rowNumberTable, RowHeaderSizeSynchroniser headerSynchroniser, TableCopyHandler copyHandler) {
        this.dataTable = dataTable;
        this.rowNumberTable = rowNumberTable;
        this.headerSynchroniser = headerSynchroniser;
        this.copyHandler = copyHandler;
    }

    /**
     * Tears down only the two helpers this handle holds.
     */
    public void dispose() {
        headerSynchroniser.detach();
        copyHandler.uninstall();
    }

    /**
     * Clears both selection models directly instead of relying on the listeners to carry the
     * change across.
     */
    public void clearSelections() {
        dataTable.getSelectionModel().clearSelection();
        rowNumberTable.getSelectionModel().clearSelection();
    }

    public JTable getDataTable() {
        return dataTable;
    }

    public JTable getRowNumberTable() {
        return rowNumberTable;
    }
}
