package seo.spider.ui;

import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.chart.XYChart;
import javafx.scene.effect.Glow;
import javafx.scene.input.MouseEvent;

/**
 * Highlights a chart node and asks the owning chart to show its popup at the mouse position.
 */
class ChartDataMouseHandler implements EventHandler
{
    /** The chart node to highlight. */
    final Node node;

    /** The data this event handler corresponds to. */
    final XYChart.Data data;

    final ChartView owner;

    /**
     * Highlights a chart node and opens its popup. Register it only for mouse events, because
     * handle casts every event to MouseEvent.
     */
    ChartDataMouseHandler(ChartView owner, Node n, XYChart.Data d)
    {
        this.owner = owner;
        node = n;
        data = d;
    }

    public void onMouseClicked(MouseEvent ignored)
    {
        node.setEffect(new Glow());
        node.setStyle("-fx-border-color: white; -fx-border-width: 3; -fx-border-style: dashed;");
        // The X value must be a String. The popup is placed at the event's coordinates, relative
        // to the event source.
        owner.showPopup((String)data.getXValue(), node, ignored.getX(), ignored.getY());
    }

    @Override
    public void handle(Event event) {
        onMouseClicked((MouseEvent) event);
    }
}
