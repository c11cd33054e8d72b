/*
 * Immutable row holding one page's clicks, impressions, click-through rate and position, set once
 * in the constructor and only read afterwards.
 */
package seo.spider.google.searchconsole;

import java.io.Serializable;

/**
 * Search analytics totals for one page over the requested date range.
 */
public class GSCUrlMetrics implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String mUrl;
    private final int mClicks;
    private final int mImpressions;
    private final double mCtr;
    private final double mPosition;

    public GSCUrlMetrics(String url, int clicks, int impressions, double ctr, double position) {
        mUrl = url;
        mClicks = clicks;
        mImpressions = impressions;
        mCtr = ctr;
        mPosition = position;
    }

    /**
     * GSCResults.finish uses this as the key when it files the row in its URL lookup.
     */
    public String getUrl() {
        return mUrl;
    }

    public int getClicks() {
        return mClicks;
    }

    public int getImpressions() {
        return mImpressions;
    }

    /**
     * Stored as given; it is not derived from clicks and impressions here.
     */
    public double getCtr() {
        return mCtr;
    }

    public double getPosition() {
        return mPosition;
    }

    @Override
    public String toString() {
        return "GSCUrlMetrics [mUrl=" + mUrl + ", mClicks=" + mClicks + ", mImpressions=" + mImpressions
                + ", mCtr=" + mCtr + ", mPosition=" + mPosition + "]";
    }
}
