package seo.spider.spider;

import java.io.Serializable;

/**
 * Crawl speed at one moment: URLs started in the last second and the average since the start.
 */
public class SpiderPerformance implements Serializable {

    private static final long serialVersionUID = 1L;

    private final double mUrlsPerSecond;
    private final double mAverageUrlsPerSecond;

    public SpiderPerformance(double urlsPerSecond, double averageUrlsPerSecond) {
        mUrlsPerSecond = urlsPerSecond;
        mAverageUrlsPerSecond = averageUrlsPerSecond;
    }

    public double getUrlsPerSecond() {
        return mUrlsPerSecond;
    }

    public double getAverageUrlsPerSecond() {
        return mAverageUrlsPerSecond;
    }

    @Override
    public String toString() {
        return "SpiderPerformance [mUrlsPerSecond=" + mUrlsPerSecond + ", mAverageUrlsPerSecond=" + mAverageUrlsPerSecond + "]";
    }
}
