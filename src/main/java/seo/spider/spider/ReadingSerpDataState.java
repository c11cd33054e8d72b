/*
 * Turns parsed SERP file lines into result URLs one line per executor task. onActivate starts the
 * crawl on the SERP results and calls processLines, which reads a single line, then either
 * finishes or schedules a SerpContinueTask that calls processLines again. onStop only sets a flag
 * and stops the results crawl; the next processLines call sees the flag, pauses the stopwatch and
 * hands over to a paused state holding the current index. After the last line it notifies the
 * listener's onFinish and moves to SerpIdleState.
 */
package seo.spider.spider;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.data.Meta;
import seo.spider.data.SpiderURL;
import seo.spider.io.SerpFileLine;
import seo.spider.time.StopWatch;

public class ReadingSerpDataState extends SpiderState
{

    private static final Logger logger = LogManager.getLogger( ReadingSerpDataState.class.getName() );
    final SpiderSerpData    serpData;
    private int             lineIndex;
    /**
     * Written by onStop and read only at the start of processLines, so a stop takes effect after
     * the line already being read.
     */
    private boolean         paused;
    private StopWatch       stopWatch;

    public ReadingSerpDataState( SpiderCallbacks spider, SpiderSerpData serpData )
    {
        this( spider, serpData, 0, new StopWatch() );
    }

    public ReadingSerpDataState( SpiderCallbacks spider, SpiderSerpData serpData, int lineIndex, StopWatch stopWatch )
    {
        super( spider, "SpiderReadingSERPDataState" );
        this.serpData = serpData;
        this.lineIndex = lineIndex;
        paused = false;
        this.stopWatch = stopWatch;
        // Both constructors start the stopwatch, including when a paused state resumes with its
        // existing stopwatch.
        this.stopWatch.start();
    }

    @Override
    public void onEnter()
    {

    }

    @Override
    public void onActivate()
    {
        serpData.getSerpResults().startCrawl();
        processLines();
    }

    @Override
    public void onStop()
    {
        paused = true;
        serpData.getSerpResults().stopCrawl();
    }

    public void processLines()
    {
        if( paused )
        {
            stopWatch.pause();
            owner.handleResult( new ReadingSerpDataPausedState( owner, serpData, lineIndex, stopWatch ) );
        }
        else
        {
            // Logged only while no line has been read yet.
            if( lineIndex == 0 )
            {
                logger.info( "Starting to analyse " + serpData.getLines().size() + " lines of SERP data" );
            }
            readLines();
            // Equality with the list size means every line is done; for an empty list this holds
            // at once, so the run finishes after logging 0 lines.
            if( lineIndex == serpData.getLines().size() )
            {
                logger.info( "Completed reading " + lineIndex + " lines of SERP data " + stopWatch.getResult().toString() );
                serpData.getContext().onFinish();
                owner.handleResult( new SerpIdleState( owner, serpData ) );
            }
            else
                scheduleNext();
        }
    }

    private void scheduleNext()
    {
        // Continuing through a new render-executor task instead of looping makes each line a
        // separate task, so the paused flag is checked again between lines.
        owner.getRenderExecutor().execute( new SerpContinueTask( this ) );
    }

    private void readLines()
    {
        int maxIterations = lineIndex + 1;
        while( lineIndex < maxIterations && lineIndex < serpData.getLines().size() )
        {
            SerpFileLine serpFileLine = serpData.getLines().get( lineIndex );
            SpiderURL spiderUrl = new SpiderURL( serpFileLine.getUrl() );
            // Every SERP line is recorded as an internal HTML page with response code 200, its
            // title and a description meta taken from the line.
            spiderUrl.setInternal( true );
            spiderUrl.setResponseCode( 200 );
            spiderUrl.setContentType( "text/html" );
            spiderUrl.addTitle( serpFileLine.getTitle() );
            spiderUrl.addMeta( new Meta( "description", serpFileLine.getDescription() ) );
            serpData.getSerpResults().addUrl( spiderUrl );
            reportProgress();
            lineIndex++;
        }
    }

    private void reportProgress()
    {
        // Called before lineIndex is incremented, so current counts the line just added; with 10
        // lines and lineIndex 3, current is 4 and the remaining count is 6.
        final int current = lineIndex + 1;
        SpiderProgress serpProgress = new SpiderProgress( current, 0, serpData.getLines().size() - current );
        serpData.getContext().onProgress( serpProgress );
    }

}
