/*
 * Builds the "open recent" submenu from the UI config's recent file paths, plus a clear item.
 * Clicking a path hands a File to FileMenu.openProjectFile, so the licence, busy and
 * unsaved-results checks apply; clicking clear empties the stored list and rebuilds the submenu.
 * FileMenu calls rebuildItems again whenever the config reports a change.
 */
package seo.spider.ui.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;

import seo.spider.ui.UiConfig;

import uk.co.mivotor.ui.strings.UiStrings;

public class RecentCrawlsMenu implements ActionListener {

	private UiConfig crawlControl;
	private FileMenu fileMenu;

	private JMenu recentMenu;

	public RecentCrawlsMenu(UiConfig crawlControl, FileMenu fileMenu) {
		this.crawlControl = crawlControl;
		// Only the reference is stored, so creating this inside FileMenu's constructor does not
		// touch the half-built FileMenu.
		this.fileMenu = fileMenu;

		recentMenu = new JMenu(UiStrings.getMenuFileOpenRecent());
		rebuildItems();
	}

	public void setMenuEnabled(boolean enabled) {
		recentMenu.setEnabled(enabled);
	}

	public void rebuildItems() {
		// The submenu is emptied first so each rebuild reflects the current list exactly once.
		recentMenu.removeAll();
		List fileList = crawlControl.getRecentFiles();
		for (String recentFile : (List<String>) fileList) {
			JMenuItem menuItem = new JMenuItem(recentFile);
			menuItem.addActionListener(this);
			recentMenu.add(menuItem);

		}

		if (!fileList.isEmpty()) {
			recentMenu.add(new JSeparator());
		}

		JMenuItem clearItem = new JMenuItem(UiStrings.getMenuFileOpenRecentClear());
		// With no recent files, the clear item stays visible but disabled and no separator
		// precedes it.
		clearItem.setEnabled(!fileList.isEmpty());
		clearItem.addActionListener(this);
		recentMenu.add(clearItem);
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		// Action commands default to item text, so the clear item is recognised by its label and
		// any other text is treated as a file path.
		if (e.getActionCommand().equals(UiStrings.getMenuFileOpenRecentClear())) {
			crawlControl.clearRecentFiles();
			rebuildItems();
		} else {
			fileMenu.openProjectFile(new File(e.getActionCommand()));
		}
	}

	public JMenu getMenu() {
		return recentMenu;
	}

}
