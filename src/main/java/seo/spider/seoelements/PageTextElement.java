/*
 * Shared base for overview elements that check one kind of page text, a list of strings per page,
 * on internal 2xx HTML pages. Subclasses supply extractTexts, which yields the page's strings, and
 * getMaxLength, which picks the length limit from the watermark config. addUrl extracts the texts
 * once and runs the over-length, missing, duplicate and multiple checks before adding the URL to
 * All. Duplicate detection is delegated to a DuplicateUrlTracker, and clearResults and
 * onUrlRemoved keep that tracker in step with the lists.
 */
package seo.spider.seoelements;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import seo.spider.config.SpiderConfig;
import seo.spider.config.SpiderFilterWatermarkConfig;
import seo.spider.data.ResponseCodeUtils;
import seo.spider.data.SpiderURL;
import seo.spider.results.SpiderURLList;
import seo.spider.spider.ContentTypeChecks;

public abstract class PageTextElement extends OverviewElement implements TextSource
{
  private final static String[] filterNames =
  {
    "All", "Missing", "Duplicate", "Over X Characters", "Multiple" };

  private SpiderURLList allUrls;
  private SpiderURLList missingUrls;
  private SpiderURLList duplicateUrls;
  private SpiderURLList overLengthUrls;
  private SpiderURLList multipleUrls;
  private String elementName;
  private Map urlListsByFilter;
  private DuplicateUrlTracker duplicateTracker;
  private SpiderConfig config;

  /**
   * Each list gets its own object from the factory, so the five lists do not share one.
   */
  public PageTextElement( String name, ListFactory listfactory, SpiderConfig con )
  {
    super( filterNames );

    allUrls = new SpiderURLList( listfactory.create() );
    missingUrls = new SpiderURLList( listfactory.create() );
    duplicateUrls = new SpiderURLList( listfactory.create() );
    overLengthUrls = new SpiderURLList( listfactory.create() );
    multipleUrls = new SpiderURLList( listfactory.create() );
    elementName = name;

    urlListsByFilter = new HashMap();
    urlListsByFilter.put( "All", allUrls );
    urlListsByFilter.put( "Missing", missingUrls );
    urlListsByFilter.put( "Duplicate", duplicateUrls );
    urlListsByFilter.put( "Over X Characters", overLengthUrls );
    urlListsByFilter.put( "Multiple", multipleUrls );

    // The tracker is handed the Duplicate list and this element, which implements getTexts.
    duplicateTracker = new DuplicateUrlTracker( duplicateUrls, this );
    config = con;
  }

  @Override
  public String getName()
  {
    return elementName;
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
  public SpiderURLList getUrlList( String filter )
  {
    return (SpiderURLList)urlListsByFilter.get( filter );
  }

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

  /**
   * The limit is read from the live config on every pass, so a changed watermark applies to URLs
   * added later; a URL is added once however many texts exceed it. With a limit of 60 and texts of
   * 70 and 80 characters, the first text adds the URL and the loop stops.
   */
  private final void checkOverLength( SpiderURL url, List texts )
  {
    for( int i = 0; i < texts.size(); i++ )
    {
      if( ( (String)texts.get( i ) ).length() > getMaxLength( config.getPersistableState().mFilterWaterMarksConfig ) )
      {
        overLengthUrls.addUrl( url );
        break;
      }
    }
  }

  /**
   * A page with no texts, or with only empty ones, counts as missing.
   */
  private final void checkMissing( SpiderURL url, List texts )
  {
    if( allEmpty( texts ) )
    {
      missingUrls.addUrl( url );
    }
  }

  @Override
  public boolean isIncluded( SpiderURL url )
  {
    return url.isInternal() && ResponseCodeUtils.getStatusClassOf( url ) == 2 && ContentTypeChecks.isHtmlUrl( url );
  }

  @Override
  public void addUrl( SpiderURL url, boolean isStatsUpdate )
  {
    if( isIncluded( url ) )
    {
      List texts = extractTexts( url );
      checkOverLength( url, texts );
      checkMissing( url, texts );
      checkDuplicate( url );
      checkMultiple( url, texts );
      allUrls.addUrl( url );
    }
  }

  @Override
  protected void onUrlRemoved( SpiderURL url )
  {
    duplicateTracker.remove( url );
  }

  /**
   * More than one text, even if some are empty, marks the URL as Multiple.
   */
  private void checkMultiple( SpiderURL url, List texts )
  {
    if( texts.size() > 1 )
    {
      multipleUrls.addUrl( url );
    }
  }

  private void checkDuplicate( SpiderURL url )
  {
    duplicateTracker.add( url );
  }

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
   * Replaces the X with the current limit, so "Over X Characters" with a limit of 60 reads "Over
   * 60 Characters".
   */
  @Override
  public String formatLabel( String label )
  {
    if( label.equals( "Over X Characters" ) )
    {
      return "Over " + getMaxLength( config.getPersistableState().mFilterWaterMarksConfig ) + " Characters";
    }
    else
    {
      return label;
    }
  }

  @Override
  public List getTexts( SpiderURL url )
  {
    return extractTexts( url );
  }

  protected abstract List extractTexts( SpiderURL url );

  protected abstract int getMaxLength( SpiderFilterWatermarkConfig con );
}
