package com.teamdev.jxbrowser.chromium;

/**
 * The headers of a request sent through a proxy; the proxy details are not kept.
 */
public final class BeforeSendProxyHeadersParams extends SendHeadersParams {
    public BeforeSendProxyHeadersParams(long requestId, String url, String method,
                                        HttpHeaders headers, HttpHeadersEx headersEx,
                                        boolean proxyBypassed, boolean pacScriptUsed,
                                        ProxyType proxyType, HostPortPair proxyServer) {
        super(requestId, url, method, headers, headersEx);
    }
}
