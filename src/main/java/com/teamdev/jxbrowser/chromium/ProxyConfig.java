package com.teamdev.jxbrowser.chromium;

/**
 * How a browser context reaches the network.
 */
public abstract class ProxyConfig {
}
