package com.teamdev.jxbrowser.chromium.javafx.internal;

import com.teamdev.jxbrowser.chromium.internal.ipc.Channel;

import javafx.event.EventHandler;
import javafx.scene.input.DragEvent;
import javafx.scene.input.MouseEvent;

/**
 * Drag and drop between a JavaFX view and its page. Dropping onto the page is not passed on; a
 * drag that starts in the page stays with the engine.
 */
final class DragAndDropSupport {

    private final Channel channel;
    private volatile boolean dragAndDropEnabled =
            Boolean.parseBoolean(System.getProperty("jxbrowser.chromium.dnd.enabled", "true"));

    DragAndDropSupport(Channel channel) {
        this.channel = channel;
    }

    EventHandler<DragEvent> getDragListener() {
        return new EventHandler<DragEvent>() {
            @Override
            public void handle(DragEvent event) {
                if (!dragAndDropEnabled || channel.isClosed()) {
                    event.consume();
                }
            }
        };
    }

    /**
     * Returns true when the event belongs to a drag and must not reach the page as a plain mouse
     * event.
     */
    boolean handleMouseDragEvent(MouseEvent event) {
        return dragAndDropEnabled && event.getEventType() == MouseEvent.DRAG_DETECTED;
    }

    boolean isDragAndDropEnabled() {
        return dragAndDropEnabled;
    }

    void setDragAndDropEnabled(boolean enabled) {
        this.dragAndDropEnabled = enabled;
    }
}
