/*
 * Embeds a JavaFX chart in a Swing JFXPanel. Every scene change is queued with Platform.runLater,
 * and the chart objects are built inside those queued tasks, so they are created on the JavaFX
 * thread. showChart records a key for what it draws and skips redrawing when a call repeats it;
 * clear drops the scene and the key. Each bar gets handlers for mouse enter and exit, which use
 * showPopup and hidePopup to show one label at a time. A click handler is added only for bars that
 * can open a report.
 */
package seo.spider.ui;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.embed.swing.JFXPanel;
import javafx.geometry.Point2D;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.chart.BarChart;
import javafx.scene.chart.CategoryAxis;
import javafx.scene.chart.Chart;
import javafx.scene.chart.NumberAxis;
import javafx.scene.chart.PieChart;
import javafx.scene.chart.XYChart;
import javafx.scene.control.Label;
import javafx.stage.Popup;

import javax.swing.JComponent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.seoelements.OverviewChartData;
import uk.co.mivotor.utils.swing.ZoomScaler;

/**
 * A JavaFX bar or pie chart inside a Swing component. Bars show their label while the mouse is over
 * them, and clicking a bar whose extra value is a SeoElementFilterItem opens that filter.
 */
public class ChartView {

	private static final Logger logger = LogManager.getLogger(ChartView.class);

	/**
	 * Opens the results of an element's filter.
	 */
	public interface ReportOpener {
		void openReport(String elementName, String filterLabel);
	}

	final ReportOpener reportOpener;
	private final JFXPanel panel = new JFXPanel();
	private Popup popup;
	/**
	 * What is drawn now, so an unchanged chart is not built again.
	 */
	private List<Object> shown = new ArrayList<>();

	ChartView(ReportOpener reportOpener) {
		this.reportOpener = reportOpener;
		panel.setMinimumSize(ZoomScaler.newDimension(0, 0));
		panel.setPreferredSize(ZoomScaler.newDimension(200, 200));
	}

	JComponent getComponent() {
		return panel;
	}

	void clear() {
		shown = new ArrayList<>();
		// Resetting the key makes the next showChart draw even if it repeats the chart shown
		// before the clear.
		Platform.runLater(() -> panel.setScene(null));
	}

	/**
	 * Draws the chart unless it is already drawn with the same values. Extras may hold nulls.
	 */
	void showChart(OverviewChartData.ChartType type, String cssPath, String title, List<String> labels,
			List<Integer> values, List<Object> extras) {
		// The key holds the type, the title, the labels and the values. Extras and the CSS path
		// are left out, so a call that changes only those draws nothing new; e.g. a second call
		// with the same type, title, labels ["200", "404"] and values [5, 1] returns at once.
		List<Object> data = new ArrayList<>();
		data.add(type);
		data.add(title);
		data.addAll(labels);
		data.addAll(values);
		if (data.equals(shown)) {
			return;
		}
		shown = data;
		Platform.runLater(() -> {
			Chart chart = type == OverviewChartData.ChartType.PIE ? createPie(labels, values) : createBars(labels, values, extras);
			chart.setTitle(title);
			chart.setLegendVisible(false);
			chart.setAnimated(false);
			Scene scene = new Scene(chart);
			// With no CSS path, or a path that finds no resource, the chart is still shown,
			// unstyled, and a warning is logged.
			URL css = cssPath == null ? null : ChartView.class.getResource(cssPath);
			if (css != null) {
				scene.getStylesheets().add(css.toExternalForm());
			} else {
				logger.warn("Chart stylesheet " + cssPath + " not found");
			}
			panel.setScene(scene);
		});
	}

	/**
	 * Shows text beside the node; x and y are in the node's coordinates.
	 */
	void showPopup(String text, Node node, double x, double y) {
		// Only one popup exists at a time: the previous one is hidden before a new one is made.
		hidePopup();
		// localToScreen gives null when the node is not in a shown window; in that case no popup
		// appears.
		Point2D screen = node.localToScreen(x, y);
		if (screen != null && node.getScene() != null) {
			Label label = new Label(text);
			label.setStyle("-fx-background-color: white; -fx-border-color: gray; -fx-padding: 3;");
			popup = new Popup();
			popup.getContent().add(label);
			// Placed 10 pixels right of and 10 pixels below the given point, in screen
			// coordinates.
			popup.show(node.getScene().getWindow(), screen.getX() + 10, screen.getY() + 10);
		}
	}

	void hidePopup() {
		if (popup != null) {
			popup.hide();
			popup = null;
		}
	}

	private Chart createPie(List<String> labels, List<Integer> values) {
		ObservableList<PieChart.Data> slices = FXCollections.observableArrayList();
		// Labels and values are paired by index, so values must hold at least as many entries as
		// labels.
		for (int i = 0; i < labels.size(); i++) {
			slices.add(new PieChart.Data(labels.get(i), values.get(i)));
		}
		return new PieChart(slices);
	}

	private Chart createBars(List<String> labels, List<Integer> values, List<Object> extras) {
		BarChart<String, Number> chart = new BarChart<>(new CategoryAxis(), new NumberAxis());
		XYChart.Series<String, Number> series = new XYChart.Series<>();
		for (int i = 0; i < labels.size(); i++) {
			// Extras are paired by index as well; a null extra gives a bar with no extra value.
			series.getData().add(new XYChart.Data<>(labels.get(i), values.get(i), extras.get(i)));
		}
		chart.getData().add(series);
		// Bar nodes are created when the series joins the chart, so handlers can be attached only
		// after the add above; a bar that still has no node gets no handlers.
		for (XYChart.Data<String, Number> d : series.getData()) {
			Node node = d.getNode();
			if (node != null) {
				node.setOnMouseEntered(new ChartDataMouseHandler(this, node, d));
				node.setOnMouseExited(new NodeMouseExitHandler(this, node));
				// A bar is clickable only when an opener was given and its extra value is a
				// SeoElementFilterItem.
				if (reportOpener != null && d.getExtraValue() instanceof SeoElementFilterItem) {
					node.setOnMouseClicked(new ChartDataActionHandler(this, d));
				}
			}
		}
		return chart;
	}
}
