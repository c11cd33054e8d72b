/*
 * The constructor builds four table tabs, each a model and a scroll pane stored under its title.
 * setMode then rebuilds the visible tab list from the mode's flags, always including the SERP
 * snippet tab. showUrl fills every table model from the selected SpiderURL and passes the URL on
 * to the SERP and screenshot panels; clearDetails empties them all again. getTabTitles and
 * getTableModel give other code the table tabs currently shown.
 */
package seo.spider.ui;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import seo.spider.columndata.ColumnData;
import seo.spider.config.SpiderConfig;
import seo.spider.data.HyperLink;
import seo.spider.data.Image;
import seo.spider.data.SpiderURL;
import seo.spider.results.ResultsManager;
import seo.spider.results.ScreenshotStore;
import seo.spider.seoelements.OverviewElement;

import uk.co.mivotor.utils.swing.ZoomScaler;

/**
 * Lower pane of the main window: details of the URL selected in the results tables, in tabs for
 * the URL's values, its inlinks and outlinks, its images, its SERP snippet and its rendered page.
 * Which tabs show is decided by the mode.
 */
public class DetailsPanel extends JPanel implements ResultsViewListener {

	private static final long serialVersionUID = 1L;

	private static final String URL_INFO = "URL Info";
	private static final String INLINKS = "Inlinks";
	private static final String OUTLINKS = "Outlinks";
	private static final String IMAGE_INFO = "Image Info";
	private static final String SERP_SNIPPET = "SERP Snippet";
	private static final String RENDERED_PAGE = "Rendered Page";

	private static final String[] linkColumns = { "Type", "From", "To", "Anchor Text", "Alt Text", "Follow" };
	private static final String[] imageColumns = { "From", "To", "Alt Text" };

	private final transient ResultsManager results;
	private final JTabbedPane tabs = new JTabbedPane(JTabbedPane.BOTTOM);
	/**
	 * Table tabs by title, in tab order.
	 */
	private final Map<String, DetailsTableModel> tableModels = new LinkedHashMap<>();
	/**
	 * Filled together with the table models in addTable, so both maps hold the same titles in the
	 * same order.
	 */
	private final Map<String, JScrollPane> tablePanes = new LinkedHashMap<>();
	private final SERPPanel serpPanel = new SERPPanel();
	private final transient ScreenshotPanel screenshotPanel;
	private transient SpiderURL selectedUrl;

	public DetailsPanel(SpiderConfig config, ResultsManager results, ScreenshotStore screenshots, ReportExporter exporter) {
		super(new BorderLayout());
		this.results = results;
		screenshotPanel = new ScreenshotPanel(config, screenshots, exporter);
		addTable(URL_INFO, new String[] { "Name", "Value" });
		addTable(INLINKS, linkColumns);
		addTable(OUTLINKS, linkColumns);
		addTable(IMAGE_INFO, imageColumns);
		// No tabs exist until setMode runs, so the panel starts with the SPIDER mode layout.
		setMode(new UIModeConfig(SpiderMode.SPIDER));
		add(tabs, BorderLayout.CENTER);
		// The SERP panel is wider than most screens; without this the overview pane beside the
		// details would start squeezed to nothing.
		setPreferredSize(ZoomScaler.newDimension(600, 300));
		clearDetails();
	}

	/**
	 * Shows the details of a URL selected in a results table; SERP snippet edits are reported to
	 * serpHandler.
	 */
	public void showUrl(SpiderURL url, SerpData serpHandler) {
		// Set before the tables are filled, so getSelectedUrl already returns this URL while the
		// panels below load.
		selectedUrl = url;

		List<Object[]> info = new ArrayList<>();
		// URL Info rows are built from the columns of the "Internal" element's first URL list, one
		// header and value pair per column, each cast to ColumnData; without that element the tab
		// stays empty.
		OverviewElement internal = results.getElementByName("Internal");
		if (internal != null) {
			for (Object column : internal.getUrlListAt(0).getUrls()) {
				UrlColumnValue value = new UrlColumnValue(url, (ColumnData) column);
				info.add(new Object[] { value.getHeader(), value.getValue() });
			}
		}
		tableModels.get(URL_INFO).setRows(info);
		tableModels.get(INLINKS).setRows(linkRows(url.getResultsList()));
		// Copied into a new list, so adding the external links does not change the URL's own
		// internal list; internal links come first.
		List<HyperLink> outlinks = new ArrayList<>(url.getInternalOutboundHyperLinks());
		outlinks.addAll(url.getExternalOutboundHyperLinks());
		tableModels.get(OUTLINKS).setRows(linkRows(outlinks));
		List<Object[]> images = new ArrayList<>();
		for (Image image : url.getImages()) {
			images.add(new Object[] { image.getDisplaySource(), image.getDisplayDestination(), image.getAltText() });
		}
		tableModels.get(IMAGE_INFO).setRows(images);

		serpPanel.showUrl(serpHandler, url);
		// Each call replaces all six views, so nothing from a previously shown URL remains.
		screenshotPanel.loadScreenshot(url);
	}

	public void clearDetails() {
		selectedUrl = null;
		for (DetailsTableModel model : tableModels.values()) {
			model.setRows(new ArrayList<>());
		}
		serpPanel.clear();
		screenshotPanel.showDefaultPanel();
	}

	/**
	 * @return the URL shown, or null
	 */
	public SpiderURL getSelectedUrl() {
		return selectedUrl;
	}

	/**
	 * @return the titles of the table tabs shown, the ones getTableModel knows
	 */
	public List getTabTitles() {
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < tabs.getTabCount(); i++) {
			// The SERP snippet and rendered page tabs have no table model and are skipped, and
			// only tabs present under the current mode are listed.
			if (tableModels.containsKey(tabs.getTitleAt(i))) {
				titles.add(tabs.getTitleAt(i));
			}
		}
		return titles;
	}

	public AbstractTableModel getTableModel(String title) {
		// Returns null for a title with no table model, such as SERP Snippet.
		return tableModels.get(title);
	}

	@Override
	public void setEditable(boolean b) {
	}

	@Override
	public void activate() {
	}

	@Override
	public void deactivate() {
		// Clearing on deactivate means a URL from before is not shown when the panel comes back.
		clearDetails();
	}

	@Override
	public void setMode(UIModeConfig mode) {
		// Tabs are removed and re-added in a fixed order; the models and panes are kept, so the
		// shown data survives a mode change.
		tabs.removeAll();
		if (mode.getShowURLInfo()) {
			tabs.addTab(URL_INFO, tablePanes.get(URL_INFO));
		}
		if (mode.getShowInAndOutLinks()) {
			tabs.addTab(INLINKS, tablePanes.get(INLINKS));
			tabs.addTab(OUTLINKS, tablePanes.get(OUTLINKS));
		}
		if (mode.getShowImageInfo()) {
			tabs.addTab(IMAGE_INFO, tablePanes.get(IMAGE_INFO));
		}
		tabs.addTab(SERP_SNIPPET, serpPanel);
		if (mode.getShowRenderPage()) {
			tabs.addTab(RENDERED_PAGE, screenshotPanel.getComponent());
		}
	}

	private void addTable(String title, String[] columns) {
		DetailsTableModel model = new DetailsTableModel(columns);
		JTable table = new JPaddedTable(model);
		// Users can sort these tables, so view row order may differ from model row order.
		table.setAutoCreateRowSorter(true);
		table.setFillsViewportHeight(true);
		TableCopyMenu.install(table);
		tableModels.put(title, model);
		tablePanes.put(title, new JScrollPane(table));
	}

	/**
	 * Every row is typed "HREF", and Follow is shown as the text "true" or "false".
	 */
	private static List<Object[]> linkRows(List<HyperLink> links) {
		List<Object[]> rows = new ArrayList<>();
		for (HyperLink link : links) {
			rows.add(new Object[] { "HREF", link.getDisplaySource(), link.getDisplayDestination(), link.getLinkText(),
					link.getAltText(), Boolean.toString(link.isFollow()) });
		}
		return rows;
	}

	/**
	 * Rows of values under fixed column names.
	 */
	private static final class DetailsTableModel extends AbstractTableModel {

		private static final long serialVersionUID = 1L;

		private final String[] columns;
		private List<Object[]> rows = new ArrayList<>();

		DetailsTableModel(String[] columns) {
			this.columns = columns;
		}

		void setRows(List<Object[]> rows) {
			// The list is stored without copying, and every listening table is told to reload all
			// rows.
			this.rows = rows;
			fireTableDataChanged();
		}

		@Override
		public int getRowCount() {
			return rows.size();
		}

		@Override
		public int getColumnCount() {
			return columns.length;
		}

		@Override
		public String getColumnName(int column) {
			return columns[column];
		}

		@Override
		public Object getValueAt(int row, int column) {
			// Each row array must have at least as many entries as there are column names.
			return rows.get(row)[column];
		}
	}
}
