package com.teamdev.jxbrowser.chromium;

/**
 * The proxy is chosen by the proxy auto-config file at a URL.
 */
public class URLProxyConfig extends ProxyConfig {
    private final String proxyAutoConfigFileURL;

    public URLProxyConfig(String proxyAutoConfigFileURL) {
        this.proxyAutoConfigFileURL = proxyAutoConfigFileURL;
    }

    public String getProxyAutoConfigFileURL() {
        return proxyAutoConfigFileURL;
    }
}
