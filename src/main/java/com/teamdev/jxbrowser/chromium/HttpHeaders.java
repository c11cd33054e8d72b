package com.teamdev.jxbrowser.chromium;

import java.util.Map;

/**
 * HTTP headers with one value per name.
 *
 * @deprecated use {@link HttpHeadersEx}, which keeps every value of a name
 */
@Deprecated
public interface HttpHeaders {

    void setHeader(String name, String value);

    String removeHeader(String name);

    void removeAll();

    Map<String, String> getHeaders();

    boolean containsHeader(String name);

    String getHeader(String name);
}
