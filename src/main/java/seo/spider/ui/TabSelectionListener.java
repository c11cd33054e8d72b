package seo.spider.ui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Brings the charts of the overview tab just chosen up to date.
 */
class TabSelectionListener implements ChangeListener {

	private final CrawlOverviewPane pane;

	TabSelectionListener(CrawlOverviewPane pane) {
		this.pane = pane;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		pane.treeData.refresh();
	}
}
