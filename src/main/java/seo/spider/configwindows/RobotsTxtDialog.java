/*
 * Shows the robots.txt options in a modal message dialog, and each checkbox writes straight to the
 * SpiderConfig when clicked. The two "show blocked" boxes depend on the ignore box: they start
 * disabled when robots.txt is already ignored, and the ignore box's listener enables or disables
 * them whenever it changes.
 */
package seo.spider.configwindows;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import seo.spider.config.SpiderConfig;

import uk.co.mivotor.ui.strings.UiStrings;

public class RobotsTxtDialog extends AbstractConfigPanel {

    /**
     * Private, so instances are only created inside show.
     */
    private RobotsTxtDialog(final SpiderConfig p_Config) {
        super(p_Config);
    }

    public static void show(Component parent, SpiderConfig spiderConfig) {
        // The dialog has no cancel path, so changes the checkboxes have already written stay in
        // the config after it closes.
        JOptionPane.showMessageDialog(parent,
                new RobotsTxtDialog(spiderConfig).buildPanel(),
                UiStrings.getRobotsSettingsTitle(),
                JOptionPane.QUESTION_MESSAGE);
    }

    @Override
    List buildComponents(final Component p_Parent) {
        return Arrays.asList(createRobotsPanel());
    }

    private JPanel createRobotsPanel() {

        final JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

        // The two dependent boxes are created before the ignore box because its listener refers to
        // them.
        final JCheckBox internalBlocked = createDependentCheckBox(
                "Show Internal URLs Blocked by robots.txt",
                config.isShowInternalBlockedByRobots(),
                event -> config.setShowInternalBlockedByRobots(isChecked(event)));

        final JCheckBox externalBlocked = createDependentCheckBox(
                "Show External URLs Blocked by robots.txt",
                config.isShowExternalBlockedByRobots(),
                event -> config.setShowExternalBlockedByRobots(isChecked(event)));

        final JCheckBox ignoreBlocked = createCheckBox(
                "Ignore robots.txt",
                "",
                config.isIgnoreRobotsTxt(),
                event -> {
                    config.setIgnoreRobotsTxt(isChecked(event));
                    // Both dependents follow the ignore box's new state: ticking it disables them
                    // and unticking re-enables them.
                    internalBlocked.setEnabled(!isChecked(event));
                    externalBlocked.setEnabled(!isChecked(event));
                });

        // The ignore box is added first, so it appears above the two options it controls.
        panel.add(ignoreBlocked);
        panel.add(internalBlocked);
        panel.add(externalBlocked);

        return panel;
    }

    private JCheckBox createCheckBox(final String text,
                                     final String toolTip,
                                     final boolean enabled,
                                     final ActionListener listener) {
        return buildCheckBox(text, toolTip, enabled, editable, listener);
    }

    private JCheckBox createDependentCheckBox(final String text,
                                              final boolean enabled,
                                              final ActionListener listener) {
        // Enabled only when the panel is editable and robots.txt is not already ignored when the
        // panel is built.
        return buildCheckBox(text, "", enabled, editable && !config.isIgnoreRobotsTxt(), listener);
    }
}
