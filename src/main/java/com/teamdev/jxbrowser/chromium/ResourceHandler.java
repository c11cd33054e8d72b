package com.teamdev.jxbrowser.chromium;

/**
 * Decides whether a resource may be loaded.
 */
public interface ResourceHandler {

    boolean canLoadResource(ResourceParams params);
}
