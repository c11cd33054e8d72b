/*
 * Builds the standards based authentication tab: a single check box bound to the crawl config's
 * standards authentication flag, inside a scaled border. When the full version is off, the box is
 * disabled and a licence notice is shown above it.
 */
package seo.spider.configwindows.authentication;

import java.awt.BorderLayout;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import seo.spider.config.SpiderConfig;
import seo.spider.ui.util.ComponentEnabler;

import uk.co.mivotor.ui.strings.UiStrings;
import uk.co.mivotor.utils.swing.ZoomScaler;

/**
 * A panel to allow setting and unsetting the standards based authentication flag.
 *
 */
class StandardsAuthPanel {

    private final SpiderConfig config;

    private StandardsAuthPanel(final SpiderConfig config) {
        this.config = config;
    }

    public static JPanel create(final SpiderConfig config) {
        return new StandardsAuthPanel(config).buildPanel();
    }

    private JPanel buildPanel() {
        JPanel myPanel = new JPanel(new BorderLayout());
        int border = ZoomScaler.scale(15);
        myPanel.setBorder(new EmptyBorder(border / 2, border, 0, border));

        JPanel checkBoxPanel = new JPanel();
        checkBoxPanel.setLayout(new BoxLayout(checkBoxPanel, BoxLayout.Y_AXIS));

        final JCheckBox allowBasicBox = new JCheckBox("Allow standards based authentication");
        // The box starts from the stored flag, and each click writes the new state straight back
        // to the crawl config, so there is no separate apply step.
        allowBasicBox.setSelected(config.getCrawlConfig().isStandardsAuthAllowed());
        allowBasicBox.addActionListener(e -> config.getCrawlConfig().setStandardsAuthAllowed(allowBasicBox.isSelected()));
        checkBoxPanel.add(allowBasicBox);

        // Only the check box panel is disabled. The notice takes the top, and the check box panel
        // fills the center because add with no constraint uses BorderLayout's center.
        if (!config.isFullVersionEnabled()) {
            ComponentEnabler.setEnabledRecursively(checkBoxPanel, false);
            myPanel.add(new JLabel(UiStrings.getConfigurationLicencedUsersOnly()), BorderLayout.PAGE_START);
        }

        myPanel.add(checkBoxPanel);
        return myPanel;
    }
}
