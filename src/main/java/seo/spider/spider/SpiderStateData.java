/*
 * Per-crawl state handed from one spider state to the next: the start data, the robots query
 * handler, the URL queue, a performance monitor, the Google progress tracker, a pause flag and a
 * memory monitor. The four-argument constructor starts a fresh performance monitor, while loading
 * from disk passes in the restored one.
 */
package seo.spider.spider;

import seo.spider.google.service.ProgressAggregator;
import seo.spider.robots.QueryHandler;

public class SpiderStateData
{

    private SpiderStartData startData;
    private QueryHandler graph;
    private QueueManager queue;
    /**
     * Public, mutable fields: holders read and replace these directly rather than through
     * accessors.
     */
    public SpiderPerformanceMonitor performanceMonitor;
    public boolean paused;
    public MemoryMonitor results;
    public ProgressAggregator googleService;


    public SpiderStateData( SpiderStartData startData, QueryHandler graph, QueueManager queue, ProgressAggregator googleService )
    {
        this( startData, graph, queue, new SpiderPerformanceMonitor(), googleService );
    }

    public SpiderStateData( SpiderStartData startData, QueryHandler graph, QueueManager queue, SpiderPerformanceMonitor performanceMonitor, ProgressAggregator googleService )
    {
        this.startData = startData;
        this.graph = graph;
        this.queue = queue;
        this.performanceMonitor = performanceMonitor;
        // Always starts false, even when a load restores into the paused state; the paused flag
        // there only selects which state is created.
        this.paused = false;
        // A new MemoryMonitor is created for each instance and is never taken from the caller.
        results = new MemoryMonitor();
        this.googleService = googleService;
    }

    public SpiderStartData getStartData()
    {
        return startData;
    }

    public QueryHandler getGraph()
    {
        return graph;
    }

    public QueueManager getQueue()
    {
        return queue;
    }


}
