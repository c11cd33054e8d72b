/*
 * Counts URL starts in two ways: a running total feeds the average since the start, and a deque of
 * start timestamps feeds the last-second rate. getPerformance combines both with the stopwatch's
 * elapsed time and caches the result as the last update. Starting and pausing the stopwatch are
 * left to the caller.
 */
package seo.spider.spider;

import java.io.Serializable;
import java.util.ArrayDeque;
import java.util.Deque;

import seo.spider.time.StopWatch;
import seo.spider.time.StopWatchResult;

/**
 * Times a crawl and counts URL starts. It is saved with a crawl, so a resumed crawl keeps its
 * elapsed time and last reported speed.
 */
public class SpiderPerformanceMonitor implements Serializable {

    private static final long serialVersionUID = 1L;

    private static final long WINDOW_MILLIS = 1000;

    private final StopWatch mStopWatch = new StopWatch();
    private long mUrlsStarted = 0;
    private SpiderPerformance mLastPerformance = new SpiderPerformance(0, 0);
    /**
     * Because it is transient, the deque is not saved. recentStarts() recreates it lazily when it
     * is null after loading, so the rate starts from empty on a resume.
     */
    private transient Deque mRecentStarts;

    public void start() {
        mStopWatch.start();
    }

    public void pause() {
        mStopWatch.pause();
    }

    public synchronized void recordStart() {
        mUrlsStarted++;
        recentStarts().addLast(System.currentTimeMillis());
    }

    /**
     * URLs started within the last second.
     */
    public synchronized double getUrlsPerSecond() {
        Deque starts = recentStarts();
        long cutOff = System.currentTimeMillis() - WINDOW_MILLIS;
        // Timestamps are added in order, so popping from the front leaves only starts in the last
        // 1000 ms. At now=5000 with starts at 3900, 4200 and 4500, the cut-off of 4000 drops 3900
        // and 2 is returned.
        while (!starts.isEmpty() && (Long) starts.peekFirst() < cutOff) {
            starts.removeFirst();
        }
        return starts.size();
    }

    public synchronized SpiderPerformance getPerformance() {
        double seconds = getElapsed().getTotalInSeconds();
        // With zero elapsed time the average is 0, which avoids dividing by zero. For example, 300
        // starts over 60 s gives 5.0.
        double average = seconds > 0 ? mUrlsStarted / seconds : 0;
        mLastPerformance = new SpiderPerformance(getUrlsPerSecond(), average);
        return mLastPerformance;
    }

    /**
     * Returns what the last getPerformance stored, or (0, 0) on a new monitor, without
     * recomputing. After loading, this is the saved speed.
     */
    public SpiderPerformance getLastPerformanceUpdate() {
        return mLastPerformance;
    }

    public StopWatchResult getElapsed() {
        return mStopWatch.getResult();
    }

    private Deque recentStarts() {
        if (mRecentStarts == null) {
            mRecentStarts = new ArrayDeque();
        }
        return mRecentStarts;
    }
}
