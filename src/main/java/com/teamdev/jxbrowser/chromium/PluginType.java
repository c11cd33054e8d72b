package com.teamdev.jxbrowser.chromium;

/**
 * How a plugin runs.
 */
public enum PluginType {
    IN_PROCESS, OUT_OF_PROCESS, BROWSER_PLUGIN, NPAPI;

    /**
     * Reads the engine's name ("in_process", "NPAPI"...), ignoring case.
     */
    public static PluginType fromString(String value) {
        return valueOf(value.trim().toUpperCase());
    }
}
