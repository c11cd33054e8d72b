package com.teamdev.jxbrowser.chromium;

/**
 * The headers of a request sent through a proxy, with how the proxy was chosen.
 */
public final class BeforeSendProxyHeadersParams extends SendHeadersParams {
    private final boolean proxyBypassed;
    private final boolean pacScriptUsed;
    private final ProxyType proxyType;
    private final HostPortPair proxyServer;

    public BeforeSendProxyHeadersParams(long requestId, String url, String method,
                                        HttpHeaders headers, HttpHeadersEx headersEx,
                                        boolean proxyBypassed, boolean pacScriptUsed,
                                        ProxyType proxyType, HostPortPair proxyServer) {
        super(requestId, url, method, headers, headersEx);
        this.proxyBypassed = proxyBypassed;
        this.pacScriptUsed = pacScriptUsed;
        this.proxyType = proxyType;
        this.proxyServer = proxyServer;
    }

    public boolean isProxyBypassed() {
        return proxyBypassed;
    }

    public boolean isPacScriptUsed() {
        return pacScriptUsed;
    }

    public ProxyType getProxyType() {
        return proxyType;
    }

    public HostPortPair getProxyServer() {
        return proxyServer;
    }
}
