/*
 * Declares a set of HTTP headers in which one name may carry several values, with both
 * single-value and list views of a name.
 */
package com.teamdev.jxbrowser.chromium;

import java.util.List;
import java.util.Map;

/**
 * HTTP headers; a name can have several values.
 */
public interface HttpHeadersEx {

    void setHeader(String name, String value);

    void setHeaders(String name, List<String> values);

    List<String> removeHeader(String name);

    void removeAll();

    Map<String, List<String>> getHeaders();

    boolean containsHeader(String name);

    /**
     * Returns a single value for the name, while getHeaders(name) below returns every value.
     */
    String getHeader(String name);

    /**
     * The list counterpart of getHeader for one name.
     */
    List<String> getHeaders(String name);
}
