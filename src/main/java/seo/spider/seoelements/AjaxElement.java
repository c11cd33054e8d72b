/*
 * Groups internal crawled URLs that need an escaped form into an AJAX overview with three lists.
 * addUrl admits a URL through isIncluded, then files it under a hashbang list and an
 * escaped-fragment-crawl list independently before adding it to All, so one URL can sit in both
 * sub-lists or in neither. Lists are looked up by label through a map keyed with the same strings
 * as the labels passed to the superclass, and clearResults empties every list in that map.
 */
package seo.spider.seoelements;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import seo.spider.data.SpiderURL;
import seo.spider.display.AjaxCrawlingDisplayStrategy;
import seo.spider.normalize.AjaxUrls;
import seo.spider.results.SpiderURLList;
import seo.spider.spider.UrlEncodingUtils;

public class AjaxElement extends OverviewElement
{
  private final static String[] fragmentLabels =
  {
    "All", "With hash fragment", "Without hash fragment" };

  private SpiderURLList allUrls = new SpiderURLList( new AjaxCrawlingDisplayStrategy() );
  private SpiderURLList withoutFragmentUrls = new SpiderURLList( new AjaxCrawlingDisplayStrategy() );
  private SpiderURLList withFragmentUrls = new SpiderURLList( new AjaxCrawlingDisplayStrategy() );

  /**
   * Keys must match fragmentLabels exactly, since getUrlList, getUrlListAt and the base class
   * loops look lists up by label string; HashMap.get gives null for a label that is not a key.
   */
  private Map urlListsByFilter = new HashMap();

  public AjaxElement()
  {
    super( fragmentLabels );

    urlListsByFilter.put( "All", allUrls );
    urlListsByFilter.put( "With hash fragment", withFragmentUrls );
    urlListsByFilter.put( "Without hash fragment", withoutFragmentUrls );
  }

  @Override
  public String getName()
  {
    return "AJAX";
  }

  @Override
  public OverviewChartData getChartData()
  {
    return new OverviewChartData( OverviewChartData.ChartType.PIE, "/css/pie_chart_graph.css" );
  }

  /**
   * Only All is the unfiltered view; every other label is treated as a filter.
   */
  @Override
  public boolean isFilterLabel( String label )
  {
    return !"All".equals( label );
  }

  @Override
  public SpiderURLList getUrlList( String label )
  {
    return (SpiderURLList)urlListsByFilter.get( label );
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
  }

  @Override
  public boolean isIncluded( SpiderURL url )
  {
    return url.isInternal() && UrlEncodingUtils.needsEscapedForm( url );
  }

  @Override
  public void addUrl( SpiderURL url, boolean isStatsUpdate )
  {
    if( isIncluded( url ) )
    {
      checkEscapedFragment( url );
      checkHashFragment( url );
      allUrls.addUrl( url );
    }
  }

  /**
   * Files the URL under the With hash fragment list when AjaxUrls finds a hashbang in its URL
   * text.
   */
  private void checkEscapedFragment( SpiderURL url )
  {
    if( AjaxUrls.hasHashbang( url.getUrl() ) )
    {
      withFragmentUrls.addUrl( url );
    }
  }

  /**
   * Files the URL under the Without hash fragment list when the URL is flagged for crawling in
   * escaped fragment form.
   */
  private void checkHashFragment( SpiderURL url )
  {
    if( url.isCrawlInEscapedFragmentForm() )
    {
      withoutFragmentUrls.addUrl( url );
    }
  }

  /**
   * The label is ignored: each label reports the size of the All list.
   */
  @Override
  public int getUrlCount( String label )
  {
    return ( (SpiderURLList)urlListsByFilter.get( "All" ) ).size();
  }

  @Override
  public String getDescription( String label )
  {
    return "Internal pages crawled in escaped fragment form";
  }
}
