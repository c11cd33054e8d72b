package seo.spider.configwindows;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import seo.spider.config.SpiderConfig;
import seo.spider.config.SpiderCrawlConfig;
import seo.spider.ui.components.ComboSelection;
import seo.spider.ui.components.ComboSelectionListener;

import uk.co.mivotor.utils.swing.ZoomScaler;
import uk.co.mivotor.utils.utils.Translatable;

/**
 * Base of the spider configuration tabs. A subclass supplies its rows in buildComponents; this
 * class stacks them in a panel and offers the widget helpers. Every widget writes to the config as
 * soon as it changes.
 *
 * licensed is the licence state: options for licensed users only pass it as their enabled flag.
 * editable is the enabled flag of the options every user may change.
 */
public abstract class AbstractConfigPanel {

    protected final SpiderCrawlConfig config;
    protected final boolean licensed;
    protected final boolean editable;
    protected final int rowHeight = ZoomScaler.scale(30);

    protected AbstractConfigPanel(SpiderConfig spiderConfig) {
        this.config = spiderConfig.getCrawlConfig();
        this.licensed = spiderConfig.isFullVersionEnabled();
        this.editable = true;
    }

    /**
     * @param parent the panel the components are added to, e.g. an owner for notice dialogs
     * @return the rows of the tab, top to bottom
     */
    abstract List buildComponents(Component parent);

    public JPanel buildPanel() {
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        int padding = ZoomScaler.scale(10);
        panel.setBorder(BorderFactory.createEmptyBorder(padding, padding, padding, padding));

        for (Object o : buildComponents(panel)) {
            JComponent component = (JComponent) o;
            component.setAlignmentX(Component.LEFT_ALIGNMENT);
            panel.add(component);
        }
        panel.add(Box.createVerticalGlue());
        return panel;
    }

    JCheckBox buildCheckBox(String text, String toolTip, boolean selected, boolean enabled, ActionListener listener) {
        JCheckBox checkBox = new JCheckBox(text, selected);
        if (toolTip != null && !toolTip.isEmpty()) {
            checkBox.setToolTipText(toolTip);
        }
        checkBox.setEnabled(enabled);
        checkBox.addActionListener(listener);
        return checkBox;
    }

    /**
     * The combo shows the items' localized names; the listener gets the chosen item back.
     */
    JComboBox buildComboBox(Translatable[] items, Translatable selected, String toolTip, boolean enabled, ComboSelectionListener listener) {
        JComboBox combo = new JComboBox();
        for (Translatable item : items) {
            combo.addItem(item.getLocalizedName());
        }
        combo.setSelectedItem(selected.getLocalizedName());
        combo.setToolTipText(toolTip);
        combo.setEnabled(enabled);
        combo.setMaximumSize(combo.getPreferredSize());
        // Added after the initial selection, so building the combo changes nothing.
        combo.addActionListener(e -> listener.onSelected(new ComboSelection(combo, items)));
        return combo;
    }

    JSpinner newSpinner(int value, int min, int max, boolean enabled, ChangeListener listener) {
        JSpinner spinner = new JSpinner(new SpinnerNumberModel(value, min, max, 1));
        spinner.setEnabled(enabled);
        spinner.setMaximumSize(new Dimension(spinner.getPreferredSize().width + ZoomScaler.scale(60), rowHeight));
        spinner.addChangeListener(listener);
        return spinner;
    }

    JLabel newLabel(String text) {
        return new JLabel(text);
    }

    JPanel newHorizontalBox() {
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
        panel.setAlignmentX(Component.LEFT_ALIGNMENT);
        return panel;
    }

    /**
     * A vertical group for rows, e.g. under a titled border.
     */
    JPanel createPageTitleWidthPanel_Box() {
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.setAlignmentX(Component.LEFT_ALIGNMENT);
        return panel;
    }

    /**
     * The checkbox on the left, its spinner on the right.
     */
    JPanel createCheckBoxRow(JCheckBox checkBox, JSpinner spinner) {
        JPanel row = newHorizontalBox();
        row.setMaximumSize(new Dimension(Integer.MAX_VALUE, rowHeight));
        row.add(checkBox);
        row.add(Box.createHorizontalGlue());
        row.add(spinner);
        return row;
    }

    static int spinnerValue(ChangeEvent event) {
        return ((Number) ((JSpinner) event.getSource()).getValue()).intValue();
    }

    static boolean isChecked(ActionEvent event) {
        return ((AbstractButton) event.getSource()).isSelected();
    }
}
