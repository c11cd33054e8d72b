package seo.spider.spider;

import java.io.Serializable;

/**
 * A URL waiting in the queue, with the level it was found at, how often it was crawled, the
 * length of the redirect chain that led to it and whether to fetch it in escaped-fragment form.
 */
public class QueueURL implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String mUrl;
    private int mLevel;
    private final int mCrawlCount;
    private final int mRedirectCount;
    private final boolean mForceEscapedForm;

    public QueueURL(String url, int level) {
        this(url, level, 0, 0, false);
    }

    public QueueURL(String url, int level, int crawlCount, int redirectCount, boolean forceEscapedForm) {
        mUrl = url;
        mLevel = level;
        mCrawlCount = crawlCount;
        mRedirectCount = redirectCount;
        mForceEscapedForm = forceEscapedForm;
    }

    public String getUrl() {
        return mUrl;
    }

    public int getLevel() {
        return mLevel;
    }

    public void setLevel(int level) {
        mLevel = level;
    }

    public int getCrawlCount() {
        return mCrawlCount;
    }

    public int getRedirectCount() {
        return mRedirectCount;
    }

    public boolean isForceEscapedForm() {
        return mForceEscapedForm;
    }
}
