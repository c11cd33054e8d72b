/*
 * Combines progress reports from the Analytics and Search Console services into one weighted
 * figure for the spider listener. The constructor registers one observer on each service, keyed by
 * that service's account name. The observers push every callback onto the shared executor, where
 * progress tasks call updateProgress and result tasks reach the ResultsListener. updateProgress
 * keeps the latest Progress per account name and recomputes the total over the manager's component
 * list each time.
 */
package seo.spider.google.service;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.spider.SpiderListener;

import uk.co.mivotor.utils.utils.Progress;

public class ProgressAggregator {
    static final Logger logger = LogManager.getLogger(ProgressAggregator.class);
    /**
     * Holds the latest Progress per account name, so a later report for the same name replaces the
     * earlier one.
     */
    private final Map progressByKey;
    final ExecutorService executor;
    final SpiderListener spider;
    final ResultsListener listener;
    private final List components;

    public ProgressAggregator(ExecutorService executor, SpiderListener spider, ResultsListener listener,
                              GoogleServiceManager manager) {
        this.progressByKey = new HashMap();

        manager.getAnalytics().addListener(
                new AnalyticsRequestObserver(this, manager.getAnalytics().getAccountName()));
        manager.getSearchConsole().addListener(
                new SearchConsoleRequestObserver(this, manager.getSearchConsole().getAccountName()));
        this.components = manager.getComponents();
        this.executor = executor;
        this.spider = spider;
        this.listener = listener;
        // This check runs only when assertions are enabled; GoogleServiceManager adds exactly two
        // components.
        assert components.size() == 2;
    }

    /**
     * Each connected component gets an equal share: two connected give 0.5 and one gives 1.0. With
     * none connected the weight falls back to 1.0 instead of dividing by zero.
     */
    private float computeWeight() {
        int activeCount = 0;
        for (Object obj : components) {
            GoogleService service = (GoogleService) obj;
            if (service.isConnected()) {
                ++activeCount;
            }
        }
        return activeCount == 0 ? 1.0f : (1.0f / activeCount);
    }

    /**
     * Looks up the service's current account name, the same value its observer was given as a key
     * at construction. A missing entry counts as 0.
     */
    private float getComponentProgress(GoogleService service) {
        float progressVal = 0.f;
        Progress progress = (Progress) progressByKey.get(service.getAccountName());
        if (progress != null) {
            progressVal = progress.getProgressAsFloat();
        }
        return progressVal;
    }

    /**
     * Update overall progress based on all components and their connected accounts. Calculate fraction to weight each
     * account by then add component and call spiderListener.onProgress.
     */
    final void updateProgress(String key, Progress progress) {
        // Example: with both services connected and stored progress of 0.4 and 0.8, the total is
        // 0.4*0.5 + 0.8*0.5 = 0.6. Every listed component adds its stored progress times the
        // weight, whether it is connected or not.
        progressByKey.put(key, progress);

        float fraction = computeWeight();
        float overallProgress = 0.f;
        for (Object obj : components) {
            GoogleService service = (GoogleService) obj;
            overallProgress += getComponentProgress(service) * fraction;
        }

        Progress updatedProgress = new Progress(overallProgress, "Google APIs");
        logger.debug("fraction: " + fraction + ", progress: " + progress + ", overallProgress: " + overallProgress + ", updatedProgress: " + updatedProgress);
        spider.onProgress(updatedProgress);
    }
}
