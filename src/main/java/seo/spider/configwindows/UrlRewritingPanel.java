/*
 * Builds a panel with one checkbox that controls whether discovered URLs are lowercased. The
 * checkbox is read from, and written back to, the URL rewriting part of the spider's persisted
 * state. The panel is the checkbox's ItemListener, so each toggle stores the new selection in the
 * config at once. Unlicensed users see a notice above a disabled checkbox.
 */
package seo.spider.configwindows;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.config.SpiderConfig;
import seo.spider.config.SpiderURLReWritingConfig;

/**
 * Panel to amalgamate url rewriting options
 */
public class UrlRewritingPanel implements ItemListener {

    /*************************************************************************/
    /* Static Fields
    /*************************************************************************/

    private static final Logger	logger = LogManager.getLogger(UrlRewritingPanel.class.getName());

    /*************************************************************************/
    /* Private Fields
    /*************************************************************************/

    // Persistable State
    private SpiderURLReWritingConfig urlConfig;

    /**
     * Read once in the constructor; it disables the checkbox and adds the notice.
     */
    private boolean	licensed;

    /**
     * Kept so that itemStateChanged can tell its own checkbox's events from any others.
     */
    private	JCheckBox lowercaseCheckBox;

    /*************************************************************************/
    /* Constructors and Initialization
    /*************************************************************************/

    public UrlRewritingPanel(SpiderConfig spiderConfig) {

        // Holds the config object from the persistable state itself, so changes made here go
        // straight into it.
        this.urlConfig		= spiderConfig.getPersistableState().mUrlReWritingConfig;
        this.licensed		 = spiderConfig.isFullVersionEnabled();
    }

    public final JComponent createPanel() {
        JPanel panel = new JPanel(new BorderLayout());
        JPanel components = new JPanel(new GridLayout(1, 1));

        if (!this.licensed) {
            // The grid grows to 2 rows, so the notice and the checkbox stack vertically.
            components = new JPanel(new GridLayout(2, 1));
            components.add(new JLabel("Note: These options are only available to licenced users."));
        }

        components.add(createLowercaseCheckBox());
        panel.add(components, BorderLayout.PAGE_START);

        return panel;
    }

    private JCheckBox createLowercaseCheckBox() {
        this.lowercaseCheckBox = new JCheckBox("Lowercase discovered URLs");
        this.lowercaseCheckBox.setSelected(this.urlConfig.getConvertToLowercase());
        this.lowercaseCheckBox.setEnabled(licensed);
        // The listener is added after the initial setSelected, so loading the stored value does
        // not write it back.
        this.lowercaseCheckBox.addItemListener(this);
        return this.lowercaseCheckBox;
    }

    @Override
    public void itemStateChanged(ItemEvent event)
    {
        // Compares by identity with the checkbox built in createLowercaseCheckBox.
        if (event.getItemSelectable() == this.lowercaseCheckBox) {
            this.urlConfig.setConvertToLowercase(this.lowercaseCheckBox.isSelected());
        } else {
            logger.warn("Unknow itemStateChanged event " + event.toString());
        }
    }
}
