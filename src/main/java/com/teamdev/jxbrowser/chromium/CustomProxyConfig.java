package com.teamdev.jxbrowser.chromium;

/**
 * Proxy rules such as "http=foopy:80;ftp=foopy2", with the hosts that bypass them.
 */
public class CustomProxyConfig extends ProxyConfig {
    private final String proxyRules;
    private final String exceptions;

    public CustomProxyConfig(String proxyRules, String exceptions) {
        this.proxyRules = proxyRules;
        this.exceptions = exceptions;
    }

    public String getProxyRules() {
        return proxyRules;
    }

    public String getExceptions() {
        return exceptions;
    }
}
