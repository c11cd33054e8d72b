/*
 * Binds one row of UI controls to the CustomExtractionInfo at a fixed index in the spider's custom
 * extraction config, and writes every edit straight through to that info object. The constructor
 * builds six controls from the stored info, places them in the given panel's row, and applies
 * visibility and hints for the stored extraction type. Only after that does it attach itself as
 * listener, so the setup itself causes no writes. Any text or combo box change runs onUiChange,
 * which copies all fields into the info, or resets the row when the type is INACTIVE. The shared
 * clear button resets the row through a ResetRowListener.
 */
package seo.spider.configwindows;

import static seo.spider.extraction.CustomExtractionInfo.DataType.FUNCTION_VALUE;
import static seo.spider.extraction.CustomExtractionInfo.DataType.INNER_HTML;
import static seo.spider.extraction.CustomExtractionInfo.DataType.INNER_TEXT;
import static seo.spider.extraction.CustomExtractionInfo.DataType.OUTER_HTML;
import static seo.spider.extraction.CustomExtractionInfo.ExtractionType.XPATH;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import seo.spider.extraction.CustomExtractionInfo;
import seo.spider.extraction.CustomExtractionInfo.DataType;
import seo.spider.extraction.CustomExtractionInfo.ExtractionType;
import seo.spider.extraction.ExtractionConfigStatus;
import seo.spider.ui.ClearableTextField;
import seo.spider.ui.components.FilterOperatorSelector;
import seo.spider.ui.components.ValidationIndicator;

import uk.co.mivotor.utils.swing.ZoomScaler;

/**
 * handles the components that deal with all the top level configuration
 * that refers to a single custom extraction through the UI and also acts as a facade
 * to keep local info in sync with spider config
 */
class CustomExtractionRow implements ActionListener, DocumentListener {
    /**
     * Used both as the position of this row's info in the config's extraction list and as the row
     * number in the panel's layout constraints.
     */
    private final int index;
    private final ClearableTextField nameField;
    private final FilterOperatorSelector typeSelector;
    private final FilterOperatorSelector dataTypeSelector;
    private final ClearableTextField attributeField;
    /**
     * Shows whether the info passes validation; refreshed by updateFunctionPanel after every state
     * update.
     */
    private final ValidationIndicator functionPanel;
    private final ClearableTextField regexField;
    final CustomExtractionConfigUI configUi;

    public CustomExtractionRow(CustomExtractionConfigUI configUi, int index, JPanel panel) {
        this.configUi = configUi;
        this.index = index;

        // Safe to log before any control exists, because getInfo needs only configUi and index,
        // which are both set above.
        CustomExtractionConfigUI.logger.debug(logPrefix() + "customExtractionInfo: " + getInfo());


        nameField = createNameField();
        typeSelector = createTypeSelector();
        // Must come after typeSelector is assigned, because getAvailableDataTypes reads its
        // selection; the other order would throw a NullPointerException.
        dataTypeSelector = createDataTypeSelector();
        attributeField = createAttributeField();
        functionPanel = ValidationIndicator.create();
        regexField = createRegexField();

        addFieldsTo(panel);

        updateEnabledState();

        // Listeners are attached last, so the initial setText and setSelectedItem calls above do
        // not call onUiChange and write back into the config.
        addListeners();

        // Each row adds its own listener to the one shared clear button, so a single click resets
        // every row.
        configUi.mClearButton.addActionListener(new ResetRowListener(configUi, this));
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
        onUiChange();
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        onUiChange();
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        onUiChange();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        onUiChange();
        //dataTypes need updating when type changes
        if (e.getSource().equals(typeSelector.getComboBox())) {
            // The data types on offer depend on the extraction type: switching away from XPATH
            // drops FUNCTION_VALUE from the choices.
            updateDataTypes();
        }
    }

    public void resetToDefaults() {
        CustomExtractionConfigUI.logger.debug(logPrefix() + "updating config to defaults");
        // Listeners stay detached while the controls are rewritten, so that each setText or
        // setSelectedItem does not call onUiChange and copy half-reset values back into the info.
        // They are attached again at the end.
        removeListeners();
        // The config is reset first, and the controls are then filled from the defaults it now
        // holds.
        configUi.config.getCustomExtractionConfig().resetToDefault(index);
        CustomExtractionInfo info = getInfo();
        nameField.setText(info.getName());
        typeSelector.setSelectedItem(info.getExtractionType());
        dataTypeSelector.setSelectedItem(info.getDataType());
        attributeField.setText(info.getAttribute());
        regexField.setText(info.getRegex());
        updateEnabledState();
        addListeners();
    }

    /**
     * Fetched from the config on every call rather than kept in a field, so the row always reads
     * and writes the element currently at index.
     */
    private CustomExtractionInfo getInfo() {
        return configUi.config.getCustomExtractionConfig().getExtractions().get(index);
    }

    /**
     * Each control gets a column in row index through a "column, row" constraint string; for
     * example, row 2's regex field gets "5, 2".
     */
    private void addFieldsTo(JPanel panel) {
        panel.add(nameField, "0, " + index);
        panel.add(typeSelector.getComboBox(), "1, " + index);
        panel.add(attributeField, "2, " + index);
        panel.add(functionPanel.getPanel(), "3, " + index);
        panel.add(dataTypeSelector.getComboBox(), "4, " + index);
        panel.add(regexField, "5, " + index);
    }

    private ClearableTextField createAttributeField() {
        ClearableTextField attributeField = new ClearableTextField("", ZoomScaler.scale(30));
        attributeField.setText(getInfo().getAttribute());
        attributeField.setEnabled(configUi.config.isFullVersionEnabled());
        return attributeField;
    }

    private ClearableTextField createRegexField() {
        ClearableTextField regexField = new ClearableTextField("", ZoomScaler.scale(10));
        regexField.setText(getInfo().getRegex());
        regexField.setEnabled(configUi.config.isFullVersionEnabled());
        return regexField;
    }

    private ClearableTextField createNameField() {
        ClearableTextField nameField = new ClearableTextField("", ZoomScaler.scale(10));
        nameField.setText(getInfo().getName());
        nameField.setEnabled(configUi.config.isFullVersionEnabled());
        nameField.setToolTipText("Extractor name, for example \"price\", to make reports easier to read");

        return nameField;
    }

    private FilterOperatorSelector createTypeSelector() {
        FilterOperatorSelector typeSelector = new FilterOperatorSelector(ExtractionType.values());
        typeSelector.setSelectedItem((getInfo().getExtractionType()));
        JComboBox operatorSelector = typeSelector.getComboBox();
        operatorSelector.setToolTipText("Select a mode of extraction");
        operatorSelector.setEnabled(configUi.config.isFullVersionEnabled());
        return typeSelector;
    }

    private FilterOperatorSelector createDataTypeSelector() {
        // Its items come from the current type selection, which is why typeSelector must exist
        // before this is called.
        FilterOperatorSelector dataTypeSelector = new FilterOperatorSelector(getAvailableDataTypes());
        dataTypeSelector.setSelectedItem(getInfo().getDataType());
        JComboBox operatorSelector = dataTypeSelector.getComboBox();
        operatorSelector.setToolTipText("Select the data to extract");
        operatorSelector.setEnabled(configUi.config.isFullVersionEnabled());
        return dataTypeSelector;
    }

    /**
     * Returns INNER_HTML, OUTER_HTML and INNER_TEXT for every type, plus FUNCTION_VALUE only when
     * XPATH is selected: four choices for XPATH, three otherwise.
     */
    private DataType[] getAvailableDataTypes() {
        List<DataType> availableDataTypes = new ArrayList<>();
        availableDataTypes.add(INNER_HTML);
        availableDataTypes.add(OUTER_HTML);
        availableDataTypes.add(INNER_TEXT);

        // function values only apply to XPath extraction
        if (typeSelector.getSelectedItem().equals(XPATH)) {
            availableDataTypes.add(FUNCTION_VALUE);
        }

        return availableDataTypes.toArray(new DataType[availableDataTypes.size()]);
    }

    private void updateDataTypes() {
        // Replaces the combo box's item list with the choices for the current type.
        dataTypeSelector.setItems(getAvailableDataTypes());
    }

    private void removeListeners() {
        nameField.getDocument().removeDocumentListener(this);
        typeSelector.getComboBox().removeActionListener(this);
        dataTypeSelector.getComboBox().removeActionListener(this);
        attributeField.getDocument().removeDocumentListener(this);
        regexField.getDocument().removeDocumentListener(this);
    }

    private void addListeners() {
        nameField.getDocument().addDocumentListener(this);
        typeSelector.getComboBox().addActionListener(this);
        dataTypeSelector.getComboBox().addActionListener(this);
        attributeField.getDocument().addDocumentListener(this);
        regexField.getDocument().addDocumentListener(this);
    }

    /**
     * Reads the type from the selector rather than from the info, because the info may not yet
     * reflect the change that triggered this call.
     */
    private void onUiChange() {
        CustomExtractionConfigUI.logger.debug(logPrefix() + "updating configuration from UI change");

        ExtractionType selectedType = (ExtractionType) typeSelector.getSelectedItem();
        // Choosing INACTIVE discards every edit in the row and puts it back to the config
        // defaults.
        if (ExtractionType.INACTIVE == selectedType) {
            resetToDefaults();
        }
        else {
            // Every field is copied on each change, not just the one that changed, so the info
            // always mirrors the whole row.
            getInfo().setName(nameField.getText());
            getInfo().setExtractionType(selectedType);
            getInfo().setDataType((DataType) dataTypeSelector.getSelectedItem());
            getInfo().setAttribute(attributeField.getText());
            getInfo().setRegex(regexField.getText());
            // Refreshes visibility and hints, since the extraction type may be what just changed.
            updateEnabledState();
        }

        CustomExtractionConfigUI.logger.debug(logPrefix() + "configuration updated to: " + getInfo());
    }

    /**
     * Takes the extraction type from the info, not the selector, so it must run after the info has
     * been updated.
     */
    private void updateEnabledState() {
        CustomExtractionConfigUI.logger.debug(logPrefix() + "enabling and disabling stuff");
        ExtractionType extractionType = getInfo().getExtractionType();

        nameField.setPromptText(extractionType.getNameHint());
        nameField.setEnabled(extractionType.isNameEnabled());

        dataTypeSelector.getComboBox().setVisible(extractionType.isDataTypeVisible());

        attributeField.setVisible(extractionType.isAttributeVisible());
        attributeField.setPromptText(extractionType.getAttributeHint());
        attributeField.setToolTipText(extractionType.getAttributeTooltip());

        regexField.setVisible(extractionType.isRegexVisible());
        regexField.setPromptText(extractionType.getRegexHint());
        regexField.setToolTipText(extractionType.getRegexTooltip());

        // Validation state depends on the values just stored, so it is refreshed last.
        updateFunctionPanel();
    }

    private void updateFunctionPanel() {
        CustomExtractionInfo info = getInfo();

        // The indicator is active only when the info needs validation; then it shows either a
        // valid mark or the status message.
        functionPanel.setActive(info.needsValidation());
        if (info.needsValidation()) {
            ExtractionConfigStatus extractionConfigStatus = info.getStatus();
            if (extractionConfigStatus.isValid()) {
                functionPanel.showValid();
            } else {
                functionPanel.showError(extractionConfigStatus.getMessage());
            }
        }
    }

    private String logPrefix() {
        // Produces, for example, "config[3] " for the row at index 3, so each log line can be
        // traced to its row.
        return "config[" + index + "] ";
    }
}
