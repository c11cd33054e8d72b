/*
 * Decides whether to end the application when the main window closes, asking first if a crawl is
 * running or, when saving is enabled, if results are unsaved.
 */
package seo.spider.ui;

import java.awt.Component;

import javax.swing.JOptionPane;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.ui.menu.SaveAction;
import seo.spider.util.UserAgentDefaults;

public class ExitConfirmer {

	private static final Logger logger = LogManager.getLogger(SEOSpiderUI.class.getName());

	private final Component parent;
	private final UIStateCoordinator state;
	private final boolean hasSaveOption;
	private SaveAction saver;

	public ExitConfirmer(Component parent, UIStateCoordinator uiState, boolean hasSaveOption) {

		this.parent = parent;
		this.state = uiState;
		this.hasSaveOption = hasSaveOption;
		this.saver = null;
	}

	public void setSaver(SaveAction saver) {

		this.saver = saver;
	}

	public void confirmExit() {
		boolean exit = true;
		// A running spider takes precedence, so the unsaved-data prompt is not shown in that case.
		if (state.isSpiderRunning()) {
			int result = JOptionPane.showConfirmDialog(parent, "The spider is still running, exit anyway?",
					UserAgentDefaults.getAppName(), JOptionPane.YES_NO_OPTION);
			// Only Yes exits; No or closing the dialog keeps the application running.
			exit = (result == JOptionPane.YES_OPTION);

		} else if (hasSaveOption && state.hasUnsavedResults()) {

			int result = JOptionPane.showConfirmDialog(parent, "You have unsaved data, save changes before exit?",
					UserAgentDefaults.getAppName(), JOptionPane.YES_NO_CANCEL_OPTION);
			// Only No exits; Yes saves and leaves the window open, and Cancel or closing the
			// dialog does nothing.
			exit = (result == JOptionPane.NO_OPTION);
			logger.info("Data not saved, exit anyway? " + exit);
			if (result == JOptionPane.YES_OPTION) {

				saver.save();
			}
		}
		if (exit) {

			logger.info("Main window closed");
			System.exit(0);
		}
	}
}
