/*
 * Builds the Search Console settings panel: a vertical box holding one shared Google service
 * config view that receives four tabs built from the spider's GSC settings. It also acts as host
 * for the website tab, creating a WebsiteConfig bound to the same manager.
 */
package seo.spider.configwindows.google.searchconsole;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

import seo.spider.config.SpiderConfig;
import seo.spider.config.SpiderGSCConfig;
import seo.spider.configwindows.GoogleServiceConfigUI;
import seo.spider.configwindows.google.service.GoogleServiceAccountConfigTab;
import seo.spider.configwindows.google.service.GoogleServiceConfigHost;
import seo.spider.configwindows.google.service.GoogleServiceRowLimitTab;
import seo.spider.configwindows.google.service.GoogleServiceSearchTypeTab;
import seo.spider.configwindows.google.service.GoogleServiceTab;
import seo.spider.google.searchconsole.SearchConsoleManager;
import seo.spider.google.service.ServiceStateListener;
import seo.spider.results.ResultsManager;
import seo.spider.ui.UIStateCoordinator;

import uk.co.mivotor.utils.swing.ZoomScaler;

public class GSCConfigUI extends JPanel implements GoogleServiceConfigHost {
    private static final long serialVersionUID = 1L;
    /**
     * Transient, so serializing the panel, which JPanel makes Serializable, skips the manager.
     */
    private final transient SearchConsoleManager service;
    /**
     * Computed once per class by scaling 540 by 380 with ZoomScaler.
     */
    private static final Dimension size = ZoomScaler.newDimension(540, 380);

    public GSCConfigUI(SearchConsoleManager service, SpiderConfig spiderConfig, ResultsManager resultsManager, UIStateCoordinator coordinator, ServiceStateListener listener) {
        this.service = service;
        // Axis 1 is BoxLayout.Y_AXIS, which stacks children vertically.
        this.setLayout(new BoxLayout(this, 1));
        this.setPreferredSize(size);
        // The title is HTML that colours each letter of the service name. The last argument passes
        // resultsManager.hasGscResults() to the view.
        this.add(new GoogleServiceConfigUI("<font color=blue>G</font><font color=red>o</font><font color=orange>o</font><font color=blue>g</font><font color=green>l</font><font color=red>e</font><font color=black> Search Console</font>", this.createTabs(spiderConfig.getGSCConfig(), listener), spiderConfig, coordinator, resultsManager.hasGscResults()));
    }

    /**
     * Returns a new WebsiteConfig on every call, sharing this panel's manager.
     */
    @Override
    public GoogleServiceTab createServiceTab() {
        return new WebsiteConfig(this.service);
    }

    private List createTabs(SpiderGSCConfig config, ServiceStateListener listener) {
        // Tabs are added in this order: account, search type with date range, dimension filter,
        // row limit.
        List tabs = new ArrayList<>();
        tabs.add(new GoogleServiceAccountConfigTab(this, this.service, listener));
        tabs.add(new GoogleServiceSearchTypeTab(config.getDateRange()));
        tabs.add(new DimensionFilterConfig(config));
        tabs.add(new GoogleServiceRowLimitTab(config.getGeneral(), 1000000));
        return tabs;
    }
}
