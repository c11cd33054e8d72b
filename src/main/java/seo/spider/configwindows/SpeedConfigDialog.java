/*
 * Lets the user set the crawl's thread count and an optional cap on URLs started per second, in a
 * modal OK/Cancel dialog. show builds the panel through the inherited buildPanel and afterwards
 * reads the threads, limit and maxUrls fields, so buildComponents must have filled them by then.
 * Values go into the config and the performance settings only on OK; Cancel leaves both as they
 * were.
 */
package seo.spider.configwindows;

import java.awt.Component;
import java.util.Arrays;
import java.util.List;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import seo.spider.config.SpiderConfig;
import seo.spider.config.SpiderPerformanceConfig;

import uk.co.mivotor.ui.strings.UiStrings;

/**
 * The crawl's thread count and its optional limit of URLs started per second. The values are
 * written to the config only when the user presses OK.
 */
public class SpeedConfigDialog extends AbstractConfigPanel {

    private final SpiderPerformanceConfig performance;
    private JSpinner threads;
    private JCheckBox limit;
    private JSpinner maxUrls;

    private SpeedConfigDialog(SpiderConfig spiderConfig) {
        super(spiderConfig);
        // The live performance settings from the persistable state, so the OK branch in show
        // changes them in place.
        performance = spiderConfig.getPersistableState().mPerformanceConfig;
    }

    public static void show(Component parent, SpiderConfig spiderConfig) {
        SpeedConfigDialog dialog = new SpeedConfigDialog(spiderConfig);
        if (JOptionPane.showConfirmDialog(parent, dialog.buildPanel(), UiStrings.getMenuConfigurationSpeed(),
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {
            // Spinner values come back boxed; reading them through Number works whichever numeric
            // type the model holds.
            dialog.config.setMaxThreads(((Number) dialog.threads.getValue()).intValue());
            dialog.performance.setEnabled(dialog.limit.isSelected());
            // The rate is stored even when the limit box is unticked, so the last value is still
            // there when the limit is turned back on.
            dialog.performance.setMaxUrlsPerSecond(((Number) dialog.maxUrls.getValue()).doubleValue());
        }
    }

    @Override
    List buildComponents(Component parent) {
        // Threads range from 1 to 200; the listener does nothing because the value is only read
        // when OK is pressed.
        threads = newSpinner(config.getThreadCount(), 1, 200, editable, e -> { });
        JPanel threadRow = newHorizontalBox();
        threadRow.add(newLabel("Max Threads"));
        threadRow.add(Box.createHorizontalGlue());
        threadRow.add(threads);

        // A double initial value makes this model hand out Doubles; the stored rate must lie
        // between 1.0 and 1000.0, or the SpinnerNumberModel constructor throws
        // IllegalArgumentException.
        maxUrls = new JSpinner(new SpinnerNumberModel(performance.getMaxUrlsPerSecond(), 1.0, 1000.0, 1.0));
        maxUrls.setMaximumSize(threads.getMaximumSize());
        // The rate can only be typed in when the dialog is editable and the limit is already on.
        maxUrls.setEnabled(editable && performance.isEnabled());
        // Ticking or unticking the box enables or disables the rate spinner straight away, before
        // OK.
        limit = buildCheckBox("Limit URL/s", "Start no more URLs per second than the maximum", performance.isEnabled(), editable,
                e -> maxUrls.setEnabled(isChecked(e)));
        return Arrays.asList(threadRow, createCheckBoxRow(limit, maxUrls));
    }
}
