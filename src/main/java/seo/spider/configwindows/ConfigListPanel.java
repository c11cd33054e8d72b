/*
 * Builds a table-editing panel over a ConfigListTableModel with Add and Delete buttons, and acts
 * as the ActionListener for both buttons. createPanel must run before any button event, because it
 * creates the table that the add and delete helpers read the selection from. When the user is not
 * licensed, a notice appears at the top and both buttons are disabled, but the table is still
 * shown. Adding appends a row, selects it and opens its first cell for editing. Deleting removes
 * the selected row and moves the selection to the row that took its place, or to the one above.
 */
package seo.spider.configwindows;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.ui.JPaddedTable;

/**
 * Class panel to amalgamate common UX/Behaviour for table list panels
 */
public class ConfigListPanel implements ActionListener {

    /*************************************************************************/
    /* Static Fields                                                         */
    /*************************************************************************/

    private static final Logger logger = LogManager.getLogger(ConfigListPanel.class.getName());

    /*************************************************************************/
    /* Private Fields                                                        */
    /*************************************************************************/

    // Transient State
    private boolean						licensed;

    /**
     * Rows are added and removed only through this model; the table built in createPanel is
     * created over it.
     */
    private ConfigListTableModel		tableModel;
    /**
     * Created in createPanel and null until then, so button handlers depend on createPanel having
     * run.
     */
    private JTable						table;

    /*************************************************************************/
    /* Constructors and Initialization                                       */
    /*************************************************************************/
    public ConfigListPanel(boolean licensed, ConfigListTableModel tableModel)
    {
        // Init
        this.licensed	= licensed;
        this.tableModel	= tableModel;
    }

    /*************************************************************************/
    /* Methods                                                              */
    /*************************************************************************/

    //
    // Panel creation
    //
    public final JComponent createPanel()
    {
        JPanel panel = new JPanel(new BorderLayout());

        // Message
        if (!this.licensed)
        {
            panel.add(new JLabel("Note: These options are only available to licenced users."), BorderLayout.PAGE_START);
        }

        // Table
        this.table = new JPaddedTable(this.tableModel);
        // Single selection makes getSelectedRow name exactly the one row that Delete removes.
        this.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        panel.add(new JScrollPane(this.table), BorderLayout.CENTER);

        // Buttons (Add and Delete)
        JPanel buttonPanel = new JPanel(new BorderLayout());
        JButton addButton = new JButton("Add");
        addButton.addActionListener(this);
        // Unlicensed users still see the table, but the Add and Delete buttons are disabled.
        addButton.setEnabled(this.licensed);
        buttonPanel.add(addButton, BorderLayout.WEST);
        JButton deleteButton = new JButton("Delete");
        deleteButton.addActionListener(this);
        deleteButton.setEnabled(this.licensed);
        buttonPanel.add(deleteButton, BorderLayout.EAST);
        panel.add(buttonPanel, BorderLayout.PAGE_END);

        return panel;
    }


    //
    // Event Handlers
    //

    @Override
    public void actionPerformed(ActionEvent event)
    {
        // A JButton's action command defaults to its label text, so changing the "Add" or "Delete"
        // label sends its clicks to the warning branch instead.
        if (event.getActionCommand().equals("Add"))
        {
            addConfigRow();
        }
        else if (event.getActionCommand().equals("Delete"))
        {
            deleteConfigRow();
        }
        else
        {
            logger.warn("Unknow action " + event.toString());
        }
    }

    /*************************************************************************/
    /* Internal Helper methods                                               */
    /*************************************************************************/

    //
    // Add a config row
    //
    private void addConfigRow()
    {
        // Add a row
        this.tableModel.addRow();

        // Select the row
        int selectedRow = this.tableModel.getRowCount() - 1;
        // The new row is taken to be the last one, so 3 rows before the add means row index 3 is
        // selected.
        this.table.getSelectionModel().setSelectionInterval(selectedRow, selectedRow);

        // Default to editing the first cell
        if (this.table.editCellAt(selectedRow, 0))
        {
            // editCellAt returns false for a cell that cannot be edited, and then there is no
            // editor component to focus.
            this.table.getEditorComponent().requestFocus();
        }
    }

    //
    // Delete a config row
    //
    private void deleteConfigRow()
    {
        // Remove a row
        int selectedRow = this.table.getSelectedRow();
        // -1 means nothing is selected, in which case Delete does nothing.
        if (selectedRow != -1)
        {
            this.tableModel.removeRow(selectedRow);

            // Reselect (note GUI modified centrally)
            if (selectedRow < this.tableModel.getRowCount())
            {
                this.table.getSelectionModel().setSelectionInterval(selectedRow, selectedRow);
            }
            else
            {
                // The deleted row was the last one, so the selection moves up one: deleting row 4
                // of 5 selects row 3, and deleting the only row gives -1 and leaves nothing
                // selected.
                selectedRow--;
                if (selectedRow != -1)
                    this.table.getSelectionModel().setSelectionInterval(selectedRow, selectedRow);
            }
        }
    }

}
