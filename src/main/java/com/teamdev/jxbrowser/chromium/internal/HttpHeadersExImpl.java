/*
 * Holds HTTP headers where each name maps to a list of values, stored in a TreeMap with
 * case-insensitive ordering so that "Accept" and "accept" are one entry. setHeader replaces the
 * list with a single value, setHeaders replaces it with a copy of the given list, and getHeader
 * returns the last value. getStringRepresentation and buildFromString convert to and from "Name:
 * value" lines. Every method that takes a name throws IllegalArgumentException when the name is
 * null or empty.
 */
package com.teamdev.jxbrowser.chromium.internal;

import com.teamdev.jxbrowser.chromium.HttpHeadersEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Pattern;

public class HttpHeadersExImpl implements HttpHeadersEx {
    /**
     * Lines are split only on CRLF, so a bare LF stays inside a line; empty pieces are skipped by
     * buildFromString.
     */
    private static final Pattern lineSeparatorPattern = Pattern.compile("\r\n");

    /**
     * When a name differing only in case is put, TreeMap keeps the key stored first and replaces
     * only its value. The first spelling is therefore what the string form and getHeaders show.
     */
    private final Map<String, LinkedList<String>> headerMap = new TreeMap<String, LinkedList<String>>(String.CASE_INSENSITIVE_ORDER);

    public HttpHeadersExImpl() {
    }

    /**
     * Construct a new set of headers with all previously set headers copied to the new instance.
     *
     * @param httpHeaders The {@link HttpHeadersEx} whose headers are to be copied.
     */
    public HttpHeadersExImpl(HttpHeadersEx httpHeaders) {
        // Each value list is copied into a new LinkedList, so later changes to the source lists do
        // not reach this instance.
        Map<String, List<String>> existingHeaders = httpHeaders.getHeaders();
        for (Map.Entry<String, List<String>> entry : existingHeaders.entrySet()) {
            headerMap.put(entry.getKey(), new LinkedList<String>(entry.getValue()));
        }
    }

    @Override
    public void setHeader(String name, String value) {
        if (name == null || name.isEmpty()) {
            throw new IllegalArgumentException("Header name cannot be null or empty.");
        }
        if (value == null) {
            throw new IllegalArgumentException("Header value cannot be null");
        }
        LinkedList<String> values = new LinkedList<String>();
        values.add(value);
        headerMap.put(name, values);
    }

    @Override
    public void setHeaders(String name, List<String> headerValues) {
        if (name == null || name.isEmpty()) {
            throw new IllegalArgumentException("Header name cannot be null or empty.");
        }
        if (headerValues == null) {
            throw new IllegalArgumentException("The headerValues parameter cannot be null");
        }
        this.headerMap.put(name, new LinkedList<String>(headerValues));
    }

    @Override
    public List<String> removeHeader(String name) {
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
    public Map<String, List<String>> getHeaders() {
        // The copy is a plain HashMap, so lookups on it are case-sensitive. Its value lists are
        // the same LinkedList objects held here, so changing them changes these headers.
        return new HashMap<String, List<String>>(this.headerMap);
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
        String value;
        if (containsHeader(name)) {
            LinkedList<String> values = headerMap.get(name);
            // The last element is returned, which is the value added most recently by
            // buildFromString or the last one in the list given to setHeaders.
            int index = values.size() - 1;
            value = values.get(index);
        } else {
            value = null;
        }
        return value;
    }

    @Override
    public List<String> getHeaders(String name) {
        if (name == null || name.isEmpty()) {
            throw new IllegalArgumentException("Header name cannot be null or empty.");
        }
        List<String> values;
        if (containsHeader(name)) {
            // The stored list itself is returned, not a copy, so a caller adding to it alters the
            // header. For an absent name a fresh empty list is returned, and changes to it are not
            // kept.
            values = headerMap.get(name);
        } else {
            values = new ArrayList<String>();
        }
        return values;
    }

    public String getStringRepresentation(String lineSeparator) {
        StringBuilder headersString = new StringBuilder();
        Set<Map.Entry<String, LinkedList<String>>> entries = headerMap.entrySet();
        for (Map.Entry<String, LinkedList<String>> entry : entries) {
            LinkedList<String> values = entry.getValue();
            for (String value : values) {
                headersString.append(entry.getKey());
                headersString.append(": ");
                headersString.append(value);
                headersString.append(lineSeparator);
            }
        }
        // Every value adds a trailing separator, so the last occurrence is always the one after
        // the final line. For Accept = [a, b] and "\r\n" the result is "Accept: a\r\nAccept: b";
        // with no headers it is "".
        int lastLineSeparatorPos = headersString.lastIndexOf(lineSeparator);
        if (lastLineSeparatorPos != -1) {
            headersString.delete(lastLineSeparatorPos, lastLineSeparatorPos + lineSeparator.length());
        }
        return headersString.toString();
    }

    public static HttpHeadersExImpl buildFromString(String headers) {
        HttpHeadersExImpl httpHeaders = new HttpHeadersExImpl();

        String[] headerLines = lineSeparatorPattern.split(headers);
        for (String headerLine : headerLines) {
            if (headerLine.isEmpty()) {
                continue;
            }
            int offset = headerLine.indexOf(':');
            if (offset != -1) {
                String name = headerLine.substring(0, offset);
                // The value starts two characters past the colon, skipping ": ". "Accept:
                // text/html" gives "text/html", while "X-A:" and "X-A: " both give "". A line that
                // starts with ':' yields an empty name, which the name checks reject with
                // IllegalArgumentException.
                String value = (offset + 2) >= headerLine.length() ? "" : headerLine.substring(offset + 2);
                if (!httpHeaders.containsHeader(name)) {
                    httpHeaders.setHeaders(name, new ArrayList<String>());
                }
                // Repeated names accumulate: the live list is appended to, and setHeaders then
                // stores a copy of it. So "A: 1\r\nA: 2" gives A = [1, 2].
                List<String> existingHeaders = httpHeaders.getHeaders(name);
                existingHeaders.add(value);
                httpHeaders.setHeaders(name, existingHeaders);
            }
        }

        return httpHeaders;
    }
}
