package seo.spider.configwindows.google.service;

import javax.swing.JComponent;

/**
 * A service's own settings, shown inside the account tab once an account is connected.
 */
public interface GoogleServiceTab {
    JComponent buildComponent();
}
