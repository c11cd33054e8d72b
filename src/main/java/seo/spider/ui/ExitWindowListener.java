package seo.spider.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import uk.co.mivotor.utils.logging.UserEventLogger;

/**
 * Closing the main window goes through the exit confirmation; the frame itself does nothing on
 * close.
 */
public class ExitWindowListener extends WindowAdapter {

	private final ExitConfirmer exitConfirmer;

	public ExitWindowListener(ExitConfirmer exitConfirmer) {
		this.exitConfirmer = exitConfirmer;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		UserEventLogger.logUserClick("Main Window->Close");
		exitConfirmer.confirmExit();
	}
}
