/*
 * Builds a tab where the URL parameters to remove are edited as text, one per line, kept in sync
 * with the list in SpiderURLReWritingConfig. The text area is filled from that list when built,
 * and every document change rewrites the whole list from the full text. When the user is not
 * licensed, the whole panel is disabled and a notice is added to the heading.
 */
package seo.spider.configwindows;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import seo.spider.config.SpiderURLReWritingConfig;
import seo.spider.ui.util.ComponentEnabler;
import seo.spider.ui.util.DocumentChangeListener;

import uk.co.mivotor.ui.strings.UiStrings;

/**
 * tab for removing url parameters
 */
public class ParameterRemovalPanel {
    private final SpiderURLReWritingConfig config;
    private final boolean licensed;

    public ParameterRemovalPanel(boolean licensed, SpiderURLReWritingConfig config) {
        this.licensed = licensed;
        this.config = config;
    }

    public JComponent getComponent() {
        // Each call builds a new panel and text area, each with its own document listener on the
        // same config list.
        return createPanel();
    }

    private JPanel createPanel() {
        // Heading Panel
        JPanel headingsPanel = new JPanel(new BorderLayout(0, 2));
        String message = "Add a list of parameters to be removed, one per line";
        headingsPanel.add(new JLabel(message), BorderLayout.PAGE_END);

        // Create textarea
        JTextArea parameters = createTextArea();
        JScrollPane scrollPane = new JScrollPane(parameters);

        // Create panel with buttons
        JPanel buttonPanel = new JPanel(new BorderLayout());
        // Clearing the text fires the document listener, so the config's list is rewritten from
        // the empty text.
        JButton clearButton = createButton("Clear", e -> parameters.setText(""));
        buttonPanel.add(clearButton, BorderLayout.EAST);

        // Build panel
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(headingsPanel, BorderLayout.PAGE_START);
        panel.add(scrollPane, BorderLayout.CENTER);
        panel.add(buttonPanel, BorderLayout.PAGE_END);

        if (!licensed) {
            // Runs after all children are added, so the recursion reaches every control; the
            // notice label is added afterwards and is left out of the disable pass.
            ComponentEnabler.setEnabledRecursively(panel, false);
            headingsPanel.add(new JLabel(UiStrings.getConfigurationLicencedUsersOnly()), BorderLayout.PAGE_START);
        }

        return panel;
    }

    private JTextArea createTextArea() {
        String parameters = String.join("\n", config.getRemoveParameters());
        JTextArea textArea = new JTextArea(parameters);
        // Puts the caret at the start, so the scroll pane opens at the top of the list.
        textArea.setCaretPosition(0);

        // Any insert, remove or change in the document rewrites the whole config list from the
        // current text.
        DocumentChangeListener listener = () -> updateParameters(textArea);
        textArea.getDocument().addDocumentListener(listener);

        return textArea;
    }

    private JButton createButton(String text, ActionListener listener) {
        JButton button = new JButton(text);
        button.addActionListener(listener);
        return button;
    }

    private void updateParameters(JTextArea textArea) {
        // For example, "a\nb" gives [a, b]; split drops trailing empty strings, so "a\n" gives
        // [a], while empty text gives one empty entry.
        List<String> newParams = Arrays.asList(textArea.getText().split("\n"));
        // The list is cleared and refilled in place rather than replaced, so the config keeps the
        // same list object.
        config.getRemoveParameters().clear();
        config.getRemoveParameters().addAll(newParams);
    }
}
