package com.teamdev.jxbrowser.chromium.swing.internal;

import java.awt.Dimension;
import java.awt.Rectangle;

/**
 * Learns that the widget repainted a part (dirtyRect) of its image of the given size.
 */
public interface LightWeightWidgetListener {

    void onRepaint(Rectangle dirtyRect, Dimension size);
}
