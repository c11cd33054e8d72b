/*
 * Lets a user try the configured URL rewriting rules on a sample URL. Each edit of the input area
 * calls updateRewrittenUrl, which parses the text, passes it through UrlNormalizer with the
 * rewriting settings, and shows either the result or an error. The settings and the licence flag
 * are read once in the constructor. buildPanel must run before any update because it creates the
 * text areas that the update writes to. Without a full licence the input is disabled and a note
 * appears above the form.
 */
package seo.spider.configwindows;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import seo.spider.config.SpiderConfig;
import seo.spider.config.SpiderURLReWritingConfig;
import seo.spider.normalize.UrlNormalizer;

import uk.co.mivotor.utils.swing.ZoomScaler;
import uk.co.mivotor.utils.urlutil.URLFactory;

public class UrlRewritingPanel2 implements ActionListener, DocumentListener {

    private SpiderURLReWritingConfig rewriter;
    private boolean licensed;
    private JTextArea inputArea;
    private JTextArea outputArea;
    private JTextArea errorArea;

    private static final int vGap = ZoomScaler.scale(5);
    private static final int hGap = ZoomScaler.scale(5);

    private static final double[][] layoutRows = {
            {TableLayout.FILL},
            {TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL}
    };

    public UrlRewritingPanel2(SpiderConfig config) {
        // Holds a reference to the rewriting settings from the config's persistable state, so
        // later changes to that object affect later previews.
        rewriter = config.getPersistableState().mUrlReWritingConfig;
        licensed = config.isFullVersionEnabled();
    }

    public final JComponent buildPanel() {
        JPanel panel = new JPanel(new BorderLayout());
        JPanel contentPane = new JPanel(new BorderLayout());

        if (!licensed) {
            contentPane.add(new JLabel("Note: These options are only available to licenced users."), BorderLayout.PAGE_START);
        }

        contentPane.add(createFormPanel(), BorderLayout.CENTER);

        // Placing the content at PAGE_START keeps it at its preferred height instead of stretching
        // it to fill the outer panel.
        panel.add(contentPane, BorderLayout.PAGE_START);
        return panel;
    }

    private JComponent createFormPanel() {
        // One column fills the width. Four preferred-height rows hold the two labels and two
        // areas, and a final fill row holds the error text.
        TableLayout tableLayout = new TableLayout(layoutRows);
        tableLayout.setVGap(vGap);
        tableLayout.setHGap(hGap);
        JPanel panel = new JPanel(tableLayout);

        inputArea = new JTextArea("http://");
        inputArea.setLineWrap(true);
        // The listener is attached before outputArea and errorArea exist. No document event fires
        // until the user edits, and by then all three areas are built.
        inputArea.getDocument().addDocumentListener(this);
        inputArea.setEnabled(licensed);

        outputArea = new JTextArea();
        // Disabled so the result can be seen but not typed into.
        outputArea.setEnabled(false);
        outputArea.setLineWrap(true);

        panel.add(new JLabel("URL before rewriting"), "0, 0");
        panel.add(inputArea, "0, 1");
        panel.add(new JLabel("URL after rewriting"), "0, 2");
        panel.add(outputArea, "0, 3");

        errorArea = new JTextArea();
        // Uses the panel's background so the error text reads like a label.
        errorArea.setBackground(panel.getBackground());
        errorArea.setForeground(Color.RED);
        errorArea.setEditable(false);

        panel.add(errorArea, "0, 4");

        return panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Each listener callback recomputes the whole result from the current input text.
        updateRewrittenUrl();
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
        updateRewrittenUrl();
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        updateRewrittenUrl();
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        updateRewrittenUrl();
    }

    public void updateRewrittenUrl() {
        // do the simpler case, which will only be a URL that fails to parse
        URL url = null;

        // Stage one: if parsing fails, the output is cleared, an error is shown, and url stays
        // null so the rewrite is skipped.
        try {
            url = URLFactory.createURL(inputArea.getText());
        } catch (final MalformedURLException mfUrl) {
            outputArea.setText("");
            errorArea.setText("Input URL invalid");
        }

        // apply the rewriting rules
        if (url != null) {
            // Stage two: on success the rewritten URL is shown and any earlier error is cleared.
            // If rewriting yields a malformed URL, the output is cleared and the exception's
            // message is shown.
            try {
                url = UrlNormalizer.rewriteUrl(this.rewriter, url);
                outputArea.setText(url.toString());
                errorArea.setText("");
            } catch (final MalformedURLException mfUrl) {
                outputArea.setText("");
                errorArea.setText("URL rewriting produced an invalid URL.\nDetails: " + mfUrl.getLocalizedMessage());
            }
        }
    }

}
