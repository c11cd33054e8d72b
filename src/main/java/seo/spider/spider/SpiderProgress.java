/*
 * Derives a progress fraction from three queue counts. Completed over the total goes to Progress,
 * and active and waiting together count as incomplete.
 */
package seo.spider.spider;

import uk.co.mivotor.utils.utils.Progress;

/**
 * Crawl progress from the queue counts: completed, active and waiting URLs.
 */
public class SpiderProgress extends Progress {

    private final int mCompleted;
    private final int mActive;
    private final int mWaiting;

    public SpiderProgress(int completed, int active, int waiting) {
        // The value is a fraction in 0..1, not a percentage. For example, 30 completed, 10 active
        // and 60 waiting gives 0.3.
        super(percent(completed, completed + active + waiting), "");
        mCompleted = completed;
        mActive = active;
        mWaiting = waiting;
    }

    private static float percent(int completed, int total) {
        // An empty queue gives 0 instead of the NaN that 0f/0 would produce.
        return total == 0 ? 0f : (float) completed / total;
    }

    public int getCompleted() {
        return mCompleted;
    }

    public int getIncomplete() {
        return mActive + mWaiting;
    }

    public int getTotal() {
        return mCompleted + getIncomplete();
    }

    @Override
    public String toString() {
        return "SpiderProgress [completed=" + mCompleted + ", active=" + mActive + ", waiting=" + mWaiting + "]";
    }
}
