/*
 * Writes the country picked in the dimension filter's combo box into the owner's Search Console
 * config each time the box fires an action.
 */
package seo.spider.configwindows.google.searchconsole;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

import uk.co.mivotor.util.iso.Iso31661Alpha3CountryCode;

class CountryListener
implements ActionListener {
    final JComboBox box;
    final DimensionFilterConfig owner;

    CountryListener(DimensionFilterConfig owner, JComboBox box) {
        this.owner = owner;
        this.box = box;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        // The cast assumes the box holds only country codes.
        this.owner.config.setCountry((Iso31661Alpha3CountryCode)this.box.getSelectedItem());
    }
}
