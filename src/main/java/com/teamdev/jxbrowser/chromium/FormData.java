/*
 * Wraps a map from field name to its list of values as an upload body of type FORM_URL_ENCODED,
 * with lookups that never return null and equality based on the map's contents.
 */
package com.teamdev.jxbrowser.chromium;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * An application/x-www-form-urlencoded request body: names with their values, in order.
 */
public class FormData implements UploadData {
    private final Map<String, List<String>> data;

    public FormData(Map<String, List<String>> data) {
        // The map is kept by reference, not copied, so the caller's later changes show through
        // here.
        this.data = data;
    }

    public Set<String> getPairKeys() {
        // Returns the map's own key set, so its order is whatever the given map keeps.
        return data.keySet();
    }

    public List<String> getPairValues(String key) {
        List<String> values = data.get(key);
        // An unknown key yields a fresh empty list, so callers need not check for null and adding
        // to that list leaves the form unchanged.
        return values != null ? values : new ArrayList<String>();
    }

    @Override
    public UploadDataType getType() {
        return UploadDataType.FORM_URL_ENCODED;
    }

    @Override
    public boolean equals(Object o) {
        // The exact class must match and the maps must be equal by Map.equals, so value order
        // within each name matters.
        return o != null && o.getClass() == getClass() && data.equals(((FormData) o).data);
    }

    @Override
    public int hashCode() {
        return data.hashCode();
    }
}
