/*
 * Builds the Google Analytics settings panel inside the shared Google service window, with
 * account, date range, metrics and general tabs in that order. The metrics tab is a check-box tree
 * of every offered metric, with a leaf ticked where the config already holds a matching header.
 * The tree's listener and the reset button's listener are both handed this panel, and
 * updateSelectionStatus refreshes the count label from the config. The account tab asks
 * createServiceTab for the view and segment boxes, which save a new account config to the
 * service's store on every choice.
 */
package seo.spider.configwindows.google.analytics;

import com.google.api.services.analytics.model.AccountSummaries;
import com.google.api.services.analytics.model.AccountSummary;
import com.google.api.services.analytics.model.ProfileSummary;
import com.google.api.services.analytics.model.Segment;
import com.google.api.services.analytics.model.Segments;
import com.google.api.services.analytics.model.WebPropertySummary;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.config.SpiderConfig;
import seo.spider.config.SpiderGAConfig;
import seo.spider.configwindows.GoogleServiceConfigUI;
import seo.spider.configwindows.google.service.GoogleServiceAccountConfigTab;
import seo.spider.configwindows.google.service.GoogleServiceComboFactory;
import seo.spider.configwindows.google.service.GoogleServiceConfigHost;
import seo.spider.configwindows.google.service.GoogleServiceFilterTab;
import seo.spider.configwindows.google.service.GoogleServiceRowLimitTab;
import seo.spider.configwindows.google.service.GoogleServiceSearchTypeTab;
import seo.spider.configwindows.google.service.GoogleServiceTab;
import seo.spider.google.service.ServiceStateListener;
import seo.spider.googleanalytics.GAAccountConfig;
import seo.spider.googleanalytics.GAColumnHeader;
import seo.spider.googleanalytics.GAColumnHeaderType;
import seo.spider.googleanalytics.GoogleAnalyticsService;
import seo.spider.googleanalytics.headers.AllColumnHeaders;
import seo.spider.jcheckboxtree.JCheckBoxTree;
import seo.spider.results.ResultsManager;
import seo.spider.ui.UIStateCoordinator;

import uk.co.mivotor.utils.swing.ZoomScaler;

/**
 * Google Analytics configuration panel: account, view and segment, date range, metrics and
 * general options, inside the shared Google service window.
 */
public class GoogleAnalyticsConfigUI extends JPanel implements GoogleServiceConfigHost {
    private static final long serialVersionUID = 1L;
    private static final Logger LOG = LogManager.getLogger(GoogleAnalyticsConfigUI.class);
    /**
     * Preferred size of the whole panel, scaled with the UI zoom.
     */
    private static final Dimension SIZE = ZoomScaler.newDimension(540, 380);

    private final transient GoogleAnalyticsService service;
    /**
     * Also serves as the date range the date tab edits and the options the general tab edits, so
     * both of those tabs write into it directly.
     */
    final transient SpiderGAConfig gaConfig;
    final JCheckBoxTree metricTree;
    /**
     * Every metric the tree offers, in tree order; tree nodes hold these objects.
     */
    private final transient List allMetrics;
    /**
     * Created with the field initialisers, before the constructor body runs, so
     * updateSelectionStatus can set its text from the constructor.
     */
    private final JLabel statusLabel = new JLabel();

    public GoogleAnalyticsConfigUI(GoogleAnalyticsService service, SpiderConfig spiderConfig, ResultsManager resultsManager, UIStateCoordinator coordinator, ServiceStateListener listener) {
        this.service = service;
        this.gaConfig = spiderConfig.getGAConfig();
        // Must be filled before createMetricTree runs, since that method and getSelectedMetrics
        // both walk this list.
        this.allMetrics = AllColumnHeaders.create().getHeaders();
        this.metricTree = createMetricTree();
        // Sets the count label to match what the tree shows at start.
        updateSelectionStatus();

        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        setPreferredSize(SIZE);

        List tabs = new ArrayList<>();
        tabs.add(new GoogleServiceAccountConfigTab(this, service, listener));
        tabs.add(new GoogleServiceSearchTypeTab(gaConfig));
        tabs.add(createMetricsTab());
        // Rows fetched can be capped at no more than 1,000,000.
        tabs.add(new GoogleServiceRowLimitTab(gaConfig, 1000000));
        add(new GoogleServiceConfigUI("<font color=blue>G</font><font color=red>o</font><font color=orange>o</font><font color=blue>g</font><font color=green>l</font><font color=red>e</font><font color=black> Analytics</font>", tabs, spiderConfig, coordinator, resultsManager.hasGaMetrics()));
    }

    static void showWarning(String message) {
        JOptionPane.showMessageDialog(null, message, "Google Analytics", JOptionPane.WARNING_MESSAGE);
    }

    /**
     * The offered metrics that the config holds, in tree order.
     */
    List getSelectedMetrics() {
        // The result holds the offered header objects rather than the config's own, so
        // createMetricTree can find them with contains.
        List selected = new ArrayList();
        for (Object o : allMetrics) {
            GAColumnHeader offered = (GAColumnHeader) o;
            // Each offered metric is checked against every header in the config, so the cost grows
            // with both list sizes.
            for (Object s : gaConfig.getUserSelectedMetrics().getHeaders()) {
                // Type, name and goal number; table indexes differ between the two lists.
                if (offered.compareToHeader((GAColumnHeader) s) == 0) {
                    selected.add(offered);
                    // Stops at the first match, so a metric listed twice in the config is still
                    // added only once.
                    break;
                }
            }
        }
        Collections.sort(selected, new ColumnHeaderComparator(this));
        return selected;
    }

    void updateSelectionStatus() {
        // Counts the headers in the config itself, not the matched list; for example, with 12
        // headers in the config of which 11 match an offered metric, the label still reads 12.
        statusLabel.setText(gaConfig.getUserSelectedMetrics().getHeaders().size() + " metrics selected");
    }

    /**
     * One branch per metric group, one leaf per metric.
     */
    private JCheckBoxTree createMetricTree() {
        List selected = getSelectedMetrics();
        DefaultMutableTreeNode root = JCheckBoxTree.createNode("Metrics", null, false, true);
        // A group branch is created the first time one of its metrics turns up, so branches appear
        // in the order their first metric comes in allMetrics.
        Map<GAColumnHeaderType.Group, DefaultMutableTreeNode> groups = new EnumMap<>(GAColumnHeaderType.Group.class);
        for (Object o : allMetrics) {
            GAColumnHeader header = (GAColumnHeader) o;
            DefaultMutableTreeNode group = groups.computeIfAbsent(header.getGroup(),
                    g -> JCheckBoxTree.addNode(root, g.name().replace('_', ' '), null, false, true));
            // The leaf's user object is the header itself, and the leaf starts ticked when the
            // header is among the selected metrics.
            JCheckBoxTree.addNode(group, header.getFriendlyName(), header, selected.contains(header), true);
        }
        JCheckBoxTree tree = new JCheckBoxTree(root);
        tree.addCheckBoxTreeListener(new MetricSelectionListener(this));
        return tree;
    }

    private GoogleServiceFilterTab createMetricsTab() {
        JButton resetButton = new JButton("Reset to Default");
        resetButton.addActionListener(new ApplyActionListener(this));

        JPanel bottom = new JPanel(new FlowLayout(FlowLayout.LEADING));
        bottom.add(statusLabel);
        bottom.add(resetButton);

        JPanel panel = new JPanel(new BorderLayout());
        panel.add(new JScrollPane(metricTree), BorderLayout.CENTER);
        panel.add(bottom, BorderLayout.PAGE_END);

        // A notice for locked settings goes above the tree.
        JPanel view = new JPanel(new TableLayout(new double[][]{
                {ZoomScaler.scale(5), -1.0, ZoomScaler.scale(5)}, {-2.0, -1.0}}));
        // Column 1 sits between two scaled 5-pixel margins; row 0 is preferred height and left
        // empty for the notice, and row 1 fills the rest.
        view.add(panel, "1, 1");

        return new GoogleServiceFilterTab() {
            @Override
            public JComponent getComponent() {
                return view;
            }

            @Override
            public String getTitle() {
                return "Metrics";
            }

            @Override
            public String getDescription() {
                return "Metrics to fetch for each crawled URL";
            }

            @Override
            public void setTabEnabled(boolean enabled) {
                // The status label stays enabled; only the tree and the reset button follow the
                // tab's state.
                metricTree.setEnabled(enabled);
                resetButton.setEnabled(enabled);
            }
        };
    }

    /**
     * View and segment of the connected account. A choice is saved to the account at once.
     */
    @Override
    public GoogleServiceTab createServiceTab() {
        // Each buildComponent call runs buildViewPanel again, so the boxes always reflect the
        // account that is connected at that moment.
        return this::buildViewPanel;
    }

    private JComponent buildViewPanel() {
        GAAccountConfig current = service.getAccountConfig();
        AccountSummaries summaries = service.getAccountSummaries();
        // The config is stored under the connected account's name.
        String user = service.getCurrentAccount();

        JComboBox viewBox = GoogleServiceComboFactory.createComboBox();
        List<GAAccountConfig> views = new ArrayList<>();
        // With no summaries the view box stays empty, no view is ever selected and save never
        // writes anything.
        if (summaries != null && summaries.getItems() != null) {
            for (AccountSummary account : summaries.getItems()) {
                for (WebPropertySummary property : nonNull(account.getWebProperties())) {
                    for (ProfileSummary profile : nonNull(property.getProfiles())) {
                        // Each view takes over the current segment; save later swaps in whatever
                        // the segment box holds.
                        views.add(new GAAccountConfig(user, account.getName(), property.getName(), profile.getName(), profile.getId(), current.getSegment(), current.getSegmentId()));
                        viewBox.addItem(account.getName() + " > " + property.getName() + " > " + profile.getName());
                        // viewBox items and the views list are appended together, so a box index
                        // is also an index into views; the view whose id matches the stored
                        // profile is selected.
                        if (profile.getId().equals(current.getProfileId())) {
                            viewBox.setSelectedIndex(viewBox.getItemCount() - 1);
                        }
                    }
                }
            }
        }

        JComboBox segmentBox = GoogleServiceComboFactory.createComboBox();
        Segments segments = service.getSegments();
        // A null segment list is only ever indexed when the segment box has an item selected, and
        // the box can only have items when the list was not null.
        List<Segment> segmentList = segments == null ? null : segments.getItems();
        for (Segment segment : nonNull(segmentList)) {
            segmentBox.addItem(segment.getName());
            if (segmentBox.getItemCount() == 1) {
                // Adding the first item selects it; keep no segment unless the config names one.
                segmentBox.setSelectedIndex(-1);
            }
            // Segment names in the box line up with segmentList by index, so matching by id
            // selects the stored segment.
            if (segment.getSegmentId().equals(current.getSegmentId())) {
                segmentBox.setSelectedIndex(segmentBox.getItemCount() - 1);
            }
        }

        // Listeners come after the initial selection, so filling the boxes saves nothing.
        Runnable save = () -> {
            int v = viewBox.getSelectedIndex();
            int s = segmentBox.getSelectedIndex();
            // Without a selected view nothing is saved, even if the segment changes.
            if (v != -1) {
                GAAccountConfig view = views.get(v);
                Segment segment = s == -1 ? null : segmentList.get(s);
                // No segment is saved as empty name and id; for example, view index 2 with segment
                // index -1 stores view 2's ids with "" for both segment fields.
                GAAccountConfig config = new GAAccountConfig(user, view.getAccount(), view.getProperty(), view.getProfile(), view.getProfileId(),
                        segment == null ? "" : segment.getName(), segment == null ? "" : segment.getSegmentId());
                LOG.info("Setting GA view " + config);
                // Saved the moment a box changes, not when the window is closed.
                service.getAccountConfigStore().saveConfig(config);
            }
        };
        viewBox.addActionListener(e -> save.run());
        segmentBox.addActionListener(e -> save.run());

        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        panel.add(new JLabel("View"));
        panel.add(viewBox);
        panel.add(new JLabel("Segment"));
        panel.add(segmentBox);
        return panel;
    }

    /**
     * Treats a missing API list as empty so the nested loops need no null checks.
     */
    private static <T> List<T> nonNull(List<T> list) {
        return list == null ? Collections.emptyList() : list;
    }
}
