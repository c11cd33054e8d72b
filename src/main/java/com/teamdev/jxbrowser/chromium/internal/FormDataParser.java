/*
 * Parses a URL-encoded form string back into FormData. The text is split on '&', and each token is
 * cut at its first '=' into a decoded name and value. Values are gathered per name in a
 * LinkedHashMap, so names keep the order of their first appearance: "a=1&b=2&a=3" maps a to [1, 3]
 * and b to [2].
 */
package com.teamdev.jxbrowser.chromium.internal;

import com.teamdev.jxbrowser.chromium.FormData;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class FormDataParser {

    public static FormData parse(String formData) {
        Map<String, List<String>> data = new LinkedHashMap<String, List<String>>();
        // StringTokenizer skips empty tokens, so "a=1&&b=2" yields just two pairs.
        StringTokenizer st = new StringTokenizer(formData, "&");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
            String key = extractName(token);
            String value = extractValue(token);
            if (!data.containsKey(key)) {
                data.put(key, new ArrayList<String>());
            }
            data.get(key).add(value);
        }
        return new FormData(data);
    }

    private static String extractName(String token) {
        String name = "";
        // A token with no '=' gets "" for both name and value, so all such tokens are collected
        // under the empty name.
        int pos = token.indexOf('=');
        if (pos != -1) {
            String encodedName = token.substring(0, pos);
            try {
                name = URLDecoder.decode(encodedName, "UTF-8");
            } catch (UnsupportedEncodingException ignored) {
            } catch (IllegalArgumentException e) {
                // URLDecoder rejects malformed escapes such as "%zz" with
                // IllegalArgumentException; in that case the raw, undecoded text is kept.
                name = encodedName;
            }
        }
        return name;
    }

    private static String extractValue(String token) {
        String value = "";
        int pos = token.indexOf('=');
        if (pos != -1) {
            // Only the first '=' splits the token, so "k=a=b" gives the value "a=b".
            String encodedValue = token.substring(pos + 1);
            try {
                value = URLDecoder.decode(encodedValue, "UTF-8");
            } catch (UnsupportedEncodingException ignored) {
            } catch (IllegalArgumentException e) {
                value = encodedValue;
            }
        }
        return value;
    }

}
