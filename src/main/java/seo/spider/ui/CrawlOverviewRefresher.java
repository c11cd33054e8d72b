/*
 * Runs on each tick of the overview pane's timer. It marks every tree node changed, breadth first,
 * so the tree redraws its labels, and it revalidates and repaints the depth, top-links and
 * response-time tables. It then rewrites the average response time label and refreshes the tree
 * data.
 */
package seo.spider.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.JTable;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Run by the overview pane's timer: redraws the counts of the tree, the tables, the average
 * response time and the charts.
 */
class CrawlOverviewRefresher implements ActionListener {

	private final CrawlOverviewPane pane;

	CrawlOverviewRefresher(CrawlOverviewPane pane) {
		this.pane = pane;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The node refresh is skipped when there is no tree or its model is not a
		// DefaultTreeModel; the rest still runs.
		if (pane.tree != null && pane.tree.getModel() instanceof DefaultTreeModel) {
			DefaultTreeModel model = (DefaultTreeModel) pane.tree.getModel();
			Enumeration nodes = ((DefaultMutableTreeNode) model.getRoot()).breadthFirstEnumeration();
			while (nodes.hasMoreElements()) {
				model.nodeChanged((DefaultMutableTreeNode) nodes.nextElement());
			}
		}
		refresh(pane.depthTable);
		refresh(pane.topLinksTable);
		refresh(pane.responseTimesTable);
		// The statistic is divided by 1000 and shown with two decimals, e.g. 1234 gives "1.23
		// seconds"; String.format follows the default locale, so the decimal mark may be a comma.
		double seconds = pane.results.getStatistics().getAverageResponseTime() / 1000.0;
		pane.avgResponseTimeLabel.setText("Average Response Time: " + String.format("%.2f", seconds) + " seconds");
		pane.treeData.refresh();
	}

	private static void refresh(JTable table) {
		if (table != null) {
			table.revalidate();
			table.repaint();
		}
	}
}
