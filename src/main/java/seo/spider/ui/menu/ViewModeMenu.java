/*
 * Builds the mode menu with one radio item each for crawl, list and tree views, and keeps the
 * selected item, the saved mode and the active view in step. On start it reads the saved mode,
 * switches the view and selects the matching item. A click on a different mode asks for
 * confirmation when results exist, clears them if the user agrees, then selects the item, saves
 * the mode and switches the view; a refusal restores the previous selection. As a results-view
 * listener it enables or disables the items with the rest of the input.
 */
package seo.spider.ui.menu;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.ui.UIModeConfig;
import seo.spider.ui.UIStateCoordinator;
import seo.spider.ui.UiConfig;
import seo.spider.ui.ResultsViewListener;
import seo.spider.ui.ViewActions;
import seo.spider.util.UserAgentDefaults;

import uk.co.mivotor.ui.strings.UiStrings;

public class ViewModeMenu
		implements ActionListener, ResultsViewListener
{
	private static final Logger logger = LogManager.getLogger(ViewModeMenu.class.getName());

	public static final String crawlViewLabel = UiStrings.getMenuModeSpider();
	public static final String listViewLabel = UiStrings.getMenuModeList();
	public static final String treeViewLabel = UiStrings.getMenuModeSerp();
	/**
	 * Order here sets the order of the items in the menu.
	 */
	private static final String[] viewModeLabels =
			{
					crawlViewLabel, listViewLabel, treeViewLabel
			};

	private final Component parent;
	private final UiConfig crawlControl;
	private final ViewActions viewSwitcher;
	private final UIStateCoordinator stateCoordinator;

	/**
	 * The items are not in a ButtonGroup, so selectMode alone keeps exactly one selected.
	 */
	private final List menuItems;
	private final JMenu viewMenu;
	/**
	 * Label of the selected item, read back after each selectMode; an empty string if none
	 * matched.
	 */
	private String currentMode;

	public ViewModeMenu(final Component parent, final UiConfig crawlControl,
						final ViewActions viewSwitcher, UIStateCoordinator uiStateCoordinator) {
		this.parent = parent;
		this.crawlControl = crawlControl;
		this.viewSwitcher = viewSwitcher;
		stateCoordinator = uiStateCoordinator;

		menuItems = new LinkedList();
		viewMenu = new JMenu(UiStrings.getMenuModeTitle());
		createItems();

		// The crawl label is what getMode receives here; the result goes straight to the view and
		// menu with no confirmation or save.
		String defaultMode = loadSavedMode();

		switchView(defaultMode);
		selectMode(defaultMode);
	}

	public JMenu getMenu() {
		return viewMenu;
	}

	//	2 for list mode, 1 for any other mode
	public int getModeCode() {
		int mode;
		String s = getSelectedMode();
		// An empty selection is not the list label, so it also gives 1.
		if (s.equals(listViewLabel)) {
			mode = 2;
		} else {
			mode = 1;
		}
		logger.debug("Current mode is: " + mode);
		return mode;
	}

	private boolean confirmModeChange() {
		// The prompt appears only when results exist; an empty view switches immediately.
		boolean confirmed = !stateCoordinator.hasResults();
		if (!confirmed) {
			int choice = JOptionPane.showConfirmDialog(
					parent,
					"Changing mode will clear your results, are you sure you want to continue?",
					UserAgentDefaults.getDialogTitle(),
					JOptionPane.YES_NO_OPTION);
			confirmed = (choice == JOptionPane.YES_OPTION);
			if (confirmed) {
				// Results are cleared as soon as the user agrees, before the menu, saved mode and
				// view are updated.
				stateCoordinator.clearResults();
			}
		}
		return confirmed;
	}

	//	If changes - prompt to confirm
	@Override
	public void actionPerformed(ActionEvent e) {
		String menuItemLabel = e.getActionCommand();
		// A click has already toggled the clicked item itself, so the change is judged against
		// currentMode rather than the item states.
		boolean modeChanged = !currentMode.equals(menuItemLabel);

		if (modeChanged) {
			if (confirmModeChange()) {
				// Selecting first updates currentMode; the label is then persisted and the view
				// switched.
				selectMode(menuItemLabel);
				crawlControl.setMode(menuItemLabel);
				switchView(menuItemLabel);
			} else {
				// Reselecting the old mode undoes the toggle the click made on the new item.
				selectMode(currentMode);
			}
		} else {
			// Clicking the current item again may have deselected it, so it is selected again.
			selectMode(menuItemLabel);
		}
	}

	@Override
	public void setEditable(final boolean editable) {
		setItemsEnabled(editable);
	}

	@Override
	public void activate() {
		setItemsEnabled(true);
	}

	@Override
	public void deactivate() {
	}

	@Override
	public void setMode(final UIModeConfig mode) {
	}

	//	The {@code selectMode} method updates the selection status of the menu items
	// - use to update menu state when mode switched programmatically
	public void selectMode(String modeLabel) {
		logger.debug("Updating menu to select mode: " + modeLabel);
		Iterator i = menuItems.iterator();
		while (i.hasNext()) {
			JRadioButtonMenuItem menuItem = (JRadioButtonMenuItem) i.next();
			boolean select = menuItem.getText().equals(modeLabel);
			logger.debug("menuItem: " + menuItem.getText() + " select: " + select);
			menuItem.setSelected(select);
		}
		// If modeLabel matches no item, nothing is selected and currentMode becomes the empty
		// string, so the next click on any item counts as a change.
		currentMode = getSelectedMode();
	}

	//	The {@code createItems} method creates a menu item for each menu label
	// and adds them into the menu.
	private void createItems() {
		for (int i = 0; i < viewModeLabels.length; ++i) {
			JRadioButtonMenuItem menuItem = new JRadioButtonMenuItem(viewModeLabels[i]);
			// This object listens to every item, and actionPerformed tells them apart by their
			// text.
			menuItem.addActionListener(this);
			viewMenu.add(menuItem);
			menuItems.add(menuItem);
		}
	}

	//	The {@code setItemsEnabled} method enables/disables all menu items
	private void setItemsEnabled(boolean enable) {
		Iterator i = menuItems.iterator();
		while (i.hasNext()) {
			JRadioButtonMenuItem menuItem = (JRadioButtonMenuItem) i.next();
			menuItem.setEnabled(enable);
		}
	}

	//	The {@code getSelectedMode} method identifies which item is selected
	//	and returns the corresponding label
	private String getSelectedMode() {
		String selectedMode = "";
		Iterator i = menuItems.iterator();
		while (i.hasNext()) {
			JRadioButtonMenuItem menuItem = (JRadioButtonMenuItem) i.next();
			logger.debug("menuItem: " + menuItem.getText() + " selected: " + menuItem.isSelected());
			if (menuItem.isSelected()) {
				selectedMode = menuItem.getText();
				// Only the first selected item counts, in menu order.
				break;
			}
		}
		logger.debug("Current mode is: " + selectedMode);
		return selectedMode;
	}

	//	The {@code switchView} method switches the view to the given mode
	private void switchView(String mode) {
		logger.info("Switching to view: " + mode);
		// Crawl is matched exactly, while list and tree ignore case.
		if (mode.equals(crawlViewLabel)) {
			viewSwitcher.disable();
		} else if (mode.equalsIgnoreCase(listViewLabel)) {
			viewSwitcher.clear();
		} else if (mode.equalsIgnoreCase(treeViewLabel)) {
			viewSwitcher.enable();
		} else {
			// An unrecognised label falls back to the same action as the crawl view, with a
			// warning logged.
			logger.warn("Request to switch into unknown view mode: " + mode + ", switching to crawl view");
			viewSwitcher.disable();
		}
	}

	private String loadSavedMode() {
		// The crawl label is passed along with the request for the saved mode.
		return crawlControl.getMode(crawlViewLabel);
	}

}
