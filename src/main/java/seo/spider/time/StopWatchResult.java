/*
 * Turns a millisecond duration into whole hours, minutes and seconds for display, and into
 * fractional seconds. All values are computed once in the constructor, so the object never changes
 * after it is built.
 */
package seo.spider.time;

import java.io.Serializable;

public class StopWatchResult implements Serializable {


    /** The current serialVersionUID value for this class */
    private static final long serialVersionUID = 1L;
    private final long mDurationInMiliSeconds;
    private final long mHours, mMinutes, mSeconds;
    private final double mTotalInSeconds;

    /**
     * Class that represents the result of a timing operation
     */
    public StopWatchResult(long durationInMiliSeconds) {

        mDurationInMiliSeconds = durationInMiliSeconds;

        mHours = durationInMiliSeconds / (1000 * 60 * 60);
        mMinutes = (durationInMiliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        // For example, 3,723,500 ms gives 1 hr, 2 mins and 3 secs. The leftover 500 ms shows only
        // in the millisecond and fractional totals.
        mSeconds = ((durationInMiliSeconds % (1000 * 60 * 60)) % (1000 * 60)) / (1000);
        // Dividing by 1000.0 keeps the millisecond fraction, so 3,723,500 ms gives 3723.5.
        mTotalInSeconds = mDurationInMiliSeconds / 1000.0;
    }

    public long getTotalInMilliSeconds() {
        return mDurationInMiliSeconds;
    }

    public double getTotalInSeconds() {
        return mTotalInSeconds;
    }

    @Override
    public String toString() {

        return mHours + " hrs " + mMinutes + " mins " + mSeconds + " secs (" + mDurationInMiliSeconds + ")";

    }
}
