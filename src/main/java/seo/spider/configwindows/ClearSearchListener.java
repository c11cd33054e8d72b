/*
 * Resets a custom search form when its action fires: every text field held by the shared
 * CustomSearchConfigUI is emptied, then every combo box goes back to its first item.
 */
package seo.spider.configwindows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * Listener for the clear all button, that clears all fields.
 */
class ClearSearchListener implements ActionListener {
    final CustomSearchConfigUI searchConfigUi;

    ClearSearchListener(CustomSearchConfigUI configUi) {
        this.searchConfigUi = configUi;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        // The shared lists are cast without a check, so any element of another type fails with a
        // ClassCastException partway through the loop.
        for (JTextField jTextField : (List<JTextField>) searchConfigUi.mTextFields) {
            jTextField.setText( "");
        }

        for (JComboBox jComboBox : (List<JComboBox>) searchConfigUi.mComboBoxes) {
            jComboBox.setSelectedItem(jComboBox.getItemAt(0));
        }
    }
}
