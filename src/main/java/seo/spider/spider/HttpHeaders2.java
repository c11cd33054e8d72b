/*
 * Stores multi-valued HTTP headers keyed case-insensitively, so "Link" and "link" reach the same
 * list. Values keep insertion order per name. getHeader returns the most recent value, or "" when
 * the name is absent. getHeaderValues returns the full list or an empty list, and
 * parseHeaderElements flattens every value of a name into parsed header elements.
 */
package seo.spider.spider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.apache.http.message.BasicHeaderValueParser;

public class HttpHeaders2 {

    private final Map headers = new TreeMap(String.CASE_INSENSITIVE_ORDER);


    /**
     * Null names are ignored, while a null value under a real name is still appended.
     */
    public void addHeader(String name, String value) {
        if (name != null) {
            ((List) headers.computeIfAbsent(name, t -> {
                        return new ArrayList();
                    })).add(value);
        }
    }

    public String getHeader(String name) {
        String result = "";
        List<String> stuff = (List<String>)headers.get(name);
        if (stuff != null) {
            result = stuff.get(stuff.size() - 1);
        }
        return result;
    }

    public List getHeaderValues(String name) {
        return (List)headers.getOrDefault(name, Collections.emptyList());
    }

    public List parseHeaderElements(String name) {
        return (List) getHeaderValues(name).stream()
            .flatMap(val -> Arrays.stream(BasicHeaderValueParser.parseElements((String) val, null)))
            .collect(Collectors.toList());
    }

}
