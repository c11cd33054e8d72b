/*
 * Edits the regular expressions for URLs to spider. A help header sits above a scrolling text area
 * filled from the internal URL config's raw string. The panel holds the SpiderInternalURLConfig
 * taken from the persistable state and writes the whole text into it on every edit. Unlicensed
 * users get a note above the editor and a disabled text area.
 */
package seo.spider.configwindows;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import seo.spider.config.SpiderConfig;
import seo.spider.config.SpiderInternalURLConfig;
import seo.spider.urls.SeoSpiderUrls;
import seo.spider.ui.HtmlPane;

import uk.co.mivotor.utils.swing.ZoomScaler;

/**
 * InteralURL config of seospider. As to be displayed on tabbed pane on configuration frame.
 */
public class SpiderInternalURLConfigUI extends JPanel implements
        DocumentListener {

    private static final long serialVersionUID = 1L;

    private static final String HELP_TEXT = "List of regular expressions for URLs to spider.<br/>One per line.<br/>"
    	+ "See more in our <a href='" + SeoSpiderUrls.getIncludeUrl() + "'>" + "User Guide"
        + "</a>. <br />" + "e.g: http://www.example.com/include-folder/.*<br/><br/>";

    /**
     * A direct reference into the persistable state, so edits land there with no separate save
     * step.
     */
    private SpiderInternalURLConfig mSpiderConfig;

    private JTextArea mInternalRegexList;

    /**
     * Must be set before createEditorPanel runs, because that method reads it to enable the text
     * area and to decide whether to show the note.
     */
    private boolean mFullVersion = false;

    /**
     * Creates the internal URL options panel.
     * 
     * @param config
     *            the config holding the internal URL settings.
     */
    public SpiderInternalURLConfigUI(SpiderConfig config) {

        // One column with as many rows as there are components, and only the editor panel is
        // added.
        super(new GridLayout(0, 1));

        mSpiderConfig = config.getPersistableState().mInteralURLConfig;
        mFullVersion = config.isFullVersionEnabled();

        add(createEditorPanel());

    }

    private final JComponent createEditorPanel() {

        JPanel panel = new JPanel(new BorderLayout());
        JPanel mainPanel = new JPanel(new BorderLayout());
        HtmlPane excludePanel = new HtmlPane(HELP_TEXT, this);
        mainPanel.add(excludePanel, BorderLayout.PAGE_START);
        // The text is set before the listener is attached, so the initial load is not written
        // back.
        mInternalRegexList = new JTextArea(mSpiderConfig.getRawInternalString());
        mInternalRegexList.getDocument().addDocumentListener(this);
        mInternalRegexList.setAutoscrolls(true);
        mInternalRegexList.setEnabled(mFullVersion);
        JScrollPane pane = new JScrollPane(mInternalRegexList);
        pane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        // 300 by 200 before scaling, used as both the preferred and the maximum size.
        Dimension preferredSize = ZoomScaler.newDimension(300, 200);
        pane.setMaximumSize(preferredSize);
        pane.setPreferredSize(preferredSize);
        mainPanel.add(pane, BorderLayout.CENTER);

        // The note is placed in the outer panel, above both the help text and the editor.
        if (!mFullVersion) {
            panel.add(new JLabel("Note: These options are only available to licenced users."), BorderLayout.PAGE_START);
        }

        panel.add(mainPanel, BorderLayout.CENTER);
        return panel;
    }

    /**
     * Every change writes the whole text, so the stored raw string always matches what the area
     * shows, one pattern per line.
     */
    @Override
    public void changedUpdate(DocumentEvent e) {
        mSpiderConfig.setRawInternalString(mInternalRegexList.getText());
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        mSpiderConfig.setRawInternalString(mInternalRegexList.getText());
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        mSpiderConfig.setRawInternalString(mInternalRegexList.getText());
    }

}
