package com.teamdev.jxbrowser.chromium;

import java.util.List;

/**
 * The plugins of a browser, and the filter deciding which may run.
 */
public interface PluginManager {

    void setPluginFilter(PluginFilter filter);

    PluginFilter getPluginFilter();

    List<PluginInfo> getPluginsInfo();

    boolean isNPAPIPluginsSupported();
}
