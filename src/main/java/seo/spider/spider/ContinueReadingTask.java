/*
 * Runnable that, when executed, tells the spider commands object to resume.
 */
package seo.spider.spider;

public class ContinueReadingTask implements Runnable
{
    private SpiderCommands spider;

    public ContinueReadingTask( SpiderCommands spider )
    {
        this.spider = spider;
    }

    @Override
    public void run()
    {
        spider.resume();
    }

}
