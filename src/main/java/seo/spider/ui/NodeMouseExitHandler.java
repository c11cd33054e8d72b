/*
 * Removes a chart node's highlight when the pointer leaves it, clearing the glow and border the
 * click handler set, and asks the owning chart to hide its popup.
 */
package seo.spider.ui;

import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.input.MouseEvent;

class NodeMouseExitHandler implements EventHandler
{
    final ChartView owner;

    /** The chart node whose highlight is removed. */
    final Node node;

    NodeMouseExitHandler(ChartView owner, Node n)
    {
        this.owner = owner;
        node = n;
    }

    public void onMouseExited(MouseEvent ignored)
    {
        node.setEffect(null);
        node.setStyle("-fx-border-width: 0");
        owner.hidePopup();
    }

    @Override
    public void handle(Event event) {
        onMouseExited((MouseEvent)event);
    }
}
