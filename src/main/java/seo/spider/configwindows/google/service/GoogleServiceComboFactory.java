package seo.spider.configwindows.google.service;

import java.awt.Dimension;

import javax.swing.JComboBox;

import uk.co.mivotor.utils.swing.ZoomScaler;

/**
 * Combo boxes for the Google service tabs, all the same width so long names do not stretch the
 * window.
 */
public class GoogleServiceComboFactory {

    private GoogleServiceComboFactory() {
    }

    public static JComboBox createComboBox() {
        JComboBox combo = new JComboBox();
        combo.setPreferredSize(new Dimension(ZoomScaler.scale(300), combo.getPreferredSize().height));
        combo.setMaximumRowCount(20);
        return combo;
    }
}
