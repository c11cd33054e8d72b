/*
 * Opens the report for a clicked chart point through the chart's report opener; the click handler
 * queues it on the AWT event queue.
 */
package seo.spider.ui;

class OpenUrlTask implements Runnable
{
    final String url;
    final String title;
    final ChartDataActionHandler parent;

    OpenUrlTask(ChartDataActionHandler parent, String url, String title)
    {
        this.parent = parent;
        this.url = url;
        this.title = title;
    }

    public void run()
    {
        parent.owner.reportOpener.openReport(url, title);
    }

}
