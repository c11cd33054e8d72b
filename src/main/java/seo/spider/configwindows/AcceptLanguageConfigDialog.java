/*
 * Builds a modal OK/Cancel dialog for the Accept-Language header on top of AbstractConfigPanel's
 * layout. show builds the panel, and building it fills the enabled and value fields through
 * buildComponents. Only then are those fields read after OK, so buildPanel must run before them.
 * Picking a language in the combo writes its tag into the text field and locks the field; picking
 * UNSPECIFIED leaves the field editable.
 */
package seo.spider.configwindows;

import java.awt.Component;
import java.util.Arrays;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import seo.spider.config.AcceptLanguageHeaderConfig;
import seo.spider.config.SpiderConfig;

import uk.co.mivotor.ui.strings.UiStrings;

/**
 * Whether the Accept-Language header is sent, and its value: a language's tag, or any value typed
 * under Custom. The values are written to the config only when the user presses OK.
 */
public class AcceptLanguageConfigDialog extends AbstractConfigPanel {

    private final AcceptLanguageHeaderConfig acceptLanguage;
    private JCheckBox enabled;
    private JTextField value;

    /**
     * Private: instances are made only by show.
     */
    private AcceptLanguageConfigDialog(SpiderConfig spiderConfig) {
        super(spiderConfig);
        acceptLanguage = spiderConfig.getAcceptLanguageHeaderConfig();
    }

    public static void show(Component parent, SpiderConfig spiderConfig) {
        AcceptLanguageConfigDialog dialog = new AcceptLanguageConfigDialog(spiderConfig);
        // Any answer other than OK, closing the dialog included, leaves the config as it was.
        if (JOptionPane.showConfirmDialog(parent, dialog.buildPanel(), UiStrings.getMenuConfigurationHttpHeaderAcceptLanguage(),
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {
            dialog.acceptLanguage.setEnabled(dialog.enabled.isSelected());
            dialog.acceptLanguage.setAcceptLanguageHeaderValue(dialog.value.getText());
        }
    }

    @Override
    List buildComponents(Component parent) {
        // The listener does nothing; the tick is read only when OK is pressed.
        enabled = buildCheckBox("Send Accept-Language Header", "", acceptLanguage.isEnabled(), editable, e -> { });
        value = new JTextField(acceptLanguage.getAcceptLanguageHeaderValue());
        value.setEnabled(editable);
        // The combo holds the enum constants themselves, so selections are compared with them by
        // identity.
        JComboBox languages = new JComboBox(AcceptLanguageValue.values());
        // The stored value picks its language; a value no language gives is Custom.
        for (AcceptLanguageValue language : AcceptLanguageValue.values()) {
            // Letter case is ignored, so a stored value that differs from a tag only in case still
            // selects that language. If several match, the last wins. If none matches, the combo
            // keeps its default first entry.
            if (language.getLocaleTag().equalsIgnoreCase(value.getText())) {
                languages.setSelectedItem(language);
            }
        }
        // Must come after the matching loop, because it reads the selection that loop settled on.
        value.setEditable(languages.getSelectedItem() == AcceptLanguageValue.UNSPECIFIED);
        languages.setEnabled(editable);
        languages.addActionListener(e -> {
            AcceptLanguageValue language = (AcceptLanguageValue) languages.getSelectedItem();
            value.setEditable(language == AcceptLanguageValue.UNSPECIFIED);
            // Switching to UNSPECIFIED keeps the current text, so the user edits from the last tag
            // shown.
            if (language != AcceptLanguageValue.UNSPECIFIED) {
                value.setText(language.getLocaleTag());
            }
        });
        return Arrays.asList(enabled, newLabel("Language"), languages, newLabel("Header Value"), value);
    }
}
