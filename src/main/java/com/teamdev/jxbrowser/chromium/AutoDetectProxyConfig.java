package com.teamdev.jxbrowser.chromium;

/**
 * The proxy settings are detected automatically.
 */
public class AutoDetectProxyConfig extends ProxyConfig {
}
