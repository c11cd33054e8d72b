/*
 * Holds four serializable CrawlOptions settings: ignore trailing slashes in URLs (on by default),
 * ignore letter case (off by default), limit results (on by default), and the limit itself, which
 * the caller supplies. equals compares all four fields, and hashCode throws on every call, so
 * instances can't be used as hash keys.
 */
package seo.spider.config;

import java.io.Serializable;

import uk.co.mivotor.utils.utils.NumberFormat;

public class DefaultGeneralApiConfig implements Serializable, CrawlOptions {

    private static final long serialVersionUID = 1L;

    private boolean mIgnoreUrlTrailingSlash = true;
    private boolean mIgnoreUrlCase = false;
    private boolean mLimitMaxResults = true;      // option to switch on and off limiting
    /**
     * Set only through the constructor and setMaxResults. Neither checks the range, so zero or
     * negative values are stored as given.
     */
    private int mMaxResults;                    // the max results to bring back

    /**
     * The cap has no default of its own, so each caller chooses it.
     */
    public DefaultGeneralApiConfig(int defaultMaxResults) {
        mMaxResults = defaultMaxResults;
    }

    @Override
    public boolean isIgnoreUrlTrailingSlash() {
        return mIgnoreUrlTrailingSlash;
    }

    @Override
    public void setIgnoreUrlTrailingSlash(boolean shouldIgnoreTrailingSlash) {
        mIgnoreUrlTrailingSlash = shouldIgnoreTrailingSlash;
    }

    @Override
    public boolean isIgnoreUrlCase() {
        return mIgnoreUrlCase;
    }

    @Override
    public void setIgnoreUrlCase(boolean shouldInsensitiveCase) {
        mIgnoreUrlCase = shouldInsensitiveCase;
    }

    @Override
    public boolean isLimitMaxResults() {
        return mLimitMaxResults;
    }

    @Override
    public void setLimitMaxResults(boolean shouldLimitResults) {
        mLimitMaxResults = shouldLimitResults;
    }

    @Override
    public int getMaxResults() {
        return mMaxResults;
    }

    @Override
    public void setMaxResults(int maxResults) {
        mMaxResults = maxResults;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof DefaultGeneralApiConfig)) {
            return false;
        }

        DefaultGeneralApiConfig other = (DefaultGeneralApiConfig) o;

        // Two configs with limiting off but different caps still compare unequal, because the cap
        // is compared even when it is unused.
        return mIgnoreUrlTrailingSlash == other.mIgnoreUrlTrailingSlash
                && mIgnoreUrlCase == other.mIgnoreUrlCase
                && mLimitMaxResults == other.mLimitMaxResults
                && mMaxResults == other.mMaxResults;
    }

    @Override
    public int hashCode() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String toString() {
        final String newline = System.getProperty("line.separator");
        return "DefaultGeneralApiConfig [" +
                newline + "mIgnoreUrlTrailingSlash=" + mIgnoreUrlTrailingSlash +
                newline + "mIgnoreUrlCase=" + mIgnoreUrlCase +
                newline + "mLimitMaxResults=" + mLimitMaxResults +
                newline + "mMaxResults=" + NumberFormat.DEV.format(mMaxResults) +
                "]";
    }
}
