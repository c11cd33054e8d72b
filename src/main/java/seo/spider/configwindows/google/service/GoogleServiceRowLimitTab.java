/*
 * Holds the general options of a Google service: a row cap with its on/off box and two URL
 * matching switches. Each control writes to the CrawlOptions from its own listener as it changes,
 * so no save step follows. The spinner is enabled only while the limit box is ticked, both at
 * start and in setTabEnabled. The static wrap gives this tab and the date range tab the same
 * margins and free notice row.
 */
package seo.spider.configwindows.google.service;

import info.clearthought.layout.TableLayout;

import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import seo.spider.config.CrawlOptions;

import uk.co.mivotor.utils.swing.ZoomScaler;

/**
 * General options of a Google service: the cap on rows fetched, and how API URLs are matched to
 * crawled URLs. Each control writes to the options at once.
 */
public class GoogleServiceRowLimitTab implements GoogleServiceFilterTab {

    private final CrawlOptions options;
    private final JCheckBox limitBox;
    private final JSpinner limitSpinner;
    private final JCheckBox caseBox;
    private final JCheckBox slashBox;
    private final JComponent view;

    /**
     * @param maxRows the largest row limit that can be entered
     */
    public GoogleServiceRowLimitTab(CrawlOptions options, int maxRows) {
        this.options = options;

        // The stored value is clamped so the model accepts it; for example, 5,000,000 with maxRows
        // 1,000,000 shows 1,000,000, but the options keep the old value until the spinner changes.
        // Arrows step by 1,000.
        limitSpinner = new JSpinner(new SpinnerNumberModel(Math.min(options.getMaxResults(), maxRows), 1, maxRows, 1000));
        limitSpinner.setEnabled(options.isLimitMaxResults());
        // Every change, typed or stepped, is written at once.
        limitSpinner.addChangeListener(e -> options.setMaxResults(((Number) limitSpinner.getValue()).intValue()));

        limitBox = new JCheckBox("Limit Rows", options.isLimitMaxResults());
        // The flag and the spinner's enabled state are changed together so they cannot drift
        // apart.
        limitBox.addActionListener(e -> {
            options.setLimitMaxResults(limitBox.isSelected());
            limitSpinner.setEnabled(limitBox.isSelected());
        });

        caseBox = new JCheckBox("Match URLs Case Insensitively", options.isIgnoreUrlCase());
        caseBox.addActionListener(e -> options.setIgnoreUrlCase(caseBox.isSelected()));

        slashBox = new JCheckBox("Ignore Trailing Slash When Matching URLs", options.isIgnoreUrlTrailingSlash());
        slashBox.addActionListener(e -> options.setIgnoreUrlTrailingSlash(slashBox.isSelected()));

        view = buildPanel();
    }

    private JComponent buildPanel() {
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

        JPanel limitRow = new JPanel(new FlowLayout(FlowLayout.LEADING));
        limitRow.add(limitBox);
        limitRow.add(limitSpinner);
        limitRow.add(new JLabel("rows"));
        panel.add(limitRow);
        panel.add(caseBox);
        panel.add(slashBox);
        // BoxLayout lines children up by their alignmentX, so all rows are set to left alignment
        // to keep their left edges even.
        for (Component c : panel.getComponents()) {
            ((JComponent) c).setAlignmentX(Component.LEFT_ALIGNMENT);
        }
        return wrap(panel);
    }

    /**
     * Row 0 is left free for the notice GoogleServiceConfigUI may add at "1, 0, 2, 0".
     */
    static JComponent wrap(JComponent content) {
        // Scaled 5-pixel margins at left and right; content goes in column 1 of row 1.
        double[][] size = {{ZoomScaler.scale(5), TableLayout.FILL, ZoomScaler.scale(5)},
                {TableLayout.PREFERRED, TableLayout.PREFERRED}};
        JPanel panel = new JPanel(new TableLayout(size));
        panel.add(content, "1, 1");
        return panel;
    }

    @Override
    public JComponent getComponent() {
        return view;
    }

    @Override
    public String getTitle() {
        return "General";
    }

    @Override
    public String getDescription() {
        return "Row limit and URL matching";
    }

    @Override
    public void setTabEnabled(boolean enabled) {
        limitBox.setEnabled(enabled);
        // A re-enabled tab leaves the spinner off unless the limit box is ticked.
        limitSpinner.setEnabled(enabled && limitBox.isSelected());
        caseBox.setEnabled(enabled);
        slashBox.setEnabled(enabled);
    }
}
