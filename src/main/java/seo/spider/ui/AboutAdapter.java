/*
 * Forwards the Mac application menu's About request to the main window, which shows its about
 * view.
 */
package seo.spider.ui;

import com.apple.eawt.AboutHandler;
import com.apple.eawt.AppEvent.AboutEvent;

import seo.spider.ui.app.MainWindow;

final class AboutAdapter implements AboutHandler {
	final MainWindow mainWindow;

	AboutAdapter(MainWindow mainWindow) {
		this.mainWindow = mainWindow;
	}

	@Override
	public void handleAbout(AboutEvent ae) {
		mainWindow.showAbout();
	}
}
