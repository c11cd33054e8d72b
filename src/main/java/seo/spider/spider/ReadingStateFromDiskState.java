/*
 * Loads a saved crawl from a file through a single ObjectInputStream in two phases. onActivate
 * opens the stream, reads the version (rejecting saves from newer software), the site URL list, a
 * string pool that is discarded and the config, then reports the start URIs to the listener.
 * onContinueReadingFromDisk reads the performance stats, queue state, every saved URL, the result
 * sections present for that version and, from 7.0, screenshots, then closes the stream and starts
 * the crawl in a paused or idle state. Reads must follow the written order exactly, and any
 * failure reports a project load error and moves to the no-data idle state.
 */
package seo.spider.spider;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.config.SpiderConfig;
import seo.spider.config.SpiderConfigPersistableState;
import seo.spider.data.SpiderURL;
import seo.spider.google.searchconsole.GSCResults;
import seo.spider.googleanalytics.GAMetricsTable;
import seo.spider.intern.StringPool;
import seo.spider.io.UrlListItem;
import seo.spider.results.SerializableSpiderResults;
import seo.spider.results.SpiderResults;
import seo.spider.robots.QueryHandler;
import seo.spider.robots.RobotsFactory;
import seo.spider.seoelements.CustomSEOElementPersistableState;
import seo.spider.time.StopWatch;
import seo.spider.util.UserAgentDefaults;

import uk.co.mivotor.utils.updatechecker.SoftwareVersion;
import uk.co.mivotor.utils.utils.NumberFormat;

public class ReadingStateFromDiskState extends SpiderState
{

    private static final Logger logger = LogManager.getLogger( ReadingStateFromDiskState.class.getName() );
    private ReadFromDiskData                    spiderReadFromDiskData;
    /**
     * Set first by readVersion; later reads compare it against thresholds to decide which optional
     * sections the stream contains.
     */
    private double                              fileVersion;
    /**
     * Kept open between the two phases and closed either after the last read in
     * onContinueReadingFromDisk or in handleLoadFailure.
     */
    private BufferedInputStream                 in;
    /**
     * Stays positioned after the config section at the end of onActivate, so
     * onContinueReadingFromDisk resumes reading exactly there.
     */
    private ObjectInputStream                   dis;
    private List<UrlListItem>                   siteURLs;
    /**
     * Strings from the site URLs and from every loaded SpiderURL are interned here, and the same
     * pool is handed to the started crawl.
     */
    private StringPool                          urlPool                = new StringPool();
    /**
     * Read in the first phase and reused in the second to build the queue and the crawl.
     */
    private SpiderConfig                        spiderConfig;
    /**
     * Started once the stream is open and read only after the stream is closed, so the logged time
     * spans both phases.
     */
    private StopWatch                           stopWatch;


    public ReadingStateFromDiskState( SpiderCallbacks owner, ReadFromDiskData spiderReadFromDiskData )
    {
        super( owner, "SpiderReadingStateFromDiskState" );
        this.spiderReadFromDiskData = spiderReadFromDiskData;
    }


    @Override
    public void onActivate()
    {
        // The observer from the request receives every progress update and the final outcome.
        SpiderListener spiderStateStore = spiderReadFromDiskData.getObserver();
        try
        {
            FileInputStream fis = new FileInputStream( spiderReadFromDiskData.getFile() );
            in = new BufferedInputStream( fis );
            // The ObjectInputStream constructor reads the stream header, so a file that is not an
            // object stream fails here and goes to handleLoadFailure.
            dis = new ObjectInputStream( in );
            stopWatch = new StopWatch();
            stopWatch.start();
            readVersion( dis, spiderStateStore );
            // From 7.0 the site list holds UrlListItem objects; older saves hold plain strings,
            // each wrapped with the same string as both constructor arguments.
            if( fileVersion >= 7.0 )
                siteURLs = readUrlItems( dis );
            else
            {
                List<String> oldSiteURLs = readLegacyUrls( dis );
                siteURLs = oldSiteURLs.stream().map( x -> new UrlListItem( x, x ) ).collect( Collectors.toList() );
            }

            readStringPool( spiderStateStore, dis );
            spiderConfig = readConfig( spiderStateStore, dis );
            // The first phase ends here; the remaining sections are read only when
            // onContinueReadingFromDisk is called afterwards.
            spiderStateStore.onStartUriIndication( new StartUriIndication( siteURLs ) );
        }
        catch( Exception e )
        {
            // readVersion and the other readers rethrow the original throwable, so checked stream
            // errors and the version exception all arrive here as Exception.
            handleLoadFailure( e );
        }
    }



    @Override
    public void onContinueReadingFromDisk()
    {
        SpiderListener spiderStateStore = spiderReadFromDiskData.getObserver();

        try
        {
            // The order performance, queue, URLs, component state mirrors the write order;
            // swapping any two reads would cast the wrong object.
            SpiderPerformanceMonitor performance = readPerformance( spiderStateStore, dis );

            QueueManager queue = readQueueState( spiderStateStore, dis, siteURLs, spiderConfig );

            readUrls( spiderStateStore, dis, queue );
            readComponentState( spiderStateStore, dis );

            // Only the buffered stream is closed; the object stream wraps it and needs no separate
            // close.
            in.close();

            logger.info( "Crawl file loaded in: " + stopWatch.getResult().toString() );
            spiderStateStore.onPerformance( performance.getLastPerformanceUpdate() );

            // A queue that still has waiting URLs restores into the paused state, otherwise into
            // the crawl-idle state; the same flag, the file's absolute path and its parent
            // directory are then sent through onRobotsBlocked.
            boolean startPaused = queue.hasWaitingUrls();
            startCrawl( spiderConfig, urlPool, queue, siteURLs, performance, startPaused );
            spiderStateStore.onRobotsBlocked( new RobotsBlockedInfo( startPaused, spiderReadFromDiskData.getFile().getAbsolutePath(), spiderReadFromDiskData.getFile().getParent() ) );
        }
        catch( Exception e )
        {
            handleLoadFailure( e );
        }
    }

    private void readVersion( ObjectInputStream dis, SpiderListener spiderStateStore )
    {
        try
        {
            // The first value in the stream is the version as a double.
            fileVersion = dis.readDouble();
            logger.info( "Reading file stored by version " + fileVersion );
            spiderStateStore.onStateStoreUpdate( new StateStoreUpdateData( "Reading File Version" ) );

            // Both versions are compared as SoftwareVersion objects, the saved one built from the
            // double's string form, for example 7.0 becomes "7.0".
            SoftwareVersion savedVersion = new SoftwareVersion( Double.toString( fileVersion ) );
            SoftwareVersion softwareVersion = new SoftwareVersion( UserAgentDefaults.getVersion() );
            // A crawl saved by newer software is rejected; the exception carries both display
            // versions and whether the full version is enabled.
            if( softwareVersion.isOlderThan( savedVersion ) )
                throw new UnsupportedProjectVersionException( savedVersion.getDisplayVersion(), softwareVersion.getDisplayVersion(), spiderReadFromDiskData.getConfig().isFullVersionEnabled() );

        }
        catch( Throwable t )
        {
            throw rethrow( t );
        }
    }

    @SuppressWarnings("unchecked")
    private List<String> readLegacyUrls( ObjectInputStream dis )
    {
        try
        {
            logger.info( "Reading site urls" );
            // A count prefix tells how many string objects follow.
            int numberOfURLs = dis.readInt();
            List<String> ret = new LinkedList<String>();
            for( int urlCount = 0; urlCount < numberOfURLs; urlCount++ )
            {
                String url = (String)dis.readObject();
                ret.add( url );
                // Each legacy URL is interned as it is read so the shared pool already holds it
                // before the crawl starts.
                urlPool.intern( url );
            }
            return ret;
        }
        catch( Throwable t )
        {
            throw rethrow( t );
        }
    }

    @SuppressWarnings("unchecked")
    private List<UrlListItem> readUrlItems( ObjectInputStream dis )
    {
        try
        {
            logger.info( "Reading site urls" );
            int numberOfURLs = dis.readInt();
            // The count is read first, so the list can be sized exactly before the items follow.
            List<UrlListItem> ret = new ArrayList<>( numberOfURLs );
            for( int urlCount = 0; urlCount < numberOfURLs; urlCount++ )
            {
                UrlListItem item = (UrlListItem)dis.readObject();
                ret.add( item );
                // Each item interns its own strings into the shared pool.
                item.internStrings( urlPool );
            }
            return ret;
        }
        catch( Throwable t )
        {
            throw rethrow( t );
        }
    }

    private SpiderPerformanceMonitor readPerformance( SpiderListener spiderStateStore, ObjectInputStream dis )
    {
        try
        {
            logger.info( "Reading performance" );
            spiderStateStore.onStateStoreUpdate( new StateStoreUpdateData( "Reading Performance Stats" ) );
            // The performance monitor is stored as one object and restored whole, so the crawl
            // keeps its earlier statistics.
            return (SpiderPerformanceMonitor)dis.readObject();
        }
        catch( Throwable t )
        {
            throw rethrow( t );
        }
    }


    private void readUrls( SpiderListener spiderStateStore, ObjectInputStream dis, QueueManager queueManager )
    {
        try
        {
            // A fresh results store collects the loaded URLs keyed by URL and is installed on the
            // results manager after all sections are read.
            SpiderResults spiderResults = new SpiderResults();
            int numberOfURLs = dis.readInt();
            logger.info( "Reading " + NumberFormat.DEV.format( numberOfURLs ) + " urls" );
            // startCrawl and stopCrawl on the results manager bracket the URL adds and the store
            // replacement.
            spiderReadFromDiskData.getResults().startCrawl();
            int lastPercent = -1;

            for( int urlCount = 0; urlCount < numberOfURLs; urlCount++ )
            {
                int current = urlCount + 1;
                // Integer percentage of URLs read so far; with 200 URLs, URL 1 gives 0 and URL 2
                // gives 1, and a line is logged only when the value changes. With a count of 0 the
                // loop never runs, so no division happens.
                int percent = current * 100 / numberOfURLs;
                SpiderURL spiderURL = ( (SpiderURL)dis.readObject() );
                // Applies the shared pool to the loaded URL before it is stored in both the map
                // and the results manager.
                spiderURL.applyTransform( urlPool );
                spiderResults.urlMap.put( spiderURL.getUrl(), spiderURL );
                spiderReadFromDiskData.getResults().addUrl( spiderURL );
                if( lastPercent != percent )
                {
                    logger.info( "Processed " + percent + "% (" + NumberFormat.DEV.format( current ) + " of " + NumberFormat.DEV.format( numberOfURLs ) + ")" );
                    lastPercent = percent;
                }
                // Unlike the log line, the listener gets an update for every single URL, with
                // current and total counts.
                spiderStateStore.onStateStoreUpdate( new StateStoreUpdateData( "Loading URI " + NumberFormat.USER.format( current ) + " of " + NumberFormat.USER.format( numberOfURLs ), current, numberOfURLs ) );
            }
            // Custom SEO elements are present in every version; the later sections appear only
            // from 2.15, 4.0 and 5.0 respectively, and reading one that is absent would misread
            // everything after it.
            spiderResults.customSeoElements = (CustomSEOElementPersistableState)dis.readObject();
            if( fileVersion >= 2.15 )
                spiderResults.serializableResults = (SerializableSpiderResults)dis.readObject();
            if( fileVersion >= 4.0 )
                spiderResults.gaMetrics = (GAMetricsTable)dis.readObject();
            if( fileVersion >= 5.0 )
                spiderResults.gscResults = (GSCResults)dis.readObject();

            spiderReadFromDiskData.getResults().setResultsStore( spiderResults );
            spiderReadFromDiskData.getResults().stopCrawl();


            // Progress counts come from the restored queue, not from the number of URLs just read.
            spiderStateStore.onSpiderProgress( queueManager.getCounts() );
        }
        catch( Throwable t )
        {
            throw rethrow( t );
        }
    }

    private void readComponentState( SpiderListener spiderStateStore, ObjectInputStream dis )
    {
        // Screenshots are stored only from 7.0; older saves end before this point.
        if( fileVersion >= 7.0 )
            spiderReadFromDiskData.getResults().getScreenshots().readScreenshots( spiderStateStore, dis );
    }


    private QueueManager readQueueState( SpiderListener spiderStateStore, ObjectInputStream dis, List<UrlListItem> siteURLs, SpiderConfig spiderConfig )
    {
        try
        {
            logger.info( "Reading queue info" );
            spiderStateStore.onStateStoreUpdate( new StateStoreUpdateData( "URI Queue State" ) );
            QueueMangerPersistableState state = (QueueMangerPersistableState)dis.readObject();
            // The saved queue state is linked back to the site URL items read in the first phase
            // before the queue manager is built from it.
            state.resolveRoots( siteURLs );
            // The queue manager shares the count buckets of the results statistics, so its counts
            // feed the same statistics.
            return new QueueManager( state, spiderConfig, spiderReadFromDiskData.getResults().getStatistics().getCountBuckets() );
        }
        catch( Throwable t )
        {
            throw rethrow( t );
        }

    }


    private void readStringPool( SpiderListener spiderStateStore, ObjectInputStream dis )
    {
        try
        {
            logger.info( "Reading String Pool" );
            spiderStateStore.onStateStoreUpdate( new StateStoreUpdateData( "Reading String Pool" ) );
            // the stored string pool is read and discarded
            dis.readObject();
        }
        catch( Throwable t )
        {
            throw rethrow( t );
        }
    }


    private SpiderConfig readConfig( SpiderListener spiderStateStore, ObjectInputStream dis )
    {
        try
        {
            logger.info( "Reading config" );
            spiderStateStore.onStateStoreUpdate( new StateStoreUpdateData( "Reading config" ) );
            // The stored settings are applied onto the config object already held by the request,
            // and that same object is returned instead of a new one.
            SpiderConfig config = spiderReadFromDiskData.getConfig();
            SpiderConfigPersistableState state = (SpiderConfigPersistableState)dis.readObject();
            spiderReadFromDiskData.getConfig().setPersistableState( state );
            return config;
        }
        catch( Throwable t )
        {
            throw rethrow( t );
        }

    }

    private void startCrawl( SpiderConfig spiderConfig, StringPool urlPool, QueueManager queue, List<UrlListItem> siteURLs2, SpiderPerformanceMonitor performance, boolean paused )
    {
        // Passing urlPool keeps the pool that loading filled; the SpiderStartData constructor
        // interns the site URLs' encoded forms into it again.
        SpiderStartData startData = new SpiderStartData( spiderReadFromDiskData.getResults(), spiderConfig, siteURLs2, urlPool, spiderReadFromDiskData.getObserver(), spiderReadFromDiskData.getGoogleServices() );
        QueryHandler graph = RobotsFactory.create( spiderConfig );
        // The Google tracker is created on the owner's render executor and reports to the same
        // observer and results manager as the load.
        SpiderStateData data = new SpiderStateData( startData, graph, queue, performance, startData.getGoogleService().createTracker( owner.getRenderExecutor(), spiderReadFromDiskData.getObserver(), spiderReadFromDiskData.getResults() ) );
        if( paused )
            owner.handleResult( new PausedState( owner, data ) );
        else
            owner.handleResult( new CrawlIdleState( owner, data ) );
    }

    private void handleLoadFailure( Exception e )
    {
        logger.warn( "Crawl loading failed " + e.toString(), e );
        // in stays null when the file could not be opened, leaving nothing to close.
        if( in != null )
        {
            try
            {
                in.close();
            }
            catch( Exception closeException )
            {
                logger.warn( "Closing crawl file failed " + closeException.toString() );
            }
        }
        // The listener only receives the exception's string form; the full stack trace goes to the
        // log above.
        ProjectLoadError projectLoadError = new ProjectLoadError( e.toString() );
        spiderReadFromDiskData.getObserver().onProjectLoadError( projectLoadError );
        owner.handleResult( new SpiderNoDataIdleState( owner ) );
    }


    @Override
    public void onEnter()
    {
        logger.info( "Reading state from file '" + spiderReadFromDiskData.toString() + "'" );

    }

    // rethrows any throwable unchecked
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow( Throwable t ) throws T
    {
        // The unchecked cast to T is erased, so the original throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write throw rethrow(t).
        throw (T)t;
    }

}
