/*
 * Shows a modal authentication dialog with two tabs, one for standards based settings and one for
 * forms based login cookies. The static show method builds a short-lived instance that holds the
 * config and context, and both tab builders write their changes straight into that shared config
 * while the dialog is open.
 */
package seo.spider.configwindows.authentication;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import seo.spider.config.SpiderConfig;
import seo.spider.ui.Describable;

/**
 * Displays the authentication dialog with its standards based and forms based tabs.
 *
 */
public class AuthDialog {

    private final SpiderConfig config;
    private final Describable context;

    private AuthDialog(final SpiderConfig config, final Describable context) {
        this.config = config;
        this.context = context;
    }

    /**
     * Blocks until the user closes the message dialog. Its result is never read, so edits the tabs
     * have already made to config stand however the dialog is closed.
     */
    public static void show(Component innerParent,
                            final SpiderConfig config,
                            final Describable context) {
        AuthDialog dlg = new AuthDialog(config, context);
        JOptionPane.showMessageDialog(innerParent, dlg.createPanel(), "Authentication",
                JOptionPane.QUESTION_MESSAGE);
    }

    private JPanel createPanel() {
        JPanel panel = new JPanel(new BorderLayout());

        JTabbedPane tabs = new JTabbedPane();
        JPanel standardsPanel = StandardsAuthPanel.create(config);
        JPanel formsPanel = FormsAuthPanel.create(config, context);
        tabs.addTab("Standards Based", standardsPanel);
        tabs.addTab("Forms Based", formsPanel);

        panel.add(tabs, BorderLayout.CENTER);

        return panel;
    }
}
