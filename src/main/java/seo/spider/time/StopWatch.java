package seo.spider.time;

import java.io.Serializable;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Class that represents a StopWatch, used to measure times and time periods
 * of operations.
 */
public class StopWatch implements Serializable {

    private static final Logger logger = LogManager.getLogger(StopWatch.class.getName());

    /** The current serialVersionUID value for this class */
    private static final long serialVersionUID = 1L;

    private long mStartTime = 0;
    private long mPreviouslyElapsedTime = 0;

    /**
     * Starts the stop watch, by recording the current time
     */
    public void start() {

        mStartTime = System.currentTimeMillis();
    }

    /**
     * Adds the time since the last start() to the running total. Call start() again before timing
     * resumes.
     */
    public void pause() {
        long endTime = System.currentTimeMillis();
        long elapsedTime = endTime - mStartTime;
        mPreviouslyElapsedTime += elapsedTime;
    }

    /**
     * Gets the result of timing from the time the watch was started to the time this method
     * was called, plus any previously elapsed time
     */
    public StopWatchResult getResult() {

        final long endTime = System.currentTimeMillis();
        if (endTime < mStartTime) {
            logger.warn(
                    "negative time drift, endTime = " + endTime + ", startTime = " + mStartTime
            );
        }

        // A wall-clock step backwards gives zero here instead of a negative duration; the warning
        // above records the drift.
        final long elapsedTime = Math.max(0, endTime - mStartTime);
        return new StopWatchResult(elapsedTime + mPreviouslyElapsedTime);
    }

    @Override
    public String toString() {
        return "StopWatch [mPreviouslyElapsedTime=" + mPreviouslyElapsedTime + ", mStartTime=" + mStartTime + "]";
    }
}
