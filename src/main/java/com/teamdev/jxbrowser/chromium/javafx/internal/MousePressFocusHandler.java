/*
 * Requests JavaFX focus for the view on each mouse press, deferred with Platform.runLater so the
 * request runs after the current event dispatch finishes.
 */
package com.teamdev.jxbrowser.chromium.javafx.internal;

import javafx.application.Platform;
import javafx.event.EventHandler;
import javafx.scene.input.MouseEvent;

final class MousePressFocusHandler implements EventHandler<MouseEvent> {

    final LightWeightWidgetView view;

    MousePressFocusHandler(LightWeightWidgetView view) {
        this.view = view;
    }

    @Override
    public void handle(MouseEvent event) {
        Platform.runLater(new Runnable() {
            public void run() {
                view.requestFocus();
            }
        });
    }

}
