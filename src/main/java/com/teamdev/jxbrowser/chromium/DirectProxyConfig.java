package com.teamdev.jxbrowser.chromium;

/**
 * No proxy.
 */
public class DirectProxyConfig extends ProxyConfig {
}
