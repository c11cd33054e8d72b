/*
 * Builds the Search Console dimension filter tab, with device, country, filter operator and query
 * text controls laid out on one panel. Each control has a listener that writes its value straight
 * into the shared SpiderGSCConfig, so edits reach the config as they happen. The constructor first
 * creates the controls, then lays them out, then loads the config's current values into them.
 */
package seo.spider.configwindows.google.searchconsole;

import info.clearthought.layout.TableLayout;

import java.awt.FlowLayout;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import seo.spider.config.SpiderGSCConfig;
import seo.spider.configwindows.google.service.GoogleServiceFilterTab;
import seo.spider.google.searchconsole.DeviceType;
import seo.spider.google.searchconsole.FilterOperator;
import seo.spider.ui.ClearableTextField;
import seo.spider.ui.components.FilterOperatorSelector;
import seo.spider.ui.util.ComponentEnabler;

import uk.co.mivotor.ui.strings.UiStrings;
import uk.co.mivotor.util.iso.Iso31661Alpha3CountryCode;
import uk.co.mivotor.utils.swing.ZoomScaler;

public class DimensionFilterConfig
implements GoogleServiceFilterTab {
    /**
     * Shared with the listener classes, which reach it through this package-visible field to store
     * each change.
     */
    final SpiderGSCConfig config;
    private final JComboBox<DeviceType> deviceBox;
    private final JComboBox countryBox;
    private final JComboBox<FilterOperator> operatorBox;
    /**
     * Package-visible so FilterTextListener can read the current text.
     */
    final ClearableTextField filterField;
    private JComponent view;

    DimensionFilterConfig(SpiderGSCConfig config) {
        this.config = config;
        this.deviceBox = this.createDeviceBox();
        this.countryBox = this.createCountryBox();
        this.operatorBox = this.createOperatorBox();
        this.filterField = this.createFilterField();
        this.view = this.buildPanel();
        // The listeners are already attached at this point, so each setSelectedItem and setText
        // can fire them and write the loaded value straight back into the config unchanged.
        this.loadValues();
    }

    @Override
    public JComponent getComponent() {
        return this.view;
    }

    @Override
    public String getTitle() {
        return "Dimension Filter";
    }

    @Override
    public String getDescription() {
        return "Dimension Filter";
    }

    @Override
    public void setTabEnabled(boolean enabled) {
        // the view follows the requested state
        ComponentEnabler.setEnabled(this.view, enabled);
    }

    private JComponent buildPanel() {
        JPanel panel = new JPanel();
        // In TableLayout sizes, -1.0 fills and -2.0 takes preferred size. The columns are a scaled
        // 5-pixel margin, a fill column and a second margin. There are four preferred-height rows;
        // row 0 stays empty above the three control rows.
        double[][] size = new double[][]{{ZoomScaler.scale(5), -1.0, ZoomScaler.scale(5)}, {-2.0, -2.0, -2.0, -2.0}};
        TableLayout layout = new TableLayout(size);
        layout.setVGap(ZoomScaler.scale(15));
        panel.setLayout(layout);
        // FlowLayout(0) is left alignment, which keeps each label and its box together at the
        // start of the row.
        JPanel devicePanel = new JPanel(new FlowLayout(0));
        devicePanel.add(new JLabel("Show results for device: "));
        devicePanel.add(this.deviceBox);
        // The constraint reads column then row, so this is the middle fill column on row 1.
        panel.add(devicePanel, "1, 1");
        JPanel countryPanel = new JPanel(new FlowLayout(0));
        countryPanel.add(new JLabel("Country Filter: "));
        countryPanel.add(this.countryBox);
        panel.add(countryPanel, "1, 2");
        JPanel regexPanel = new JPanel(new FlowLayout(0));
        regexPanel.add(new JLabel(UiStrings.getGoogleSearchConsoleSearchQueryFilterTitle() + ": "));
        regexPanel.add(this.operatorBox);
        regexPanel.add(this.filterField);
        panel.add(regexPanel, "1, 3");
        return panel;
    }

    private void loadValues() {
        this.deviceBox.setSelectedItem(this.config.getDevice());
        this.countryBox.setSelectedItem(this.config.getCountry());
        this.operatorBox.setSelectedItem(this.config.getFilterOperator());
        this.filterField.setText(this.config.getSearchQueryFilter());
    }

    private JComboBox<DeviceType> createDeviceBox() {
        JComboBox<DeviceType> box = new JComboBox<DeviceType>(DeviceType.values());
        box.addActionListener(new DeviceTypeListener(this, box));
        return box;
    }

    private JComboBox createCountryBox() {
        JComboBox<Iso31661Alpha3CountryCode> box = new JComboBox<Iso31661Alpha3CountryCode>(Iso31661Alpha3CountryCode.values());
        // Limits the popup to 30 visible rows before it scrolls through the full country list.
        box.setMaximumRowCount(30);
        box.addActionListener(new CountryListener(this, box));
        return box;
    }

    private JComboBox<FilterOperator> createOperatorBox() {
        FilterOperatorSelector operatorSelector = new FilterOperatorSelector(FilterOperator.values());
        // The stored operator is set before the listener is added, so this first selection writes
        // nothing back.
        operatorSelector.setSelectedItem(this.config.getFilterOperator());
        JComboBox<FilterOperator> box = operatorSelector.getComboBox();
        box.addActionListener(new OperatorListener(this, operatorSelector));
        return box;
    }

    private ClearableTextField createFilterField() {
        ClearableTextField field = new ClearableTextField(UiStrings.getGoogleSearchConsoleSearchQueryFilterTextBoxTitle());
        // Gives the query text a scaled preferred size of 200 by 26 pixels.
        field.setPreferredSize(ZoomScaler.newDimension(200, 26));
        // Each edit to the text document updates the config's search query filter.
        field.getDocument().addDocumentListener(new FilterTextListener(this));
        return field;
    }
}
