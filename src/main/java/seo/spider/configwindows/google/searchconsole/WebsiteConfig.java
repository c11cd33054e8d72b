/*
 * Builds the Search Console website tab, a titled panel with a combo box listing the account's
 * websites. The panel is laid out at construction. The box is filled, set to the saved website and
 * given its listener only when buildComponent runs. After that, each pick saves a new account
 * config that holds the chosen website.
 */
package seo.spider.configwindows.google.searchconsole;

import info.clearthought.layout.TableLayout;

import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.configwindows.google.service.GoogleServiceComboFactory;
import seo.spider.configwindows.google.service.GoogleServiceTab;
import seo.spider.google.searchconsole.GSCAccountConfig;
import seo.spider.google.searchconsole.SearchConsoleManager;

import uk.co.mivotor.utils.swing.ZoomScaler;

public class WebsiteConfig implements GoogleServiceTab {
    static final Logger LOG = LogManager.getLogger(WebsiteConfig.class);
    private final SearchConsoleManager account;
    private final JComponent panel;
    /**
     * Package-visible so WebsiteSelectionListener can read the current choice.
     */
    final JComboBox websiteBox;

    public WebsiteConfig(SearchConsoleManager account) {
        this.websiteBox = GoogleServiceComboFactory.createComboBox();
        this.account = account;
        this.panel = this.buildPanel();
    }

    @Override
    public JComponent buildComponent() {
        // The listener is added last, so filling the box and restoring the saved choice do not
        // trigger a save.
        this.addWebsites();
        this.selectConfiguredWebsite();
        this.addListeners();
        return this.panel;
    }

    private void addWebsites() {
        List<String> propertys = this.account.getWebsites();
        for (String property : propertys) {
            this.websiteBox.addItem(property);
        }
    }

    private JComponent buildPanel() {
        JPanel panel = new JPanel();
        // One fill column between scaled 5-pixel margins, with two preferred-height rows of which
        // only row 0 is used.
        double[][] size = new double[][]{{ZoomScaler.scale(5), -1.0, ZoomScaler.scale(5)}, {-2.0, -2.0}};
        panel.setLayout(new TableLayout(size));
        panel.add(this.buildWebsitePanel(), "1, 0");
        return panel;
    }

    private JComponent buildWebsitePanel() {
        // The columns are a 2-pixel margin, a preferred-width label column, a 2-pixel gap and a
        // fill column for the box.
        double[][] websiteSize = new double[][]{{ZoomScaler.scale(2), -2.0, ZoomScaler.scale(2), -1.0}, {-2.0, -2.0, -2.0}};
        TableLayout layout = new TableLayout(websiteSize);
        layout.setVGap(5);
        JPanel panel = new JPanel();
        panel.setLayout(layout);
        panel.setBorder(BorderFactory.createTitledBorder("Select a website"));
        GoogleServiceComboFactory.createComboBox();
        panel.add(new JLabel("Website"), "1, 0, RIGHT, CENTER");
        panel.add(this.websiteBox, "3, 0");
        return panel;
    }

    private void selectConfiguredWebsite() {
        GSCAccountConfig config = this.account.getAccountConfig();
        LOG.info("Setting website to be " + config.getWebsite());
        this.websiteBox.setSelectedItem(config.getWebsite());
    }

    private void addListeners() {
        this.websiteBox.addActionListener(new WebsiteSelectionListener(this));
    }

    final void saveWebsite(String website) {
        // Keeps the current account, replaces only the website, then persists the result through
        // the account config store.
        GSCAccountConfig config = new GSCAccountConfig(this.account.getAccountConfig().getAccount(), website);
        this.account.getAccountConfigStore().saveConfig(config);
    }
}
