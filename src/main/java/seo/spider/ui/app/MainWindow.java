package seo.spider.ui.app;

import java.io.File;

import seo.spider.ui.menu.SaveAction;

/**
 * The main window as the native application menu sees it: About, opening a file and saving.
 */
public interface MainWindow extends SaveAction {

	void openFile(File file);

	void showAbout();
}
