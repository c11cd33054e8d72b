/*
 * Holds HTTP headers with one value per name, in a TreeMap ordered case-insensitively. Names that
 * differ only in case are one entry, and a later setHeader replaces the earlier value.
 * getStringRepresentation writes "Name: value" lines in that order, and buildFromString parses
 * CRLF-separated lines back, with the last line for a repeated name winning. Names must be
 * non-empty and values non-null, otherwise IllegalArgumentException is thrown.
 */
package com.teamdev.jxbrowser.chromium.internal;

import com.teamdev.jxbrowser.chromium.HttpHeaders;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Pattern;

public class HttpHeadersImpl implements HttpHeaders {
    private static final Pattern lineSeparatorPattern = Pattern.compile("\r\n");

    /**
     * On a put with a name differing only in case, the first spelling stays as the key while its
     * value is replaced.
     */
    private final Map<String, String> headerMap = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);

    @Override
    public void setHeader(String name, String value) {
        if (name == null || name.isEmpty()) {
            throw new IllegalArgumentException("Header name cannot be null or empty.");
        }
        if (value == null) {
            throw new IllegalArgumentException("Header value cannot be null");
        }
        headerMap.put(name, value);
    }

    @Override
    public String removeHeader(String name) {
        if (name == null || name.isEmpty()) {
            throw new IllegalArgumentException("Header name cannot be null or empty.");
        }
        return headerMap.remove(name);
    }

    @Override
    public void removeAll() {
        headerMap.clear();
    }

    @Override
    public Map<String, String> getHeaders() {
        // The copy is a HashMap, so it loses both case-insensitive lookup and sorted order.
        return new HashMap<String, String>(this.headerMap);
    }

    @Override
    public boolean containsHeader(String name) {
        if (name == null || name.isEmpty()) {
            throw new IllegalArgumentException("Header name cannot be null or empty.");
        }
        return headerMap.containsKey(name);
    }

    @Override
    public String getHeader(String name) {
        if (name == null || name.isEmpty()) {
            throw new IllegalArgumentException("Header name cannot be null or empty.");
        }
        return headerMap.get(name);
    }

    public String getStringRepresentation(String lineSeparator) {
        StringBuilder headersString = new StringBuilder();
        Set<Map.Entry<String, String>> entries = headerMap.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            headersString.append(entry.getKey());
            headersString.append(": ");
            headersString.append(entry.getValue());
            headersString.append(lineSeparator);
        }
        // The last separator is always the one after the final pair, so trimming it leaves no
        // trailing break. "A" = "1" and "b" = "2" with "\r\n" give "A: 1\r\nb: 2"; no headers give
        // "".
        int lastLineSeparatorPos = headersString.lastIndexOf(lineSeparator);
        if (lastLineSeparatorPos != -1) {
            headersString.delete(lastLineSeparatorPos, lastLineSeparatorPos + lineSeparator.length());
        }
        return headersString.toString();
    }

    public static HttpHeadersImpl buildFromString(String headers) {
        HttpHeadersImpl httpHeaders = new HttpHeadersImpl();

        String[] headerLines = lineSeparatorPattern.split(headers);
        for (String headerLine : headerLines) {
            if (headerLine.isEmpty()) {
                continue;
            }
            int offset = headerLine.indexOf(':');
            if (offset != -1) {
                String name = headerLine.substring(0, offset);
                // Starting two characters past the colon skips ": ", so "Host: x" gives "x" and
                // "Host:" gives "". Because setHeader replaces, "A: 1\r\nA: 2" leaves A = "2".
                String value = (offset + 2) >= headerLine.length() ? "" : headerLine.substring(offset + 2);
                httpHeaders.setHeader(name, value);
            }
        }

        return httpHeaders;
    }
}
