/*
 * Runnable that, when executed, calls start on the spider commands with the start data given at
 * construction.
 */
package seo.spider.spider;

public class StartSpiderTask implements Runnable
{
    private SpiderStartData startData;
    private SpiderCommands spider;

    public StartSpiderTask( SpiderStartData startData, SpiderCommands spider )
    {
        this.startData = startData;
        this.spider = spider;
    }

    @Override
    public void run()
    {
        spider.start( startData );
    }

}
