package seo.spider.configwindows.google.service;

import javax.swing.JComponent;

/**
 * One tab of a Google service configuration window. The description is the tab's tooltip.
 */
public interface GoogleServiceFilterTab {
    JComponent getComponent();

    String getTitle();

    String getDescription();

    void setTabEnabled(boolean enabled);
}
