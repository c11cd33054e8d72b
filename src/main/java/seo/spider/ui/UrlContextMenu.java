/*
 * Builds and shows the right-click menu for URLs in a table, and runs the chosen command. On each
 * popup trigger it selects at the pointer and builds a fresh menu whose content depends on the
 * selection count, the mode settings and the popup checker. It then shows either the plain copy
 * and open items or their pretty and ugly submenus, depending on the first selected URL. Plain
 * items are dispatched by their text, and unmatched text is treated as an export tab title.
 */
package seo.spider.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.data.SpiderURL;
import seo.spider.searchmenu.AhrefsMenuItem;
import seo.spider.searchmenu.AllMenuItem;
import seo.spider.searchmenu.BingMenuItem;
import seo.spider.searchmenu.GoogleCacheMenuItem;
import seo.spider.searchmenu.GoogleMenuItem;
import seo.spider.searchmenu.MajesticMenuItem;
import seo.spider.searchmenu.OpenSiteExplorerMenuItem;
import seo.spider.searchmenu.OtherDomainsMenuItem;
import seo.spider.searchmenu.RobotsTxtMenuItem;
import seo.spider.searchmenu.W3cValidateMenuItem;
import seo.spider.searchmenu.WaybackMenuItem;
import seo.spider.searchmenu.YahooMenuItem;
import seo.spider.spider.UrlEncodingUtils;

/***************************************************************************
 * Right-click context menu for the selected URLs.
 ***************************************************************************/

public class UrlContextMenu implements ActionListener, MouseListener,
		ListSelectionListener {
	/**
	 * Shared with the submenu handlers, which log the commands they do not recognize here.
	 */
	static final Logger logger = LogManager.getLogger(UrlContextMenu.class
			.getName());
	/**
	 * These labels are also the action commands that actionPerformed compares against.
	 */
	private static final String[] simpleItemLabels = { "Copy URL",
			"Open in Browser" };

	/**
	 * These are also the commands the copy and open submenu handlers test.
	 */
	private static final String[] urlVariantLabels = { "Pretty URL",
			"Ugly URL" };

	/**
	 * Opens both pretty and ugly URLs in the desktop browser.
	 */
	private BrowserOpener selectionHelper = new BrowserOpener();

	private DetailsPanel details;
	private final SpiderControlPanel controlPanel;
	private ReportExporter pageHandler;
	/**
	 * Replaced by a new menu on every popup trigger.
	 */
	private JPopupMenu popupMenu;
	/**
	 * The copy and open submenus built with the latest single-row menu; shown only when the first
	 * selection needs its escaped form.
	 */
	private List ajaxMenus;
	/**
	 * The plain copy and open items, always shown or hidden opposite to the submenus.
	 */
	private List simpleItems;
	private UIModeConfig actions;
	private UrlSelectionModel selectionModel;
	/**
	 * True when the last settled selection spans more than one row; it suppresses every per-URL
	 * item.
	 */
	private boolean multipleSelected;
	/**
	 * Starts as a checker that returns false until replaced.
	 */
	private PopupChecker popupChecker;

	/**
	 * Creates a new instance.
	 * 
	 * @param details
	 *            the tables
	 * @param pageHandler
	 *            used to export reports
	 * @param controlPanel
	 *            the control panel
	 * @param actions
	 *            decides which optional menu items are shown
	 * @param selectionModel
	 *            to get selected item
	 */
	public UrlContextMenu(final DetailsPanel details, ReportExporter pageHandler,
			final SpiderControlPanel controlPanel, final UIModeConfig actions,
			final UrlSelectionModel selectionModel) {
		super();
		this.details = details;
		this.pageHandler = pageHandler;
		this.controlPanel = controlPanel;
		this.popupMenu = null;
		this.actions = actions;
		this.selectionModel = selectionModel;
		multipleSelected = false;
		popupChecker = new NoPopupChecker();
	}

	/**
	 * Replace the popup checker with a different one.
	 * 
	 * @param check
	 *            the checker to use.
	 */
	public void setPopupChecker(final PopupChecker check) {
		popupChecker = check;
	}

	/**
	 * Three search engine items, then an All item that is handed each of them.
	 */
	private void addCheckIndexMenu(final JPopupMenu popup) {
		final JMenu checkIndex = new JMenu("Check Index");
		popup.add(checkIndex);

		final GoogleMenuItem google = new GoogleMenuItem(details);
		google.addTo(checkIndex);

		final YahooMenuItem yahoo = new YahooMenuItem(details);
		yahoo.addTo(checkIndex);

		final BingMenuItem bing = new BingMenuItem(details);
		bing.addTo(checkIndex);

		final AllMenuItem all = new AllMenuItem(details);
		all.addTo(checkIndex);
		all.addItem(google);
		all.addItem(yahoo);
		all.addItem(bing);
	}

	/**
	 * Same layout as the index menu, with three backlink services.
	 */
	private void addBacklinksMenu(final JPopupMenu popup) {
		final JMenu backlinksMenu = new JMenu("Backlinks");
		popup.add(backlinksMenu);
		final MajesticMenuItem majestic = new MajesticMenuItem(details);
		majestic.addTo(backlinksMenu);

		final OpenSiteExplorerMenuItem openSiteExplorer = new OpenSiteExplorerMenuItem(
				details);
		openSiteExplorer.addTo(backlinksMenu);

		final AhrefsMenuItem ahrefs = new AhrefsMenuItem(details);
		ahrefs.addTo(backlinksMenu);

		final AllMenuItem allBacklinks = new AllMenuItem(details);
		allBacklinks.addTo(backlinksMenu);
		allBacklinks.addItem(majestic);
		allBacklinks.addItem(openSiteExplorer);
		allBacklinks.addItem(ahrefs);
	}

	/**
	 * Recreating the list keeps only the current menu's items in it for the visibility pass.
	 */
	private void addCopyAndOpenItems(final JComponent parent) {
		simpleItems = new LinkedList();

		for (int index = 0; index < simpleItemLabels.length; index++) {
			final JMenuItem item = new JMenuItem(simpleItemLabels[index]);
			item.addActionListener(this);
			parent.add(item);
			simpleItems.add(item);
		}
	}

	private void addUrlVariantItems(final JMenu parent,
			final ActionListener listener) {
		for (int index = 0; index < urlVariantLabels.length; index++) {
			final JMenuItem item = new JMenuItem(urlVariantLabels[index]);
			item.addActionListener(listener);
			parent.add(item);
		}
	}

	/**
	 * Each submenu gets Pretty URL and Ugly URL items wired to the given handler.
	 */
	private void addAjaxSubmenu(final JComponent parent, final String name,
			final ActionListener listener) {
		final JMenu copyMenu = new JMenu(name);
		parent.add(copyMenu);
		addUrlVariantItems(copyMenu, listener);
		ajaxMenus.add(copyMenu);
	}

	/**
	 * These share names with the plain items, but their own handlers route them, not
	 * actionPerformed.
	 */
	private void addAjaxMenus(final JComponent parent) {
		ajaxMenus = new LinkedList();
		addAjaxSubmenu(parent, "Copy URL", new CopyUrlAjaxHandler(this));
		addAjaxSubmenu(parent, "Open in Browser", new OpenUrlAjaxHandler(
				this));
	}

	private void addCommonMenus(final JComponent parent) {
		addCopyAndOpenItems(parent);
		addAjaxMenus(parent);
	}

	private void addMenuItem(final JComponent parent, final String text) {
		final JMenuItem item = new JMenuItem(text);
		item.addActionListener(this);
		parent.add(item);
	}

	private void populatePopupMenu(final DetailsPanel details,
			final UIModeConfig actions) {
		boolean showCheck = false;

		// The checker is given the menu first; a true answer only adds a separator before the URL
		// items.
		if (popupChecker.showPopup(popupMenu)) {
			showCheck = true;
		}

		SpiderURL selected = getSelectedUrl();

		// With nothing selected the menu stays as the checker left it, which may be empty.
		if (selected == null) {
			return;
		}

		if (showCheck) {
			popupMenu.add(new JSeparator());
		}

		// A multiple selection gets only Re-Spider, when enabled, and Remove.
		if (!multipleSelected) {
			addCommonMenus(popupMenu);
		}

		if (actions.getShowRightClickRespider()) {
			addMenuItem(popupMenu, "Re-Spider");
		}

		addMenuItem(popupMenu, "Remove");

		// Export and the lookup items follow a separator, only for a single row.
		if (!multipleSelected) {
			popupMenu.add(new JSeparator());

			if (actions.getShowRightClickExportMenu()) {
				popupMenu.add(buildExportMenu());
			}

			addCheckIndexMenu(popupMenu);
			addBacklinksMenu(popupMenu);

			final GoogleCacheMenuItem googleCache = new GoogleCacheMenuItem(this.details);
			googleCache.addTo(popupMenu);

			final WaybackMenuItem wayback = new WaybackMenuItem(this.details);
			wayback.addTo(popupMenu);

			final OtherDomainsMenuItem otherDomains = new OtherDomainsMenuItem(
					this.details);
			otherDomains.addTo(popupMenu);

			final RobotsTxtMenuItem robotsTxt = new RobotsTxtMenuItem(this.details);
			robotsTxt.addTo(popupMenu);

			final W3cValidateMenuItem w3cValidate = new W3cValidateMenuItem(
					details);
			w3cValidate.addTo(popupMenu);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void mouseClicked(final MouseEvent event) {
		// Every mouse callback checks for the trigger because platforms differ on whether a press
		// or a release raises it.
		showPopupIfTriggered(event);
	}

	/**
	 * {@inheritDoc}
	 */
	public void mouseEntered(final MouseEvent event) {
		showPopupIfTriggered(event);
	}

	/**
	 * {@inheritDoc}
	 */
	public void mouseExited(final MouseEvent event) {
		showPopupIfTriggered(event);
	}

	/**
	 * {@inheritDoc}
	 */
	public void mousePressed(final MouseEvent event) {
		showPopupIfTriggered(event);
	}

	/**
	 * {@inheritDoc}
	 */
	public void mouseReleased(final MouseEvent event) {
		showPopupIfTriggered(event);
	}

	/**
	 * {@inheritDoc}
	 */
	public void valueChanged(final ListSelectionEvent event) {
		// The flag changes only once adjusting ends. Rows 2 to 5 give min 2 and max 5, so true; a
		// single row, or an empty selection where both are -1, gives false.
		final boolean isAdjusting = event.getValueIsAdjusting();
		final ListSelectionModel lsm = (ListSelectionModel) event
				.getSource();
		final int minFirstOver = lsm.getMinSelectionIndex();
		final int maxLastOver = lsm.getMaxSelectionIndex();

		if (!isAdjusting) {
			multipleSelected = maxLastOver > minFirstOver;
		}
	}

	/**
	 * The first of the model's selected URLs, or null when the list is empty.
	 */
	private SpiderURL getSelectedUrl() {
		SpiderURL first = null;
		final List selected = selectionModel.getSelectedUrls();

		if (!selected.isEmpty()) {
			first = (SpiderURL) selected.get(0);
		}

		return first;
	}

	/**
	 * False when nothing is selected; otherwise the encoding utility decides whether the escaped
	 * form is needed.
	 */
	private boolean isSelectedUrlSpidered() {
		boolean spidered = false;
		final SpiderURL first = getSelectedUrl();

		if (null != first) {
			spidered = UrlEncodingUtils.needsEscapedForm(first);
		}

		return spidered;
	}

	/**
	 * Exactly one form is visible: the submenus when the escaped form is needed, the plain items
	 * otherwise. After a multiple-selection menu these lists still hold an earlier menu's items,
	 * so toggling them leaves the shown menu unchanged.
	 */
	private void updateMenuVisibility() {
		final boolean isSpidered = isSelectedUrlSpidered();

		if (ajaxMenus != null) {
			for (final JComponent submenu : (List<JComponent>) ajaxMenus) {
				submenu.setVisible(isSpidered);
			}
		}

		if (simpleItems != null) {
			for (final JComponent item : (List<JComponent>) simpleItems) {
				item.setVisible(!isSpidered);
			}
		}
	}

	/**
	 * One item per tab title, then Crawl Path Report, all dispatched by actionPerformed.
	 */
	private JMenu buildExportMenu() {
		JMenuItem exportItem = null;
		final JMenu exportMenu = new JMenu("Export");

		for (final String title : (List<String>) details.getTabTitles()) {
			exportItem = new JMenuItem(title);
			exportItem.addActionListener(this);
			exportMenu.add(exportItem);
		}
		exportItem = new JMenuItem("Crawl Path Report");
		exportItem.addActionListener(this);
		exportMenu.add(exportItem);
		return exportMenu;
	}

	/**
	 * Selecting at the pointer first makes the menu describe the row clicked rather than the
	 * earlier selection.
	 */
	final void showPopupIfTriggered(MouseEvent event) {
		if (event.isPopupTrigger()) {			
			selectionModel.selectAt(event.getPoint());
			popupMenu = new JPopupMenu();
			populatePopupMenu(details, actions);
			updateMenuVisibility();
			popupMenu.show(event.getComponent(), event.getX(),
					event.getY());		
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void actionPerformed(final ActionEvent event) {
		// Commands must match exactly; anything else, such as an export tab title, becomes a table
		// export.
		if ("Open in Browser".equals(event.getActionCommand())) {
			openUrlInBrowser();
		} else if ("Copy URL".equals(event.getActionCommand())) {
			copyUrl();
		} else if ("Re-Spider".equals(event.getActionCommand())) {
			reSpiderSelected();
		} else if ("Remove".equals(event.getActionCommand())) {
			removeSelected();
		} else if ("Crawl Path Report".equals(event.getActionCommand())) {
			openCrawlPathReport();
		} else {
			openTableExport(event);
		}
	}

	/**
	 * Uses the details panel's selected URL for the report.
	 */
	private void openCrawlPathReport() {	
		pageHandler.exportCrawlPath(details.getSelectedUrl());
	}

	/**
	 * Called when the Export menu sub-items are selected.
	 */
	private void openTableExport(final ActionEvent event) {
		// The command text is the tab title: it fetches that tab's model and fills all three text
		// arguments of the export.
		logger.info(event.getActionCommand());

		final AbstractTableModel model = details.getTableModel(event
				.getActionCommand());
		pageHandler.exportTableReport(event.getActionCommand(), event.getActionCommand(), event.getActionCommand(), new TableModelAdapter(model));			
	}

	/**
	 * @return the ugly form of the first selected URL, or null when nothing is
	 *         selected.
	 */
	private String getSelectedUglyUrl() {
		String urlString = null;
		final SpiderURL u = getSelectedUrl();

		if (null != u) {
			urlString = UrlEncodingUtils.getUglyUrl(u);
		} else {
			logger
					.warn("No url selected when attempting get first selected ugly url");
		}

		return urlString;
	}

	final void openUglyUrlInBrowser() {
		final String url = getSelectedUglyUrl();

		if (null != url) {
			selectionHelper.openInBrowser(url);
		}
	}

	/**
	 * Pretty forms read the details panel's selected URL, while ugly forms use the first URL of
	 * the selection model.
	 */
	final void openUrlInBrowser() {
		final String url = details.getSelectedUrl().getUrl();
		selectionHelper.openInBrowser(url);
	}

	/**
	 * Copies the display form of the URL rather than the one opened in the browser.
	 */
	final void copyUrl() {		
		ClipboardUtils.copyToClipboard(null, details.getSelectedUrl().getDisplayUrl());
	}

	final void copyUglyUrl() {
		final String url = getSelectedUglyUrl();

		if (null != url) {
			ClipboardUtils.copyToClipboard(null, url);
		}
	}

	/**
	 * Hands over the whole selection, then clears it; removal below follows the same order.
	 */
	private void reSpiderSelected() {
		controlPanel.respiderList(selectionModel.getSelectedUrls());
		selectionModel.clearSelection();
	}

	private void removeSelected() {
		controlPanel.removeFromList(selectionModel.getSelectedUrls());
		selectionModel.clearSelection();
	}
}
