package seo.spider.google.searchconsole;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The search analytics rows of one query. Rows are collected as they arrive; finish() keys them by
 * page URL, matched with the given comparator (so URL case or a trailing slash may be ignored).
 * Where several rows match one key the first row, the one with most clicks, is kept.
 */
public class GSCResults implements Serializable, Iterable {

    private static final long serialVersionUID = 1L;

    private final List<GSCUrlMetrics> mRows = new ArrayList<>();
    private final Map<String, GSCUrlMetrics> mMetrics;

    public GSCResults(Comparator urlComparator) {
        mMetrics = new TreeMap<>(urlComparator);
    }

    public void addRows(List rows) {
        mRows.addAll(rows);
    }

    /**
     * Moves the collected rows into the URL lookup.
     */
    public void finish() {
        for (GSCUrlMetrics row : mRows) {
            mMetrics.putIfAbsent(row.getUrl(), row);
        }
        mRows.clear();
    }

    /**
     * Null until finish() has run, or when no row matches.
     */
    public GSCUrlMetrics get(String url) {
        return mMetrics.get(url);
    }

    /**
     * Iterates Map.Entry of page URL to GSCUrlMetrics.
     */
    @Override
    public Iterator iterator() {
        return mMetrics.entrySet().iterator();
    }

    @Override
    public String toString() {
        return "GSCResults [rows=" + mRows.size() + ", urls=" + mMetrics.size() + "]";
    }
}
