package com.teamdev.jxbrowser.chromium;

import java.util.List;

/**
 * A plugin known to the engine.
 */
public final class PluginInfo {
    public PluginInfo(String name, String version, String description, String fileName,
                      List<String> mimeTypes, PluginType type) {
    }
}
