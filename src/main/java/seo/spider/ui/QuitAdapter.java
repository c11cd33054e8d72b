/*
 * Handles the Mac Quit menu command by logging the click, cancelling the system quit, and asking
 * an exit confirmer, with the main window as saver, whether to exit.
 */
package seo.spider.ui;

import com.apple.eawt.AppEvent.QuitEvent;
import com.apple.eawt.QuitHandler;
import com.apple.eawt.QuitResponse;

import java.awt.Component;

import seo.spider.ui.app.MainWindow;
import uk.co.mivotor.utils.logging.UserEventLogger;

final class QuitAdapter implements QuitHandler {

	final Component parent;
	final UIStateCoordinator coordinator;
	final boolean onDevMachine;
	final MainWindow mainWindow;

	QuitAdapter(final Component parent, UIStateCoordinator coord,
			final boolean onDevMachine, final MainWindow mainWindow) {
		this.parent = parent;
		coordinator = coord;
		this.onDevMachine = onDevMachine;
		this.mainWindow = mainWindow;
	}

	@Override
	public void handleQuitRequestWith(QuitEvent qe,
			QuitResponse response) {
		UserEventLogger.logUserClick("Application Menu->Quit");
		// Cancelling first stops the system from quitting on its own and leaves the exit to the
		// confirmer.
		response.cancelQuit();
		ExitConfirmer confirmer = new ExitConfirmer(parent, coordinator,
			onDevMachine);
		confirmer.setSaver(mainWindow);
		confirmer.confirmExit();
	}
}
