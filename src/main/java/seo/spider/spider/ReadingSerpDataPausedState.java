/*
 * Spider state held while SERP line reading is paused. It keeps the SERP data, the index of the
 * next line and the same stopwatch, so resuming builds a new reading state at that exact position.
 * Clearing moves to the no-data idle state, and a remove message deletes URLs from the SERP
 * results while staying paused.
 */
package seo.spider.spider;

import seo.spider.time.StopWatch;

public class ReadingSerpDataPausedState extends SpiderState
{

    private final SpiderSerpData serpData;
    private final int lineIndex;
    private final StopWatch stopWatch;

    public ReadingSerpDataPausedState( SpiderCallbacks spider, SpiderSerpData serpData, int lineIndex, StopWatch stopWatch )
    {
        super( spider, "SpiderReadingSERPDataPausedState" );
        this.serpData = serpData;
        this.lineIndex = lineIndex;
        this.stopWatch = stopWatch;
    }

    @Override
    public void onEnter()
    {

    }

    @Override
    public void onResume()
    {
        // The new reading state's constructor calls start on this same stopwatch, which the
        // reading state paused before handing over.
        owner.handleResult( new ReadingSerpDataState( owner, serpData, lineIndex, stopWatch ) );
    }

    @Override
    public void onClear()
    {
        owner.handleResult( new SpiderNoDataIdleState( owner ) );
    }

    @Override
    public void onRemove(ReSpiderData spiderReSpiderData)
    {
       serpData.getSerpResults().removeUrls(spiderReSpiderData.getUrlsToRespider());
    }

}
