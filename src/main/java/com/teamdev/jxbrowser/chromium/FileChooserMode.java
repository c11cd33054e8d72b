package com.teamdev.jxbrowser.chromium;

/**
 * What a file chooser selects, in the engine's numbering.
 */
public enum FileChooserMode {
    Open, OpenMultiple, OpenFolder, Save;

    public static FileChooserMode valueOf(int value) {
        return values()[value];
    }
}
