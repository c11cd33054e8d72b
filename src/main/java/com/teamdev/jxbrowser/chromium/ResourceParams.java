/*
 * Immutable description of a resource about to load: its URL, request method and ResourceType,
 * fixed in the constructor and read through getters when passed to
 * ResourceHandler.canLoadResource.
 */
package com.teamdev.jxbrowser.chromium;

/**
 * A resource about to be loaded.
 */
public final class ResourceParams {
    private final String url;
    private final String method;
    private final ResourceType resourceType;

    public ResourceParams(String url, String method, ResourceType resourceType) {
        this.url = url;
        this.method = method;
        this.resourceType = resourceType;
    }

    public String getURL() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public ResourceType getResourceType() {
        return resourceType;
    }
}
