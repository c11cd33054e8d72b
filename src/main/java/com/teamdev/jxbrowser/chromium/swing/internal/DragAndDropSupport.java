/*
 * Holds drag-and-drop state for one Swing component and wires AWT drag-and-drop to it.
 * registerDragGestureHandler attaches a DropTarget using the supplied drop listener and a
 * copy-only gesture recognizer, and unregisterDragGestureHandler detaches both. When a gesture is
 * recognized, the inner handler starts a drag only if outside code has already set dragStarted and
 * supplied data through the setters. In that case it wraps the data in a BrowserTransferable and
 * sets dragGestureRecognized.
 */
package com.teamdev.jxbrowser.chromium.swing.internal;

import com.teamdev.jxbrowser.chromium.internal.BrowserTransferable;
import com.teamdev.jxbrowser.chromium.internal.DragAndDropData;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetListener;

/**
 * The class to discover Drag operations from remote Chromium process.
 */
public class DragAndDropSupport {
  private final DropTargetListener dropTargetListener;
  private final DragSourceListener dragSourceListener;

  private final DragGestureListener dragGestureListener;
  /**
   * Must be set true by outside code before a gesture arrives, otherwise recognized gestures are
   * ignored.
   */
  private boolean dragStarted;
  /**
   * Set true by the gesture handler once it has started a drag.
   */
  private boolean dragGestureRecognized;
  private DropTarget dropTarget;
  private DragGestureRecognizer dragGestureRecognizer;

  /**
   * Payload for the next drag; a drag starts only while this is non-null.
   */
  private DragAndDropData data;

  /**
   * The flag that enables Drag and Drop feature in Java SWING.
   */
  private boolean dragAndDropEnabled =
    Boolean.valueOf(System.getProperty("jxbrowser.chromium.dnd.enabled", "true"));


  public DragAndDropSupport(DropTargetListener dropTargetListener, DragSourceListener dragSourceListener) {
    this.dropTargetListener = dropTargetListener;
    this.dragSourceListener = dragSourceListener;
    dragGestureListener = new DragGestureHandler();
  }

  public void registerDragGestureHandler(Component component) {
    // When headless or disabled, nothing is created, so a later unregister finds null references
    // and does nothing.
    if (GraphicsEnvironment.isHeadless() || !isDragAndDropEnabled()) {
      return;
    }
    // Only ACTION_COPY gestures are recognized, and the DropTarget sits on the same component, so
    // that component both accepts drops and starts drags.
    DragSource ds = new DragSource();
    dropTarget = new DropTarget(component, dropTargetListener);
    dragGestureRecognizer = ds.createDefaultDragGestureRecognizer(component,
      DnDConstants.ACTION_COPY,
      dragGestureListener);
  }

  /**
   * The null checks let this run even when registration was skipped. The recognizer reference is
   * cleared, but dropTarget stays referenced, only detached from its component.
   */
  public void unregisterDragGestureHandler() {
    if (dragGestureRecognizer != null) {
      dragGestureRecognizer.removeDragGestureListener(dragGestureListener);
      dragGestureRecognizer = null;
    }
    if (dropTarget != null) {
      dropTarget.removeDropTargetListener(dropTargetListener);
      dropTarget.setComponent(null);
    }
  }

  public void setData(DragAndDropData data) {
    this.data = data;
  }

  public DragAndDropData getData() {
    return data;
  }

  public void setDragStarted(boolean dragStarted) {
    this.dragStarted = dragStarted;
  }

  public boolean isDragStarted() {
    return dragStarted;
  }

  /**
   * Changing this after registration does not add or remove the recognizer. It only makes the
   * gesture handler return early.
   */
  public void setDragAndDropEnabled(boolean dragAndDropEnabled) {
    this.dragAndDropEnabled = dragAndDropEnabled;
  }

  public boolean isDragAndDropEnabled() {
    return dragAndDropEnabled;
  }

  public boolean isDragGestureRecognized() {
    return dragGestureRecognized;
  }

  public void setDragGestureRecognized(boolean dragGestureRecognized) {
    this.dragGestureRecognized = dragGestureRecognized;
  }

  final class DragGestureHandler implements DragGestureListener {

    /**
     * Reads the outer instance's fields directly, so values set through the setters are seen when
     * a gesture fires.
     */
    private DragAndDropSupport support = DragAndDropSupport.this;

    @Override
    public final void dragGestureRecognized(DragGestureEvent dge) {
      if (!support.dragAndDropEnabled) {
        return;
      }
      // Both the started flag and non-null data are required. A gesture without them starts no
      // drag and leaves dragGestureRecognized unchanged.
      if (support.dragStarted && support.data != null) {
        final Transferable transferable = new BrowserTransferable(support.data);

        DragSource dragSource = dge.getDragSource();
        dragSource.startDrag(dge,
          DragSource.DefaultCopyDrop,
          transferable,
          support.dragSourceListener);
        // This class only ever sets the flag to true; clearing it is left to callers of
        // setDragGestureRecognized.
        support.setDragGestureRecognized(true);
      }
    }

  }

}
