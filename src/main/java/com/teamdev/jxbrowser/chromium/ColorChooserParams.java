/*
 * Holds a mutable color for a color chooser; the constructor and setColor both reject null with
 * IllegalArgumentException, so getColor never returns null.
 */
package com.teamdev.jxbrowser.chromium;

import java.awt.Color;

public class ColorChooserParams {
    private Color color;

    public ColorChooserParams(Color color) {
        if (color == null) {
            throw new IllegalArgumentException("The color parameter can't be null");
        }
        this.color = color;
    }

    public void setColor(Color color) {
        if (color == null) {
            throw new IllegalArgumentException("The color parameter can't be null");
        }
        this.color = color;
    }

    public Color getColor() {
        return color;
    }
}
