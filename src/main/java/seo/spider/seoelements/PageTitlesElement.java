/*
 * Sorts internal 2xx HTML pages into lists by title problems: missing, duplicate, too long or too
 * short in characters or in measured pixels, equal to an H1, or more than one title. addUrl runs
 * every check against the page's titles and then adds it to All; each check reads its limit from
 * the watermark config at call time. Duplicate titles are handed to a DuplicateUrlTracker bound to
 * the Duplicate list and this element, and clearResults and onUrlRemoved clear or update that
 * tracker alongside the lists. formatLabel writes the current limits into the X labels.
 */
package seo.spider.seoelements;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import seo.spider.config.SpiderConfig;
import seo.spider.data.ResponseCodeUtils;
import seo.spider.data.SpiderURL;
import seo.spider.display.TitleDisplayStrategy;
import seo.spider.results.SpiderURLList;
import seo.spider.snippet.SerpStyles;
import seo.spider.snippet.SnippetSource;
import seo.spider.spider.ContentTypeChecks;

public class PageTitlesElement extends OverviewElement implements TextSource
{
  /**
   * This order sets the order of the labels; each entry must match a key put into
   * urlListsByFilter, or its lookups give null.
   */
  private static final String[] filterNames = {
  "All", "Missing", "Duplicate", "Over X Characters", "Below X Characters", "Over X pixels", "Below X pixels", "Same as H1", "Multiple" };

  private SpiderURLList allUrls;
  private SpiderURLList missingUrls;
  private SpiderURLList duplicateUrls;
  private SpiderURLList overLengthUrls;
  private SpiderURLList sameAsH1Urls;
  private SpiderURLList multipleUrls;
  private SpiderURLList belowLengthUrls;
  private SpiderURLList overPixelUrls;
  private SpiderURLList belowPixelUrls;

  private Map urlListsByFilter;
  private DuplicateUrlTracker duplicateTracker;
  private SpiderConfig config;
  /**
   * Created once from SerpStyles.createDefault and reused by both pixel checks.
   */
  private SnippetSource pixelMeasurer;

  public PageTitlesElement(SpiderConfig con)
  {
    super( filterNames );
    config = con;

    pixelMeasurer = SerpStyles.createDefault();

    allUrls = new SpiderURLList( new TitleDisplayStrategy() );
    missingUrls = new SpiderURLList( new TitleDisplayStrategy() );
    duplicateUrls = new SpiderURLList( new TitleDisplayStrategy() );
    overLengthUrls = new SpiderURLList( new TitleDisplayStrategy() );
    sameAsH1Urls = new SpiderURLList( new TitleDisplayStrategy() );
    multipleUrls = new SpiderURLList( new TitleDisplayStrategy() );
    belowLengthUrls = new SpiderURLList( new TitleDisplayStrategy() );
    overPixelUrls = new SpiderURLList( new TitleDisplayStrategy() );
    belowPixelUrls = new SpiderURLList( new TitleDisplayStrategy() );

    urlListsByFilter = new HashMap();
    urlListsByFilter.put( "All", allUrls );
    urlListsByFilter.put( "Missing", missingUrls );
    urlListsByFilter.put( "Duplicate", duplicateUrls );
    urlListsByFilter.put( "Over X Characters", overLengthUrls );
    urlListsByFilter.put( "Over X pixels", overPixelUrls );
    urlListsByFilter.put( "Same as H1", sameAsH1Urls );
    urlListsByFilter.put( "Multiple", multipleUrls );
    urlListsByFilter.put( "Below X Characters", belowLengthUrls );
    urlListsByFilter.put( "Below X pixels", belowPixelUrls );

    duplicateTracker = new DuplicateUrlTracker( duplicateUrls, this );
  }

  @Override
  public String getName()
  {
    return "Page Titles";
  }

  @Override
  public SpiderURLList getUrlList( String filter )
  {
    return (SpiderURLList)urlListsByFilter.get( filter );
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

  /**
   * The tracker is cleared with the lists so both start empty together.
   */
  @Override
  public void clearResults()
  {
    Iterator iter = urlListsByFilter.keySet().iterator();
    while( iter.hasNext() )
    {
      String colName = (String)iter.next();
      SpiderURLList list = (SpiderURLList)urlListsByFilter.get( colName );
      list.clear();
    }
    duplicateTracker.clear();
  }

  @Override
  public void addUrl( SpiderURL url, boolean isStatsUpdate )
  {
    if( isIncluded( url ) )
    {
      checkOverLength( url );
      duplicateTracker.add( url );
      checkMissing( url );
      checkSameAsH1( url );
      checkMultiple( url );
      checkUnderLength( url );
      checkOverPixels( url );
      checkUnderPixels( url );
      allUrls.addUrl( url );
    }
  }

  @Override
  protected void onUrlRemoved( SpiderURL url )
  {
    duplicateTracker.remove( url );
  }

  @Override
  public boolean isIncluded( SpiderURL url )
  {
    return url.isInternal() && ResponseCodeUtils.getStatusClassOf( url ) == 2 && ContentTypeChecks.isHtmlUrl( url );
  }

  /**
   * Adds the URL once if any title is longer than the maximum character count; the loop stops at
   * the first hit.
   */
  private final void checkOverLength( SpiderURL url )
  {
    List texts = url.getTitles();
    for( int i = 0; i < texts.size(); i++ )
    {
      if( ( (String)texts.get( i ) ).length() > config.getPersistableState().mFilterWaterMarksConfig.getTitleMaxCharacters() )
      {
        overLengthUrls.addUrl( url );
        break;
      }
    }
  }

  /**
   * A page with no titles never lands here, since the loop does not run, while an empty title does
   * whenever the minimum is above zero. With a minimum of 30, a 12-character title adds the URL.
   */
  private final void checkUnderLength( SpiderURL url )
  {
    List texts = url.getTitles();
    for( int i = 0; i < texts.size(); i++ )
    {
      if( ( (String)texts.get( i ) ).length() < config.getPersistableState().mFilterWaterMarksConfig.getTitleMinCharacters() )
      {
        belowLengthUrls.addUrl( url );
        break;
      }
    }
  }

  /**
   * Compares each title's measured length, not its character count, with the pixel maximum; the
   * first title over it adds the URL and ends the loop.
   */
  private final void checkOverPixels( SpiderURL url )
  {
    List texts = url.getTitles();
    for( int i = 0; i < texts.size(); i++ )
    {
      if( pixelMeasurer.measureLength( (String)texts.get( i ) ) > config.getPersistableState().mFilterWaterMarksConfig.getTitleMaxPixels() )
      {
        overPixelUrls.addUrl( url );
        break;
      }
    }
  }

  /**
   * Mirror of the over-pixel check against the pixel minimum; pages with no titles are skipped by
   * the empty loop.
   */
  private final void checkUnderPixels( SpiderURL url )
  {
    List texts = url.getTitles();
    for( int i = 0; i < texts.size(); i++ )
    {
      if( pixelMeasurer.measureLength( (String)texts.get( i ) ) < config.getPersistableState().mFilterWaterMarksConfig.getTitleMinPixels() )
      {
        belowPixelUrls.addUrl( url );
        break;
      }
    }
  }

  /**
   * No titles, or only empty ones, count as missing.
   */
  private void checkMissing( SpiderURL url )
  {
    List texts = url.getTitles();
    if( allEmpty( texts ) )
    {
      missingUrls.addUrl( url );
    }
  }

  /**
   * Compares each H1 with each title after trimming both and ignoring case, so "Home " and "home"
   * match; on a match the URL is added and the remaining titles for that H1 are skipped.
   */
  private void checkSameAsH1( SpiderURL url )
  {
    List h1s = url.getH1s();
    for( int i = 0; i < h1s.size(); i++ )
    {
      String h1 = (String)h1s.get( i );
      List texts = url.getTitles();
      for( int j = 0; j < texts.size(); j++ )
      {
        String text = (String)texts.get( j );
        if( h1.trim().equalsIgnoreCase( text.trim() ) )
        {
          sameAsH1Urls.addUrl( url );
          break;
        }
      }
    }
  }

  /**
   * Two or more title entries, empty ones included, mark the page as Multiple.
   */
  private void checkMultiple( SpiderURL url )
  {
    List texts = url.getTitles();
    if( texts.size() > 1 )
    {
      multipleUrls.addUrl( url );
    }
  }

  /**
   * The label is ignored; every label reports the size of All.
   */
  @Override
  public int getUrlCount( String label )
  {
    return ( (SpiderURLList)urlListsByFilter.get( "All" ) ).size();
  }

  @Override
  public String getDescription( String label )
  {
    return "Internal HTML pages with 2xx response";
  }

  /**
   * Each X label is rebuilt from the current limit, so "Over X pixels" with a maximum of 500 reads
   * "Over 500 Pixels"; any other label passes through unchanged.
   */
  @Override
  public String formatLabel( String label )
  {
    if( label.equals( "Over X Characters" ) )
    {
      return "Over " + config.getPersistableState().mFilterWaterMarksConfig.getTitleMaxCharacters() + " Characters";
    }
    else if( label.equals( "Below X Characters" ) )
    {
      return "Below " + config.getPersistableState().mFilterWaterMarksConfig.getTitleMinCharacters() + " Characters";
    }
    else if( label.equals( "Over X pixels" ) )
    {
      return "Over " + config.getPersistableState().mFilterWaterMarksConfig.getTitleMaxPixels() + " Pixels";
    }
    else if( label.equals( "Below X pixels" ) )
    {
      return "Below " + config.getPersistableState().mFilterWaterMarksConfig.getTitleMinPixels() + " Pixels";
    }
    else
    {
      return label;
    }
  }

  @Override
  public List getTexts( SpiderURL url )
  {
    return url.getTitles();
  }
}
