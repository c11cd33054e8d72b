/*
 * Handles a click on a chart data point by opening a report whose URL is the element name from the
 * point's extra value and whose title is its X value.
 */
package seo.spider.ui;

import java.awt.EventQueue;

import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.chart.XYChart;
import javafx.scene.input.MouseEvent;

class ChartDataActionHandler implements EventHandler
{
    /**
     * The data that triggered this event.
     */
    final XYChart.Data data;
    final ChartView owner;

    ChartDataActionHandler(ChartView owner, XYChart.Data d)
    {
        this.owner = owner;
        data = d;
    }

    public void onDataClicked(MouseEvent ignored)
    {
        String url = ((SeoElementFilterItem) data.getExtraValue()).getSeoElement().getName();
        String title = (String)data.getXValue();
        // The open is queued on the AWT event queue, off the JavaFX thread that delivers the
        // click.
        EventQueue.invokeLater(new OpenUrlTask(this, url, title));
    }

    @Override
    public void handle(Event event) {
        onDataClicked((MouseEvent)event);
    }


}
