/*
 * Fills the SERP panel's description prefix field from the combo box choice and sets whether that
 * prefix counts toward the description cutoff.
 */
package seo.spider.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

class DescriptionPrefixListener implements ActionListener {
    final SERPPanel panel;

    DescriptionPrefixListener(SERPPanel sERPPanel) {
        this.panel = sERPPanel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        String type = (String) ((JComboBox) e.getSource()).getSelectedItem();
        String prefix = "";
        // Reset to true on every change so that only Mobile-friendly turns it off; any other
        // unmatched item leaves an empty prefix.
        this.panel.serpRenderer.setSetting( "description_prefix_affects_cutoff", "true");
        if(type.equals( "Date" ) ) {
            prefix = this.panel.getCurrentDate() + " - ";
        } else if(type.equals( "Product No.s" ) ) {
            prefix = "10 products - ";
        } else if(type.equals( "Mobile-friendly" ) ) {
            prefix = "Mobile-friendly - ";
            this.panel.serpRenderer.setSetting( "description_prefix_affects_cutoff", "false");
        }
        this.panel.mDescriptionPrefixTextField.setText( prefix );
    }
}
