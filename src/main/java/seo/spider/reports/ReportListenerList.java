/*
 * Forwards each ReportListener callback to every registered listener in the order they were added,
 * so a group of listeners can be passed wherever one listener is expected.
 */
package seo.spider.reports;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import seo.spider.spider.StateStoreUpdateData;

public class ReportListenerList
    implements ReportListener
{
    /**
     * Kept in the order added; duplicates are allowed, so a listener added twice receives each
     * event twice.
     */
    private final List listeners = new LinkedList();

    public void addListener(ReportListener listener)
    {
        this.listeners.add(listener);
    }

    @Override
    public void onProgress(StateStoreUpdateData sud)
    {
        for (Iterator iterator = this.listeners.iterator(); iterator.hasNext();)
        {
            ReportListener listener = (ReportListener) iterator.next();
            listener.onProgress(sud);
        }
    }

    @Override
    public void onFinished()
    {
        for (Iterator iterator = this.listeners.iterator(); iterator.hasNext();)
        {
            ReportListener listener = (ReportListener) iterator.next();
            listener.onFinished();
        }
    }

    @Override
    public void onReportWritten(ReportName description)
    {
        for (Iterator iterator = this.listeners.iterator(); iterator.hasNext();)
        {
            ReportListener listener = (ReportListener) iterator.next();
            listener.onReportWritten(description);
        }
    }
}
