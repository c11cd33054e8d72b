/*
 * Copies the device type picked in the combo box into the owner's Search Console config whenever
 * the box fires an action event.
 */
package seo.spider.configwindows.google.searchconsole;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

import seo.spider.google.searchconsole.DeviceType;

class DeviceTypeListener
implements ActionListener {
    final JComboBox<DeviceType> box;
    final DimensionFilterConfig owner;

    DeviceTypeListener(DimensionFilterConfig owner, JComboBox<DeviceType> box) {
        this.owner = owner;
        this.box = box;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        // When nothing is selected, the null item is passed to setDevice unchanged.
        this.owner.config.setDevice((DeviceType)this.box.getSelectedItem());
    }
}
