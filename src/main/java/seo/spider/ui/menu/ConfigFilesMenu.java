/*
 * Builds a submenu of recent crawl entries read from the UI config, followed by a clear item, and
 * turns a click on an entry into a URL search on the control panel. rebuildItems repopulates the
 * submenu from scratch, and this one instance listens to every item it creates. attachTo places
 * the separator and submenu in a parent menu; the visibility and enable toggles only show once
 * that has been done.
 */
package seo.spider.ui.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;

import seo.spider.ui.SpiderControlPanel;
import seo.spider.ui.UiConfig;

import uk.co.mivotor.ui.strings.UiStrings;

public class ConfigFilesMenu implements ActionListener {

	private UiConfig crawlControl;
	private SpiderControlPanel controlPanel;
	/**
	 * Sits above the submenu in the parent menu and is kept as a field so setMenuVisible can hide
	 * both together.
	 */
	private JSeparator separator;
	private JMenu configMenu;

	public ConfigFilesMenu(UiConfig crawlControl, SpiderControlPanel controlPanel) {
		this.crawlControl = crawlControl;
		this.controlPanel = controlPanel;

		separator = new JSeparator();
		configMenu = new JMenu(UiStrings.getMenuFileCrawlRecent());
		rebuildItems();
	}

	public void attachTo(JMenu parentMenu) {
		parentMenu.add(separator);
		parentMenu.add(configMenu);
	}

	public void setMenuEnabled(boolean enabled) {
		configMenu.setEnabled(enabled);
	}

	public void setMenuVisible(boolean visible) {
		separator.setVisible(visible);
		configMenu.setVisible(visible);
	}

	public void rebuildItems() {
		// Removing everything first lets repeated calls replace the items instead of appending
		// duplicates.
		configMenu.removeAll();
		List fileList = crawlControl.getRecentCrawls();
		for (String recentFile : (List<String>) fileList) {
			JMenuItem menuItem = new JMenuItem(recentFile);
			menuItem.addActionListener(this);
			configMenu.add(menuItem);
		}

		if (!fileList.isEmpty()) {
			configMenu.add(new JSeparator());
		}

		JMenuItem clearItem = new JMenuItem(UiStrings.getMenuFileCrawlRecentClear());
		// With an empty list the clear item still appears but is disabled, and no separator is put
		// above it.
		clearItem.setEnabled(!fileList.isEmpty());
		clearItem.addActionListener(this);
		configMenu.add(clearItem);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Items are told apart by action command, which for a JMenuItem defaults to its text, so
		// the clear item is matched by its label and any other text is searched as a URL.
		if (e.getActionCommand().equals(UiStrings.getMenuFileCrawlRecentClear())) {
			crawlControl.clearRecentCrawls();
			rebuildItems();
		} else {
			controlPanel.searchUrl(e.getActionCommand());
		}
	}

}
