/*
 * Subclasses override only the messages they react to, and onEnter is the only abstract hook. A
 * state moves the spider on by passing a newly built state to the owner's handleResult, and long
 * work is continued through tasks on the owner's render executor.
 */
package seo.spider.spider;

import java.io.File;
import java.text.NumberFormat;
import java.util.LinkedList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.data.SpiderURL;
import seo.spider.io.UrlListItem;
import seo.spider.robots.RobotTestResult;

/**
 * Base class of the spider's states. Every message that a state does not
 * handle itself logs a warning.
 */
public abstract class SpiderState
{
    private static final Logger logger = LogManager.getLogger( SpiderState.class.getName() );

    /**
     * Protected so subclasses can call handleResult and getRenderExecutor on it directly.
     */
    protected SpiderCallbacks owner;
    private final String name;

    public SpiderState( SpiderCallbacks owner, String name )
    {
        this.owner = owner;
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    /**
     * Default handlers below only log, so a message reaching a state that does not override it is
     * dropped after the warning.
     */
    public void onStartSpider( SpiderStartData spiderStartData )
    {
        logger.warn( "UNEXPECTED_MESSAGE start in state " + getName() + ", spiderStartData:" + spiderStartData );
    }


    public void onStop()
    {
        logger.warn( "UNEXPECTED_MESSAGE stop in state " + getName() );
    }

    public abstract void onEnter();

    public void onResume()
    {
        logger.warn( "UNEXPECTED_MESSAGE resume in state " + getName() );
    }


    public void onClear()
    {
        logger.warn( "UNEXPECTED_MESSAGEclear in state " + getName() );
    }


    public void onRespider( ReSpiderData spiderReSpiderData )
    {
        logger.warn( "UNEXPECTED_MESSAGE respider in state " + getName() + ", spiderReSpiderData:" + spiderReSpiderData );
    }


    public void onRemove( ReSpiderData spiderReSpiderData )
    {
        logger.warn( "UNEXPECTED_MESSAGE remove in state " + getName() + ", spiderReSpiderData:" + spiderReSpiderData );
    }

    /**
     * @param file
     * the file the spider's state should be written to
     */
    public void onWriteStateToDisk( File file )
    {
        logger.warn( "UNEXPECTED_MESSAGE writeStateToDisk in state " + getName() + ", file " + file );
    }

    /**
     * @param spiderReadFromDiskData
     * a {@link ReadFromDiskData} instance
     */
    public void onReadStateFromDisk( ReadFromDiskData spiderReadFromDiskData )
    {
        logger.warn( "UNEXPECTED_MESSAGE readStateFromDisk in state " + getName() + ", spiderReadFromDiskData " + spiderReadFromDiskData );
    }

    public void onContinueReadingFromDisk()
    {
        logger.warn( "UNEXPECTED_MESSAGE continueReadingFromDisk in state " + getName() );

    }

    /**
     * @param serpData
     * a {@link SpiderSerpData} instance containing the lines to process
     */
    public void onReadSerpData( SpiderSerpData serpData )
    {
        logger.warn( "UNEXPECTED_MESSAGE readSERPData in state " + getName() + ", spiderSERPData:" + serpData );
    }

    public void onSpiderTaskComplete( SpiderURL uriToSpider, LinkedList<String> linksToSpider, List<String> resourcesToRender, byte[] data )
    {
        // Building this message calls getLoadedResources on the URL, so the default handler needs
        // a non-null uriToSpider.
        logger.warn( "UNEXPECTED_MESSAGE spiderTaskComplete in state "  + getName() + ", spideredURL:" + uriToSpider + ", linksToSpider:" + linksToSpider + ", loadedResources:" + uriToSpider.getLoadedResources() +  ", resourcesToRender:" + resourcesToRender );

    }

    public void onSpiderTaskSkipped( SpiderURL uriToSpider, RobotTestResult answer )
    {
        logger.warn( "UNEXPECTED_MESSAGE spiderTaskSkipped in state "  + getName() + ", spideredURL: " + uriToSpider + ", answer: " + answer );
    }

    public void onIdle()
    {
        // An idle notice is not treated as unexpected: it writes an empty debug line instead of a
        // warning.
        logger.debug( "" );
    }


    public void onCanLoadResource( String url, ResourceLoadCallback resourceLoadCallback )
    {
        // The callback is answered even in this default, so the requester always receives a
        // decision.
        logger.warn( "UNEXPECTED_MESSAGE canLoadResource in state " + getName() + ", url: " + url + ", answer: " + resourceLoadCallback );
        // the resource is refused
        resourceLoadCallback.canLoadResource( false );
    }

    /**
     * Does nothing by default.
     */
    public void onActivate()
    {

    }

    public void logExit()
    {
        // Only logs; it changes no state.
        logger.debug( "Exiting state " + name );
    }

    /**
     * Needs a non-empty list, since get(0) throws on an empty one; three items give the first
     * item's text followed by " and 2 others", one item gives just its text.
     */
    protected String describeUrls( List<UrlListItem> urls )
    {
        StringBuilder ret = new StringBuilder();
        ret.append( urls.get( 0 ).toString() );
        if( urls.size() > 1 )
            ret.append( " and " + NumberFormat.getNumberInstance().format( urls.size() - 1 ) + " others" );
        return ret.toString();
    }


}
