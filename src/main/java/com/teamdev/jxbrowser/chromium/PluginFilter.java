package com.teamdev.jxbrowser.chromium;

/**
 * Decides whether a plugin may run.
 */
public interface PluginFilter {

    boolean isPluginAllowed(PluginInfo pluginInfo);
}
