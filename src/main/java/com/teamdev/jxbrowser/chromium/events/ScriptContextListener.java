package com.teamdev.jxbrowser.chromium.events;

/**
 * Learns when script contexts are created and destroyed.
 */
public interface ScriptContextListener {

    void onScriptContextCreated(ScriptContextEvent event);

    void onScriptContextDestroyed(ScriptContextEvent event);
}
