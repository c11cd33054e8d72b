/*
 * Executor task that calls processLines once on the given SERP reading state, continuing from its
 * current line.
 */
package seo.spider.spider;

class SerpContinueTask implements Runnable
{
    final ReadingSerpDataState state;


    SerpContinueTask( ReadingSerpDataState state )
    {
        this.state = state;
    }

    @Override
    public void run()
    {
        state.processLines();
    }
}
