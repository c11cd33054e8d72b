/*
 * Edits the URL exclusion patterns. A help header with a guide link sits above a scrolling text
 * area that starts with the configured excludes. Every edit sends the whole text to
 * config.addExclude. Clicked links are opened through BrowserOpener. Unlicensed users see a note
 * and a text area they cannot edit.
 */
package seo.spider.configwindows;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import seo.spider.config.SpiderConfig;
import seo.spider.urls.SeoSpiderUrls;
import seo.spider.ui.BrowserOpener;
import seo.spider.ui.HtmlPane;

import uk.co.mivotor.utils.swing.ZoomScaler;

/**
 * ExcludeList config of seospider. As to be displayed on tabbed pane on configuration frame.
 */
public class ExcludeListConfigUI extends JPanel implements
        DocumentListener, HyperlinkListener {

    private static final long serialVersionUID = 1L;

    private transient SpiderConfig config;

    /**
     * The guide URL is built into this HTML once, when the class loads.
     */
    private static final String HELP_TEXT = "List of regular expressions for URLs to not be spidered.<br/>One per line.<br/>"
    	+ "See more in our <a href='" + SeoSpiderUrls.getExcludeUrl() + "'>" + "User Guide"
        + "</a>. <br />" + "e.g: http://www.example.com/exclude-folder/.*<br/><br/>";

    private JTextArea mExcludeList;

    /**
     * Copied from the config in the constructor before the editor is built, because
     * createEditorPanel uses it to enable or disable the text area.
     */
    private boolean mFullVersion = false;

    public ExcludeListConfigUI(SpiderConfig config) {

        super(new BorderLayout());

        this.config = config;

        mFullVersion = config.isFullVersionEnabled();

        if (!mFullVersion) {
            add(new JLabel("Note: These options are only available to licenced users."), BorderLayout.PAGE_START);
        }
        add(createEditorPanel(), BorderLayout.CENTER);

    }

    /**
     * Each callback passes the full current text, one pattern per line, not just the change. After
     * any edit, the config therefore receives exactly what the area shows.
     */
    @Override
    public void changedUpdate(DocumentEvent e) {
        config.addExclude(mExcludeList.getText());
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        config.addExclude(mExcludeList.getText());
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        config.addExclude(mExcludeList.getText());
    }

    private final JComponent createEditorPanel() {

        JPanel mainPanel = new JPanel(new BorderLayout());
        
        // This panel, which implements HyperlinkListener, is passed together with the help text.
        HtmlPane excludePanel = new HtmlPane(HELP_TEXT, this);
        
        mainPanel.add(excludePanel, BorderLayout.PAGE_START);

        // The saved excludes are set as the text before the listener is attached, so loading them
        // causes no write back.
        mExcludeList = new JTextArea(config.getExcludes());

        mExcludeList.getDocument().addDocumentListener(this);

        mExcludeList.setAutoscrolls(true);

        mExcludeList.setEnabled(mFullVersion);

        JScrollPane pane = new JScrollPane(mExcludeList);

        pane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

        // 550 by 250 before scaling, used as both the preferred and the maximum size of the scroll
        // pane.
        Dimension preferredSize = ZoomScaler.newDimension(550, 250);

        pane.setMaximumSize(preferredSize);
        pane.setPreferredSize(preferredSize);

        mainPanel.add(pane, BorderLayout.CENTER);

        return mainPanel;
    }

	@Override
	public void hyperlinkUpdate(HyperlinkEvent e) {
		// Only ACTIVATED events open a page. ENTERED and EXITED hover events are ignored.
		if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
			BrowserOpener browserOpener = new BrowserOpener();
			browserOpener.openInBrowser(e.getURL().toString());
		}
		
	}

}
