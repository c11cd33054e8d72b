package com.teamdev.jxbrowser.chromium.swing.internal;

import java.awt.GraphicsEnvironment;

/**
 * The scale of the screen a widget is shown on.
 */
public final class DisplayInfo {

    public double getDeviceScaleFactor() {
        if (GraphicsEnvironment.isHeadless()) {
            return 1.0;
        }
        return GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice()
                .getDefaultConfiguration().getDefaultTransform().getScaleX();
    }
}
