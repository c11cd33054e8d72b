package com.teamdev.jxbrowser.chromium;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One entry of a product manifest: "Name: value" lines.
 */
public class ProductEntry {
    private final Map<String, String> values = new LinkedHashMap<String, String>();

    public ProductEntry(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        String line;
        while ((line = reader.readLine()) != null) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                values.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
            }
        }
    }

    public String getValue(String name) {
        return values.get(name);
    }

    /**
     * The manifest reader keeps its names encoded; they are not decoded in this build, so reading
     * manifests fails here.
     */
    public static String decode(String encoded) {
        throw new UnsupportedOperationException("Encoded manifest names are not decoded.");
    }
}
