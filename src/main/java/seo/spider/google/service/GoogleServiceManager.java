/*
 * Builds the Analytics service and the Search Console manager from one SpiderConfig and keeps both
 * in the components list, Analytics first. Lifecycle calls fan out to the components in that
 * order. SpiderStateNotifier reads components and spider directly, and ProgressAggregator takes
 * the same list through getComponents. components is a raw list whose elements are cast to
 * ServiceComponent or GoogleService where they are used.
 */
package seo.spider.google.service;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import seo.spider.config.SpiderConfig;
import seo.spider.google.searchconsole.SearchConsoleManager;
import seo.spider.googleanalytics.GoogleAnalyticsService;
import seo.spider.spider.SpiderListener;

public class GoogleServiceManager {
    private final GoogleAnalyticsService analytics;
    private final SearchConsoleManager searchConsole;
    /**
     * Package-private so that SpiderStateNotifier can iterate it; getComponents returns this same
     * list, not a copy.
     */
    final List components; // list of { GAService, SearchConsoleService }
    /**
     * Starts as null and is set through setSpider. SpiderStateNotifier calls onFlag on it, so it
     * must be set before a state listener fires.
     */
    SpiderListener spider;

    public GoogleServiceManager(SpiderConfig spiderConfig) {
        this.components = new ArrayList<>();
        spider = null;
        this.analytics = new GoogleAnalyticsService(spiderConfig);
        this.searchConsole = new SearchConsoleManager(spiderConfig);

        this.components.add(this.analytics);
        this.components.add(this.searchConsole);
    }

    public GoogleAnalyticsService getAnalytics() {
        return analytics;
    }

    public SearchConsoleManager getSearchConsole() {
        return searchConsole;
    }

    public List getComponents() {
        return components;
    }

    /**
     * Passes the same list to each component in list order. An exception from one component ends
     * the loop before the later components run.
     */
    public void onAccountsSelected(List accounts) {
        for (Object obj : components) {
            ServiceComponent component = (ServiceComponent) obj;
            component.onAccountsSelected(accounts);
        }
    }

    public void pauseAll() {
        for (Object obj : components) {
            ServiceComponent component = (ServiceComponent) obj;
            component.pause();
        }
    }

    public void onAccountsDeselected(List accounts) {
        for (Object obj : components) {
            ServiceComponent component = (ServiceComponent) obj;
            component.onAccountsDeselected(accounts);
        }
    }

    public void resumeAll() {
        for (Object obj : components) {
            ServiceComponent component = (ServiceComponent) obj;
            component.resume();
        }
    }

    public void stopAll() {
        for (Object obj : components) {
            ServiceComponent component = (ServiceComponent) obj;
            component.stop();
        }
    }

    /**
     * Stops at the first running component and returns false when none is running.
     */
    public boolean isAnyRunning() {
        boolean anyRunning = false;
        for (Object obj : components) {
            ServiceComponent component = (ServiceComponent) obj;
            if (component.isRunning()) {
                anyRunning = true;
                break;
            }
        }
        return anyRunning;
    }

    /**
     * Create listener instances which detect global changes to connected components and notify the spider flag
     */
    public ServiceStateListener createStateListener() {
        return new SpiderStateNotifier(this);
    }

    /**
     * Create an observer instance to track and aggregate progress of connected components
     */
    public ProgressAggregator createTracker(ExecutorService executor, SpiderListener spiderListener, ResultsListener listener) {
        return new ProgressAggregator(executor, spiderListener, listener, this);
    }

    public void setSpider(SpiderListener listener) {
        this.spider = listener;
    }
}
