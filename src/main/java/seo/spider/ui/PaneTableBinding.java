package seo.spider.ui;

import javax.swing.JPanel;
import javax.swing.JTable;

/**
 * A table of the overview pane and the panel holding it.
 */
class PaneTableBinding {

	final JTable table;
	final JPanel component;

	PaneTableBinding(CrawlOverviewPane pane, JTable table, JPanel component) {
		this.table = table;
		this.component = component;
		TableCopyMenu.install(table);
	}
}
