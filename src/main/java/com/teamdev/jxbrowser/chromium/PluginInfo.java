package com.teamdev.jxbrowser.chromium;

import java.util.List;

/**
 * A plugin known to the engine.
 */
public final class PluginInfo {
    private final String name;
    private final String version;
    private final String description;
    private final String fileName;
    private final List<String> mimeTypes;
    private final PluginType type;

    public PluginInfo(String name, String version, String description, String fileName,
                      List<String> mimeTypes, PluginType type) {
        this.name = name;
        this.version = version;
        this.description = description;
        this.fileName = fileName;
        this.mimeTypes = mimeTypes;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getDescription() {
        return description;
    }

    public String getFileName() {
        return fileName;
    }

    public List<String> getMimeTypes() {
        return mimeTypes;
    }

    public PluginType getType() {
        return type;
    }
}
