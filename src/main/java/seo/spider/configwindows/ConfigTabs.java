/*
 * Builds the configuration window's tabbed pane: every tab panel is built from the same
 * SpiderConfig, and the UIModeConfig flags decide which panels are added. Callers construct it
 * once and take the finished pane from getComponent.
 */
package seo.spider.configwindows;

import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import seo.spider.config.SpiderConfig;
import seo.spider.ui.UIModeConfig;

import uk.co.mivotor.ui.strings.UiStrings;

public class ConfigTabs {

    private final JTabbedPane tabbedPane;

    private final SpiderConfig config;
    private final UIModeConfig features;

    public ConfigTabs(final SpiderConfig config, final UIModeConfig features) {
        this.config = config;
        this.features = features;
        // createTabs reads both config and features, so both fields must be assigned before this
        // call.
        this.tabbedPane = createTabs();
    }

    public Component getComponent() {
        return tabbedPane;
    }

    private JTabbedPane createTabs() {
        final JTabbedPane tabbedPane = new JTabbedPane();

        // All five panels are built before any flag is checked, so a hidden tab's panel is still
        // constructed but never added.
        final JPanel basicPanel = new BasicConfigTab(config).buildPanel();
        final JPanel limitsPanel = new LimitSearchConfigPanel(config).buildPanel();
        final JPanel renderingPanel = new RenderingTab(config).buildPanel();
        final JPanel advancedPanel = new AdvancedConfigTab(config).buildPanel();
        final JPanel preferencesPanel = new WatermarkConfigPanel(config, features).buildPanel();

        if (features.getShowBasicConfiguration()) {
            tabbedPane.add(basicPanel, "Basic");
        }

        if (features.getShowLimitsConfiguration()) {
            tabbedPane.add(limitsPanel, "Limits");
        }

        if (features.getShowRenderingConfiguration()) {
            tabbedPane.add(renderingPanel, UiStrings.getCrawlerModeName());
        }

        if (features.getShowAdvancedConfiguration()) {
            tabbedPane.add(advancedPanel, "Advanced");
        }

        // Preferences is added unconditionally and last, so the pane still has one tab when every
        // flag is off.
        tabbedPane.add(preferencesPanel, "Preferences");

        return tabbedPane;
    }
}
