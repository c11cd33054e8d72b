/*
 * Builds the crawl limit section as five rows. Each row pairs a checkbox that turns a limit on or
 * off with a spinner that holds the limit value, and both are bound directly to SpiderConfig. Each
 * spinner writes its value to the config on every change. Each checkbox both toggles its spinner's
 * enabled state and stores the on/off flag. The component helpers and the licence flag come from
 * AbstractConfigPanel.
 */
package seo.spider.configwindows;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.event.ChangeListener;

import seo.spider.config.SpiderConfig;

/**
 * Crawl limit options
 *
 */
public class LimitSearchConfigPanel extends AbstractConfigPanel {
    public LimitSearchConfigPanel(SpiderConfig spiderConfig) {
        super(spiderConfig);
    }

    @Override
    List buildComponents(Component configFrame) {
        // Returns a fixed-size list from Arrays.asList in the order the rows are built: total,
        // depth, URI length, folder depth and query strings.
        return Arrays.asList(
                createLimitTotalPanel(),
                createLimitDepthPanel(),
                createMaxUriLengthPanel(),
                createMaxFolderDepthPanel(),
                createMaxQueryStringsPanel()
        );
    }

    private JPanel createLimitTotalPanel() {
        // The total limit has a minimum of 1, unlike the other limits, which allow 0. The spinner
        // starts enabled only when the user is licensed and the limit is already switched on.
        JSpinner spinner = createSpinner(config.getLimitSearchTotal(), 1, Integer.MAX_VALUE, licensed && config.isLimitSearchTotalEnabled(), e -> config.setLimitSearchTotal(spinnerValue(e)));
        JCheckBox checkBox = createCheckBox("Limit Search Total", "Limits the number of URIs in the crawl to the configured value", config.isLimitSearchTotalEnabled(), e -> {
            // The spinner's enabled state follows the checkbox alone; the licence gate is applied
            // when createCheckBox builds the checkbox.
            spinner.setEnabled(isChecked(e));
            config.setLimitSearchTotalEnabled(isChecked(e));
        });
        return createCheckBoxRow(checkBox, spinner);
    }

    private JPanel createLimitDepthPanel() {
        // A depth limit of 0 is allowed, unlike the total limit's minimum of 1.
        JSpinner spinner = createSpinner(config.getLimitSearchDepth(), 0, Integer.MAX_VALUE, licensed && config.isLimitSearchDepthEnabled(), e -> config.setLimitSearchDepth(spinnerValue(e)));
        JCheckBox checkBox = createCheckBox("Limit Search Depth", "Excludes from the crawl any URI with a level greater than the configured value", config.isLimitSearchDepthEnabled(), e -> {
            spinner.setEnabled(isChecked(e));
            config.setLimitSearchDepthEnabled(isChecked(e));
        });
        return createCheckBoxRow(checkBox, spinner);
    }

    private JPanel createMaxUriLengthPanel() {
        JSpinner spinner = createSpinner(config.getMaxUriLength(), 0, Integer.MAX_VALUE, licensed && config.isMaxUriLengthEnabled(), e -> config.setMaxUriLength(spinnerValue(e)));
        JCheckBox checkBox = createCheckBox("Limit Max URI Length to Crawl", "Excludes from the crawl any URIs longer than the configured length", config.isMaxUriLengthEnabled(), e -> {
            spinner.setEnabled(isChecked(e));
            config.setMaxUriLengthEnabled(isChecked(e));
        });
        return createCheckBoxRow(checkBox, spinner);
    }

    private JPanel createMaxFolderDepthPanel() {
        JSpinner spinner = createSpinner(config.getMaxFolderDepth(), 0, Integer.MAX_VALUE, licensed && config.isMaxFolderDepthEnabled(), e -> config.setMaxFolderDepth(spinnerValue(e)));
        JCheckBox checkBox = createCheckBox("Limit Max Folder Depth", "Excludes from the crawl any URIs containing more than the configured number of folders", config.isMaxFolderDepthEnabled(), e -> {
            spinner.setEnabled(isChecked(e));
            config.setMaxFolderDepthEnabled(isChecked(e));
        });
        return createCheckBoxRow(checkBox, spinner);
    }

    private JPanel createMaxQueryStringsPanel() {
        JSpinner spinner = createSpinner(config.getMaxQueryStrings(), 0, Integer.MAX_VALUE, licensed && config.isMaxQueryStringsEnabled(), e -> config.setMaxQueryStrings(spinnerValue(e)));
        JCheckBox checkBox = createCheckBox("Limit Number of Query Strings", "Excludes from the crawl any URIs containing more than the configured number of query strings", config.isMaxQueryStringsEnabled(), e -> {
            spinner.setEnabled(isChecked(e));
            config.setMaxQueryStringsEnabled(isChecked(e));
        });
        return createCheckBoxRow(checkBox, spinner);
    }

    private JCheckBox createCheckBox(String text, String tooltip, boolean checkState, ActionListener listener) {
        // Always passes the panel's licence flag, so every checkbox in this section gets the same
        // licence gating.
        return buildCheckBox(text, tooltip, checkState, licensed, listener);
    }

    private JSpinner createSpinner(int spinnerValue, int min, int max, boolean isEnabled, ChangeListener listener) {
        // A plain pass-through, so all five spinners are built the same way by the shared helper.
        return newSpinner(spinnerValue, min, max, isEnabled, listener);
    }
}
