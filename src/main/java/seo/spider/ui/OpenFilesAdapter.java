/*
 * Forwards a Mac open-files request to the main window; only the first file is opened, and an
 * empty list does nothing.
 */
package seo.spider.ui;

import com.apple.eawt.AppEvent.OpenFilesEvent;
import com.apple.eawt.OpenFilesHandler;

import java.io.File;
import java.util.List;

import seo.spider.ui.app.MainWindow;

final class OpenFilesAdapter implements OpenFilesHandler {
	final MainWindow mainWindow;

	OpenFilesAdapter(MainWindow mainWindow) {
			this.mainWindow = mainWindow;
	}

	@Override
	public void openFiles(OpenFilesEvent ofe) {
		List files = ofe.getFiles();
		if (!files.isEmpty()) {
			mainWindow.openFile((File) files.get(0));
		}
	}
}
