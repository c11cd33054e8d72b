package seo.spider.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTabbedPane;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.columndata.ColumnData;
import seo.spider.results.ResultsManager;
import seo.spider.results.SpiderURLList;
import seo.spider.seoelements.OverviewElement;

import uk.co.mivotor.utils.swing.ZoomScaler;

/**
 * The results tabs of the main window, one per active SEO element. Each tab browses one of the
 * element's filters; tab and filter choices are kept in step with the overview tree.
 */
public class Tabs extends JTabbedPane implements ResultsViewListener {

	private static final long serialVersionUID = 1L;

	private static final Logger logger = LogManager.getLogger(Tabs.class);

	private final transient ResultsManager results;
	private final transient ReportExporter exporter;
	private final DetailsPanel details;
	private final SpiderControlPanel controlPanel;
	private final List<ElementTab> elementTabs = new ArrayList<>();
	private transient SeoTreeNavigator navigator;
	private transient UIModeConfig mode;

	public Tabs(ResultsManager results, ReportExporter exporter, DetailsPanel details, SpiderControlPanel controlPanel) {
		super(JTabbedPane.TOP, JTabbedPane.SCROLL_TAB_LAYOUT);
		this.results = results;
		this.exporter = exporter;
		this.details = details;
		this.controlPanel = controlPanel;
		// Otherwise the preferred width is that of all tab titles in a row, which squeezes the
		// overview pane beside the tabs out of the window.
		setPreferredSize(ZoomScaler.newDimension(0, 300));
		addChangeListener(e -> onTabSelected());
	}

	public void setNavigator(SeoTreeNavigator navigator) {
		this.navigator = navigator;
	}

	/**
	 * Called when the results are emptied, and after a crawl file brought its own configuration.
	 */
	public void clear() {
		for (ElementTab tab : elementTabs) {
			tab.panel.refreshRows();
		}
		refreshFilterOptions();
	}

	/**
	 * The filter labels show thresholds from the configuration.
	 */
	public void refreshFilterOptions() {
		for (ElementTab tab : elementTabs) {
			tab.panel.setFilterOptions(tab.element.getShortLabels());
		}
	}

	/**
	 * Selects the element's tab; called from the overview tree, which is therefore left alone.
	 */
	public void showElement(String elementName) {
		suspendNavigator(true);
		try {
			for (int i = 0; i < elementTabs.size(); i++) {
				if (elementTabs.get(i).element.getName().equals(elementName)) {
					setSelectedIndex(i);
				}
			}
		} finally {
			suspendNavigator(false);
		}
	}

	public void showElementFilter(String elementName, String filter) {
		showElement(elementName);
		suspendNavigator(true);
		try {
			for (ElementTab tab : elementTabs) {
				if (tab.element.getName().equals(elementName)) {
					tab.panel.setFilter(filter);
				}
			}
		} finally {
			suspendNavigator(false);
		}
	}

	private void suspendNavigator(boolean suspend) {
		if (navigator != null) {
			if (suspend) {
				navigator.suspendSelection();
			} else {
				navigator.resumeSelection();
			}
		}
	}

	@Override
	public void setEditable(boolean b) {
		for (ElementTab tab : elementTabs) {
			tab.panel.setEditable(b);
		}
	}

	@Override
	public void activate() {
		for (ElementTab tab : elementTabs) {
			tab.panel.activate();
		}
	}

	@Override
	public void deactivate() {
		for (ElementTab tab : elementTabs) {
			tab.panel.deactivate();
		}
	}

	/**
	 * One tab for each active element the mode allows.
	 */
	@Override
	public void setMode(UIModeConfig uiMode) {
		mode = uiMode;
		suspendNavigator(true);
		String selected = getSelectedIndex() == -1 ? null : getTitleAt(getSelectedIndex());
		elementTabs.clear();
		removeAll();
		for (Object o : results.getActiveElements()) {
			OverviewElement element = (OverviewElement) o;
			if (mode.isSEOElementAllowed(element.getName())) {
				ElementTab tab = new ElementTab(element);
				elementTabs.add(tab);
				addTab(element.getName(), null, tab.panel, element.getName());
			}
		}
		suspendNavigator(false);
		if (selected != null) {
			showElement(selected);
		}
	}

	private void onTabSelected() {
		int index = getSelectedIndex();
		if (navigator != null && index >= 0 && index < elementTabs.size()) {
			elementTabs.get(index).selectInTree();
		}
	}

	/**
	 * One tab: its element, the filter shown and the panel showing it. Gets the filter box and
	 * Export button events of its panel.
	 */
	private final class ElementTab implements ActionListener {

		final OverviewElement element;
		final SpiderURLListResultsPanel panel;
		int filterIndex = 0;

		ElementTab(OverviewElement element) {
			this.element = element;
			panel = new SpiderURLListResultsPanel(element.getUrlListAt(0), element.getShortLabels(), this, details, exporter,
					controlPanel, mode, element.getName());
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			if (e.getSource() instanceof JComboBox) {
				int index = ((JComboBox) e.getSource()).getSelectedIndex();
				if (index >= 0 && index != filterIndex) {
					filterIndex = index;
					panel.setResults(element.getUrlListAt(index), mode);
					selectInTree();
				}
			} else {
				export();
			}
		}

		void selectInTree() {
			if (navigator != null) {
				navigator.selectNestedPath(element.getName(), element.getShortLabel(filterIndex));
			}
		}

		private void export() {
			SpiderURLList list = element.getUrlListAt(filterIndex);
			List<String> columns = new ArrayList<>();
			for (Object column : list.getUrls()) {
				columns.add(((ColumnData) column).getName());
			}
			String title = element.getItemTitle(filterIndex);
			logger.info("Exporting " + title);
			exporter.exportTableReport(title, title, title, new FilteredUrlTableModel(list, columns));
		}
	}
}
