package seo.spider.ui;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.tree.DefaultMutableTreeNode;

import seo.spider.results.ResultsManager;
import seo.spider.results.ResultsStatistics;
import seo.spider.seoelements.OverviewChartData;
import seo.spider.seoelements.OverviewElement;

/**
 * The charts of the overview pane: under the tree, a chart of the filters (but the first, "All")
 * of the element selected in it; on the Site Structure and Response Times tabs, bar charts of their tables.
 */
public class TreeDataModel {

	private static final String BAR_CSS = "/css/bar_chart_graph.css";

	private final ResultsManager results;
	private final ChartView elementChart;
	private final ChartView depthChart = new ChartView(null);
	private final ChartView responseTimesChart = new ChartView(null);
	private SeoTreeNavigator navigator;
	private JSplitPane splitPane;
	private Component depthPanel;
	private Component responseTimesPanel;
	private DefaultMutableTreeNode elementNode;

	TreeDataModel(ResultsManager results) {
		this.results = results;
		elementChart = new ChartView((elementName, filterLabel) -> {
			if (navigator != null) {
				navigator.selectNestedPath(elementName, filterLabel);
			}
		});
	}

	void setNavigator(SeoTreeNavigator navigator) {
		this.navigator = navigator;
	}

	/**
	 * @return the tree view above the element chart
	 */
	JComponent wrapTreeView(JScrollPane treeView) {
		splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, treeView, elementChart.getComponent());
		splitPane.setOneTouchExpandable(true);
		splitPane.setContinuousLayout(true);
		splitPane.setResizeWeight(0.6);
		return splitPane;
	}

	JSplitPane getSplitPane() {
		return splitPane;
	}

	void setDepthPanel(JPanel panel) {
		depthPanel = panel;
		panel.add(depthChart.getComponent());
	}

	void setResponseTimesPanel(Object panel) {
		responseTimesPanel = (Component) panel;
		((JComponent) panel).add(responseTimesChart.getComponent());
	}

	/**
	 * Charts the filters of the element held by the node.
	 */
	void showElementNode(DefaultMutableTreeNode node) {
		elementNode = node;
		refresh();
	}

	void clear() {
		elementNode = null;
		elementChart.clear();
	}

	/**
	 * Redraws the charts that are on screen, where their values changed.
	 */
	void refresh() {
		if (elementNode != null && elementNode.getUserObject() instanceof OverviewElement && elementChart.getComponent().isShowing()) {
			OverviewElement element = (OverviewElement) elementNode.getUserObject();
			List<String> labels = new ArrayList<>();
			List<Integer> values = new ArrayList<>();
			List<Object> extras = new ArrayList<>();
			// The first filter holds all of the element's URLs, the total the others are parts of.
			for (int i = 1; i < elementNode.getChildCount(); i++) {
				Object item = ((DefaultMutableTreeNode) elementNode.getChildAt(i)).getUserObject();
				if (item instanceof SeoElementFilterItem) {
					SeoElementFilterItem filterItem = (SeoElementFilterItem) item;
					labels.add(filterItem.getSummary());
					values.add(filterItem.getCount());
					extras.add(filterItem);
				}
			}
			OverviewChartData chartData = element.getChartData();
			elementChart.showChart(chartData.getChartType(), chartData.getCssPath(), element.getName(), labels, values, extras);
		}
		ResultsStatistics statistics = results.getStatistics();
		if (depthPanel != null && depthPanel.isShowing()) {
			showBuckets(depthChart, "Crawl Depth", statistics.getCountBuckets(), statistics.getCountBuckets().length, false);
		}
		if (responseTimesPanel != null && responseTimesPanel.isShowing()) {
			showBuckets(responseTimesChart, "Response Times (Seconds)", statistics.getResponseTimeBuckets(),
					statistics.getResponseTimeMaxBucket(), true);
		}
	}

	/**
	 * Bucket i is labelled "i", or "i-(i+1)" for ranges; the last bucket "i+".
	 */
	private static void showBuckets(ChartView chart, String title, int[] buckets, int count, boolean ranges) {
		List<String> labels = new ArrayList<>();
		List<Integer> values = new ArrayList<>();
		List<Object> extras = new ArrayList<>();
		for (int i = 0; i < count; i++) {
			labels.add(i == buckets.length - 1 ? i + "+" : ranges ? i + "-" + (i + 1) : Integer.toString(i));
			values.add(buckets[i]);
			extras.add(null);
		}
		chart.showChart(OverviewChartData.ChartType.BAR, BAR_CSS, title, labels, values, extras);
	}
}
