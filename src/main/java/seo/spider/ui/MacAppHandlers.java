/*
 * Registers about, open-file and quit handlers with the Mac application object, each an adapter
 * that forwards to the main window; the quit adapter also gets the parent component, the state
 * coordinator and the real-machine flag to confirm the exit.
 */
package seo.spider.ui;

import com.apple.eawt.Application;

import java.awt.Component;

import seo.spider.ui.app.MainWindow;

/**
 * Facility for easily combining basic Mac OS application handlers.
 * 
 * @see MacOsUtils
 */
public class MacAppHandlers {

	/**
	 * Requires the com.apple.eawt classes at runtime.
	 */
	public static void install(Component parent, MainWindow mainWindow,
			UIStateCoordinator coord, boolean realMachine) {
		installAboutHandler(mainWindow);
		installOpenFileHandler(mainWindow);
		installQuitHandler(parent, mainWindow, coord, realMachine);
	}

	private static void installOpenFileHandler(MainWindow mainWindow) {
			Application.getApplication().setOpenFileHandler(
			new OpenFilesAdapter(mainWindow));
	}

	private static void installAboutHandler(MainWindow mainWindow) {
			Application.getApplication().setAboutHandler(
			new AboutAdapter(mainWindow));
	}

	private static void installQuitHandler(Component parent, MainWindow mainWindow,
			UIStateCoordinator coord, boolean realMachine) {
			Application
				.getApplication()
				.setQuitHandler(
					new QuitAdapter(parent, coord, realMachine,
						mainWindow));
	}
}
