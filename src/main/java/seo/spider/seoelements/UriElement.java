/*
 * Sorts internal URLs into lists by problems in their display URL: non-ASCII characters,
 * underscores, uppercase letters, query markers, excess length and duplicates. Only HTML URLs get
 * the duplicate, underscore, uppercase, length and parameter checks; every internal URL gets the
 * non-ASCII check and goes into All. Duplicates are keyed on each URL's MD5 sum through two maps,
 * where pendingUrls holds a first sighting and duplicatesByPath holds the first occurrence once a
 * second has been seen. clearResults empties both maps along with the lists, and onUrlRemoved
 * drops the removed URL's key from both.
 */
package seo.spider.seoelements;

import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import seo.spider.config.SpiderConfig;
import seo.spider.data.SpiderURL;
import seo.spider.display.URIDisplayStrategy;
import seo.spider.results.SpiderURLList;
import seo.spider.spider.ContentTypeChecks;

public class UriElement extends OverviewElement
{
  /**
   * A display URL containing either marker counts as having parameters.
   */
  private static final String[] _queryMarkers =
  {
    "&", "?" };

  private final static String[] filterNames =
  {
    "All", "Non ASCII Characters", "Underscores", "Uppercase", "Duplicate", "Parameters", "Over X Characters" };

  private CharsetEncoder asciiEncoder;

  private SpiderURLList allUrls = new SpiderURLList( new URIDisplayStrategy() );
  private SpiderURLList nonAsciiUrls = new SpiderURLList( new URIDisplayStrategy() );
  private SpiderURLList underscoreUrls = new SpiderURLList( new URIDisplayStrategy() );
  private SpiderURLList uppercaseUrls = new SpiderURLList( new URIDisplayStrategy() );
  private SpiderURLList duplicateUrls = new SpiderURLList( new URIDisplayStrategy() );
  private SpiderURLList parameterUrls = new SpiderURLList( new URIDisplayStrategy() );
  private SpiderURLList overLengthUrls = new SpiderURLList( new URIDisplayStrategy() );

  // URLs for which the first occurrence has not yet been identified as a duplicate
  // The first occurrence is not added to the duplicateUrls list unless and until another instance is found
  private Map pendingUrls;

  /**
   * Maps an MD5 sum to its first occurrence once that sum has been seen at least twice; a key is
   * never in this map and pendingUrls at the same time.
   */
  private Map duplicatesByPath;
  private Map urlListsByFilter;
  private SpiderConfig config;

  public UriElement(SpiderConfig con)
  {
    super( filterNames );
    urlListsByFilter = new HashMap();
    urlListsByFilter.put( "All", allUrls );
    urlListsByFilter.put( "Non ASCII Characters", nonAsciiUrls );
    urlListsByFilter.put( "Underscores", underscoreUrls );
    urlListsByFilter.put( "Uppercase", uppercaseUrls );
    urlListsByFilter.put( "Duplicate", duplicateUrls );
    urlListsByFilter.put( "Parameters", parameterUrls );
    urlListsByFilter.put( "Over X Characters", overLengthUrls );
    // One encoder is reused for every non-ASCII check.
    asciiEncoder = Charset.forName( "US-ASCII" ).newEncoder();
    pendingUrls = new HashMap();
    duplicatesByPath = new HashMap();
    config = con;
  }

  @Override
  public String getName()
  {
    return "URI";
  }

  @Override
  public OverviewChartData getChartData()
  {
    return new OverviewChartData( OverviewChartData.ChartType.BAR, "/css/bar_chart_graph.css" );
  }

  @Override
  public boolean isFilterLabel( String label )
  {
    return !"All".equals( label );
  }

  @Override
  public boolean isIncluded( SpiderURL url )
  {
    return url.isInternal();
  }

  @Override
  public SpiderURLList getUrlList( String colname )
  {
    return (SpiderURLList)this.urlListsByFilter.get( colname );
  }

  @Override
  public void addUrl( SpiderURL url, boolean isStatsUpdate )
  {
    if( isIncluded( url ) )
    {
      if( ContentTypeChecks.isHtmlUrl( url ) )
      {
        checkDuplicate( url );
        checkUnderscore( url );
        checkUppercase( url );
        checkOverLength( url );
        checkParameters( url );
      }
      checkNonAscii( url );
      allUrls.addUrl( url );
    }
  }

  /**
   * Removes only the map keys for the URL's MD5 sum, so the next URL with that sum starts a fresh
   * pending entry.
   */
  @Override
  protected void onUrlRemoved( SpiderURL url )
  {
    String urlMD5Sum = url.getMd5sum();
    pendingUrls.remove( urlMD5Sum );
    duplicatesByPath.remove( urlMD5Sum );
  }

  private void checkNonAscii( SpiderURL url )
  {
    // canEncode is false when any character falls outside US-ASCII, such as an accented letter, so
    // such URLs are listed.
    if( !asciiEncoder.canEncode( url.getDisplayUrl() ) )
    {
      nonAsciiUrls.addUrl( url );
    }
  }

  /**
   * Any character that lowercasing changes marks the URL, so /About is listed but /about is not.
   */
  private void checkUppercase( SpiderURL url )
  {
    if( !url.getDisplayUrl().equals( url.getDisplayUrl().toLowerCase() ) )
    {
      uppercaseUrls.addUrl( url );
    }
  }

  private void checkOverLength( SpiderURL url )
  {
    // Compares the whole display URL length with the maximum read from config at call time.
    if( url.getDisplayUrl().length() > config.getPersistableState().mFilterWaterMarksConfig.getUriMaxCharacters() )
    {
      overLengthUrls.addUrl( url );
    }
  }

  private final boolean containsQueryMarker( String str )
  {
    boolean mayHaveParms = false;
    for( int i = 0; i < _queryMarkers.length; i++ )
    {
      if( str.contains( _queryMarkers[i] ) )
      {
        mayHaveParms = true;
        break;
      }
    }
    return mayHaveParms;
  }

  private void checkParameters( SpiderURL url )
  {
    if( containsQueryMarker( url.getDisplayUrl() ) )
    {
      parameterUrls.addUrl( url );
    }
  }

  private void checkUnderscore( SpiderURL url )
  {
    if( url.getDisplayUrl().contains( "_" ) )
    {
      underscoreUrls.addUrl( url );
    }
  }

  /**
   * An empty MD5 sum skips the check. Tracing three URLs with one sum: the first goes into
   * pendingUrls only; the second moves the first into duplicatesByPath and adds both to the
   * Duplicate list; the third calls replaceUrl with the stored first occurrence and itself.
   */
  private void checkDuplicate( SpiderURL url )
  {
    String urlMD5Sum = url.getMd5sum();
    if( urlMD5Sum.length() > 0 )
    {
      if( duplicatesByPath.containsKey( urlMD5Sum ) )
      {
        // Already have at least two instances of this URL
        SpiderURL origDuplicate = (SpiderURL)duplicatesByPath.get( urlMD5Sum );
        duplicateUrls.replaceUrl( origDuplicate, url );
      }
      else if( pendingUrls.containsKey( urlMD5Sum ) )
      {
        // First duplicate found
        SpiderURL firstOccurrence = (SpiderURL)pendingUrls.get( urlMD5Sum );
        duplicatesByPath.put( urlMD5Sum, firstOccurrence );
        pendingUrls.remove( urlMD5Sum );
        duplicateUrls.addUrl( firstOccurrence );
        duplicateUrls.addUrl( url );

      }
      else
      {
        pendingUrls.put( urlMD5Sum, url );
      }
    }
  }

  @Override
  public void clearResults()
  {
    Iterator iter = this.urlListsByFilter.keySet().iterator();
    while( iter.hasNext() )
    {
      String label = (String)iter.next();
      SpiderURLList urllist = (SpiderURLList)this.urlListsByFilter.get( label );
      urllist.clear();
    }
    pendingUrls.clear();
    duplicatesByPath.clear();
  }

  @Override
  public int getUrlCount( String label )
  {
    return ( (SpiderURLList)urlListsByFilter.get( "All" ) ).size();
  }

  @Override
  public String getDescription( String label )
  {
    return "Internal URI";
  }

  /**
   * Shows the current maximum, so a limit of 115 reads "Over 115 Characters".
   */
  @Override
  public String formatLabel( String label )
  {
    if( label.equals( "Over X Characters" ) )
    {
      return "Over " + config.getPersistableState().mFilterWaterMarksConfig.getUriMaxCharacters() + " Characters";
    }
    else
    {
      return label;
    }
  }
}
