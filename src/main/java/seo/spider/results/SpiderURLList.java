/*
 * Ordered list of SpiderURLs tied to a DisplayStrategy2 and a SpiderURLListener. The strategy
 * supplies columns, settings and cell values and is updated as each URL is appended; the listener
 * is told of additions, removals and clears. The add, replace, update and metrics methods wrap
 * their work in task objects and pass them to runSafely, which queues them on the Swing event
 * thread when the listener is active and runs them at once otherwise. The append, insert and
 * remove methods change the list directly. Only mList is serialized; listener and factory are
 * transient and come back null after deserialization.
 */
package seo.spider.results;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import javax.swing.SwingUtilities;

import seo.spider.data.SpiderURL;
import seo.spider.display.DisplayStrategy2;
import seo.spider.google.searchconsole.GSCResults;
import seo.spider.googleanalytics.GAMetricsTable;

public class SpiderURLList
    implements Serializable
{
    private static final long serialVersionUID = 1L;
    /**
     * Starts as the no-op listener, so tasks run immediately until an active listener is set.
     */
    transient SpiderURLListener listener = new NoOpSpiderURLListener();
    private List mList = new ArrayList();
    transient DisplayStrategy2 factory;

    public SpiderURLList(DisplayStrategy2 factory)
    {
        this.factory = factory;
    }

    public synchronized DisplayStrategy2 getFactory()
    {
        return this.factory;
    }

    public synchronized List getUrls()
    {
        // Returns the strategy's columns, not the URLs in mList.
        return this.factory.getColumns();
    }

    public synchronized LinkedHashMap getUrlMap()
    {
        return this.factory.getSettings();
    }

    public synchronized void setListener(SpiderURLListener listener)
    {
        this.listener = listener;
    }

    public synchronized void resetListener()
    {
        this.listener = new NoOpSpiderURLListener();
    }

    public synchronized void replaceUrl(SpiderURL oldUrl, SpiderURL newUrl)
    {
        runSafely(new PairUpdateTask(this, oldUrl, newUrl));
    }

    /**
     * Inserts before the first element equal to existingUrl, or appends if there is none. onAdded
     * always reports index size-1: inserting X before A in [A,B] gives [X,A,B] and onAdded(X, 2,
     * 3).
     */
    public synchronized void insertUrlBefore(SpiderURL existingUrl, SpiderURL newUrl)
    {
        int index = this.mList.indexOf(existingUrl);
        if (index != -1)
            this.mList.add(index, newUrl);
        else
            this.mList.add(newUrl);
        this.factory.updateUrlResults(newUrl, this.listener);
        int size = this.mList.size();
        this.listener.onAdded(newUrl, size - 1, size);
    }

    public synchronized void addUrl(SpiderURL url)
    {
        runSafely(new UrlUpdateTask(this, url));
    }

    /**
     * The strategy is updated before the listener is told, with the new URL at the last index.
     */
    public synchronized void appendUrl(SpiderURL url)
    {
        this.mList.add(url);
        this.factory.updateUrlResults(url, this.listener);
        int size = this.mList.size();
        this.listener.onAdded(url, size - 1, size);
    }

    public synchronized void addAllUrls(SpiderURLList members)
    {
        runSafely(new ListUpdateTask(this, members));
    }

    /**
     * Reads members' internal list directly and appends each URL in turn, firing one onAdded per
     * URL.
     */
    public synchronized void appendAllUrls(SpiderURLList members)
    {
        for (Iterator iterator = members.mList.iterator(); iterator.hasNext();)
        {
            SpiderURL url = (SpiderURL)iterator.next();
            appendUrl(url);
        }
    }

    public synchronized void updateUrl(SpiderURL url)
    {
        runSafely(new UrlRemoveTask(this, url));
    }

    /**
     * Removes the first equal element. Removing B from [A,B,C] gives onRemoved(B, 1, 2). An absent
     * URL causes no change and no event.
     */
    public synchronized void removeUrl(SpiderURL spiderURL)
    {
        int index = this.mList.indexOf(spiderURL);
        if (index != -1)
        {
            this.mList.remove(index);
            this.listener.onRemoved(spiderURL, index, this.mList.size());
        }
    }

    public synchronized int size()
    {
        return this.mList.size();
    }

    public synchronized boolean isEmpty()
    {
        return this.mList.isEmpty();
    }

    public synchronized SpiderURL getUrl(int i)
    {
        return (SpiderURL) this.mList.get(i);
    }

    /**
     * Also resets the strategy and fires onCleared, so columns and views start empty again.
     */
    public synchronized void clear()
    {
        this.mList.clear();
        this.factory.reset();
        this.listener.onCleared();
    }

    public synchronized Object getUrlValue(int i, int column)
    {
        return getValue(getUrl(i), column);
    }

    public synchronized Object getValue(SpiderURL url, int column)
    {
        return this.factory.getValue(url, column);
    }

    public synchronized void addMetrics(GAMetricsTable metrics)
    {
        runSafely(new GAMetricsTask(this, metrics));
    }

    public synchronized void addSearchConsoleResults(GSCResults searchConsoleResults)
    {
        runSafely(new GSCResultsTask(this, searchConsoleResults));
    }

    @Override
    public String toString()
    {
        return "SpiderURLList [mList=" + this.mList + "]";
    }

    /**
     * When the listener is active, the task is queued on the Swing event thread, so the caller
     * returns before the change is applied.
     */
    public void runSafely(Runnable task)
    {
        if (this.listener.isActive())
            SwingUtilities.invokeLater(task);
        else
            task.run();
    }
}
