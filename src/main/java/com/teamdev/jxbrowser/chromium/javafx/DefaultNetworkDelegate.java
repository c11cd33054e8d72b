package com.teamdev.jxbrowser.chromium.javafx;

/**
 * The network delegate of JavaFX browsers: the same defaults as the Swing one, nothing changed
 * and authentication cancelled.
 */
public class DefaultNetworkDelegate extends com.teamdev.jxbrowser.chromium.swing.DefaultNetworkDelegate {
}
