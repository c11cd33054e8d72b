/*
 * Builds a tabbed crawl summary with three tabs. Overview holds a tree of summary counts and SEO
 * element filters, Site Structure splits a top-links table above a depth table, and Response Times
 * shows a table with an average label. The tree and the tabs are created only when setMode
 * supplies a UIModeConfig, so setMode must run before activate, deactivate or setEditable, which
 * use the tree. Rebuilds swap in new tree nodes and keep the selection by asking the navigator to
 * reselect the old path by its labels. A one-second repeating Swing timer drives a refresher built
 * from this pane.
 */
package seo.spider.ui;

import java.awt.Component;
import java.awt.GridLayout;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.Timer;
import javax.swing.table.TableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.columndata.TwoDecimalPlacesCellRenderer;
import seo.spider.results.ResultsManager;
import seo.spider.seoelements.OverviewElement;

import uk.co.mivotor.utils.swing.ZoomScaler;

public class CrawlOverviewPane extends JPanel implements ResultsViewListener {

	static final Logger LOGGER = LogManager.getLogger(CrawlOverviewPane.class);

	/** The current serialVersionUID value for this class */
	private static final long serialVersionUID = 1L;

	transient TreeDataModel treeData;
	JTree tree;
	transient ResultsManager results;

	private JScrollPane treeView;
	JTable depthTable, topLinksTable, responseTimesTable;
	JLabel avgResponseTimeLabel;

	JTabbedPane tabbedPane;
	Component overview, siteStructure, responseTimes;
	private JSplitPane mSiteStructureSplitPane;

	private transient SeoTreeNavigator navigator;
	private UIModeConfig mUiModeConfig = null;

	final DefaultMutableTreeNode mSeoElementNode = new DefaultMutableTreeNode("SEO Elements");

	/**
	 * The order matters here. treeData and the navigator must exist before createOverviewPane
	 * calls wrapTreeView, and results must be set before the table panes read its statistics.
	 */
	CrawlOverviewPane(UiConfig uiConfig, ResultsManager results, Tabs tabs) {

		super(new GridLayout(1, 1));
		treeData = new TreeDataModel(results);
		this.results = results;

		navigator = new SeoTreeNavigator(tabs, treeData, "SEO Elements");
		treeData.setNavigator(navigator);

		setMinimumSize(ZoomScaler.newDimension(200, 0));
		setPreferredSize(ZoomScaler.newDimension(200, 100));
		// The tab pane stays empty until setMode calls updateTabs.
		tabbedPane = new JTabbedPane();
		tabbedPane.addChangeListener(new TabSelectionListener(this));
		tabbedPane.setTabLayoutPolicy(JTabbedPane.WRAP_TAB_LAYOUT);
		tabbedPane.setTabPlacement(JTabbedPane.TOP);

		overview = createOverviewPane();
		siteStructure = createSiteStructurePane();
		responseTimes = createResponseTimesPane();

		add(tabbedPane);
		// The timer fires every 1000 ms on the event thread.
		Timer timer = new Timer(1000, new CrawlOverviewRefresher(this));
		timer.setRepeats(true);
		timer.start();
	}

	public SeoTreeNavigator getNavigator() {
		return navigator;
	}

	public JSplitPane getTreeSplitPane() {
		return treeData.getSplitPane();
	}

	public JSplitPane getSiteStructureSplitPane() {
		return mSiteStructureSplitPane;
	}

	@Override
	public void setEditable(boolean b) {
		refreshTree();
	}

	@Override
	public void activate() {
		refreshTree();
	}

	@Override
	public void deactivate() {
		refreshTree();
	}

	@Override
	public void setMode(UIModeConfig uiMode) {
		mUiModeConfig = uiMode;
		rebuildView();
	}

	private void updateTabs(UIModeConfig uiModeConfig) {
		// The selected tab is restored by component, since hiding Site Structure shifts the index
		// of Response Times. If the selected tab is no longer shown, the first tab stays selected.
		final Component oldSelected = tabbedPane.getSelectedComponent();
		tabbedPane.removeAll();
		tabbedPane.add("Overview", overview);
		if (uiModeConfig.getShowSiteStructure()) {
			tabbedPane.add("Site Structure", siteStructure);
		}
		if (uiModeConfig.getShowResponseTimes()) {
			tabbedPane.add("Response Times", responseTimes);
		}
		if (oldSelected != null && tabbedPane.indexOfComponent(oldSelected) != -1) {
			tabbedPane.setSelectedComponent(oldSelected);
		}
	}

	private JComponent createOverviewPane() {
		treeView = new JScrollPane();
		return treeData.wrapTreeView(treeView);
	}

	private JComponent createSiteStructurePane() {
		JPanel depthPane = new JPanel();
		depthPane.setLayout(new BoxLayout(depthPane, BoxLayout.Y_AXIS));
		depthPane.add(createDepthPane());
		treeData.setDepthPanel(depthPane);

		mSiteStructureSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
				createTopLinksPane(), depthPane);

		mSiteStructureSplitPane.setOneTouchExpandable(true);
		mSiteStructureSplitPane.setContinuousLayout(true);
		// A resize weight of .25 gives the top-links pane a quarter of any extra height.
		mSiteStructureSplitPane.setResizeWeight(.25);

		return mSiteStructureSplitPane;
	}

	/**
	 * widths may not be longer than the model's column count, or getColumn throws. The panel uses
	 * a vertical BoxLayout, so a caller can stack further components below the table.
	 */
	private PaneTableBinding createTablePane(TableModel model, int[] widths, String name) {
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		JTable table = new JPaddedTable(model);

		// Double cells are drawn with two decimal places, using a renderer chosen by name.
		table.setDefaultRenderer(Double.class, TwoDecimalPlacesCellRenderer.getInstance(name));

		table.setFillsViewportHeight(true);

		for (int i = 0; i < widths.length; i++) {
			table.getColumnModel().getColumn(i).setPreferredWidth(widths[i]);
		}

		JScrollPane scrollPane = new JScrollPane(table);
		panel.add(scrollPane);
		return new PaneTableBinding(this, table, panel);
	}

	private JComponent createDepthPane() {
		PaneTableBinding binding = createTablePane(new DepthTableModel(results.getStatistics()), DepthTableModel.columnWidths, "Depth");
		depthTable = binding.table;
		return binding.component;
	}

	private JComponent createTopLinksPane() {
		PaneTableBinding binding = createTablePane(new InlinksTopUriTableModel(results.getStatistics()), InlinksTopUriTableModel.columnWidths, "TopLinks");
		topLinksTable = binding.table;
		return binding.component;
	}

	private JComponent createResponseTimesPane() {
		PaneTableBinding binding = createTablePane(new ResponseTimeTableModel(results.getStatistics()), ResponseTimeTableModel.columnWidths, "ResponseTime");
		responseTimesTable = binding.table;
		avgResponseTimeLabel = new JLabel("Average Response Time: ");
		binding.component.add(avgResponseTimeLabel);
		// Returns the same panel that holds the label, so the label stays below the table.
		treeData.setResponseTimesPanel(binding.component);
		return binding.component;
	}

	private JComponent createTree(UIModeConfig uiModeConfig) {
		// Each call builds a new JTree and attaches it to the navigator. The navigator adds a
		// selection listener and selects a first row on each new tree.
		tree = new JTree(buildRootNode(uiModeConfig));
		tree.setLargeModel(true);
		tree.setRootVisible(false);
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		tree.setCellRenderer(new SEOElementTreeCellRenderer());
		ZoomScaler.setJtreeRowHeight(tree);

		expandAllRows(tree);
		navigator.attachTree(tree);
		return tree;
	}

	private DefaultMutableTreeNode buildRootNode(UIModeConfig uiModeConfig) {
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("Root");
		addSummaryNodes(root, uiModeConfig);
		addSeoElementNodes(root, uiModeConfig);
		return root;
	}

	private void addSummaryNodes(DefaultMutableTreeNode root, UIModeConfig uiModeConfig) {

		if (!uiModeConfig.getShowCrawlOverview()) {
			return;
		}
		DefaultMutableTreeNode summaryParent = new DefaultMutableTreeNode("Summary");
		root.add(summaryParent);
		// Each summary row holds a label object built from this pane.
		summaryParent.add(new DefaultMutableTreeNode(new TotalUriEncounteredLabel(this)));
		summaryParent.add(new DefaultMutableTreeNode(new BlockedInternalRobotsLabel(this)));
		summaryParent.add(new DefaultMutableTreeNode(new BlockedExternalRobotsLabel(this)));
		summaryParent.add(new DefaultMutableTreeNode(new UriCrawledLabel(this)));
		summaryParent.add(new DefaultMutableTreeNode(new InternalUriLabel(this)));
		summaryParent.add(new DefaultMutableTreeNode(new ExternalUriLabel(this)));
	}

	private void addSeoElementNodes(DefaultMutableTreeNode root, UIModeConfig uiModeConfig) {
		// The section node is reused across builds, so its old children are removed first to avoid
		// duplicates. Adding it to the new root detaches it from the old one.
		mSeoElementNode.removeAllChildren();
		root.add(mSeoElementNode);
		// Only elements that the mode allows by name are added, and each of their labels becomes a
		// leaf filter item.
		for (OverviewElement element : (List<OverviewElement>) results.getActiveElements()) {
			if (uiModeConfig.isSEOElementAllowed(element.getName())) {
				DefaultMutableTreeNode elementNode = new DefaultMutableTreeNode(element);
				mSeoElementNode.add(elementNode);
				for (String uniqueness : element.getLabels()) {
					SeoElementFilterItem item = new SeoElementFilterItem(this, element, uniqueness);
					elementNode.add(new DefaultMutableTreeNode(item));
				}
			}
		}
	}

	/**
	 * getRowCount grows as rows expand, and children appear after their parent, so nested rows are
	 * expanded too.
	 */
	private void expandAllRows(JTree tree) {
		for (int i = 0; i < tree.getRowCount(); i++) {
			tree.expandRow(i);
		}
	}

	private void rebuildView() {

		treeData.clear();

		treeView.setViewportView(createTree(mUiModeConfig));
		updateTabs(mUiModeConfig);
	}

	private void refreshTree() {
		// The path is taken before the model is replaced. selectFromTreePath matches by label
		// text, so the selection survives even though every node is new.
		TreePath oldPath = tree.getSelectionModel().getSelectionPath();

		treeData.clear();
		// Unlike rebuildView, this keeps the same JTree and only replaces its model, so no extra
		// navigator listener is added.
		tree.setModel(new DefaultTreeModel(buildRootNode(mUiModeConfig)));
		expandAllRows(tree);
		updateTabs(mUiModeConfig);
		navigator.selectFromTreePath(oldPath);
	}
}
