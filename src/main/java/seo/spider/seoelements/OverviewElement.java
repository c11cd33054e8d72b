/*
 * Base for overview elements that sort crawled URLs into labelled lists. Subclasses supply the
 * name, the inclusion test, the per-label lists and addUrl. The base builds display labels and
 * titles, and fans analytics metrics, search console results and removals out by calling
 * getUrlList for each entry of the labels array. removeUrl calls isIncluded first and only then
 * calls updateUrl on each label's list and the onUrlRemoved hook, which subclasses override to
 * drop their own bookkeeping.
 */
package seo.spider.seoelements;

import java.util.List;

import seo.spider.data.Image;
import seo.spider.data.Meta;
import seo.spider.data.SpiderURL;
import seo.spider.google.searchconsole.GSCResults;
import seo.spider.googleanalytics.GAMetricsTable;
import seo.spider.results.SpiderURLList;

public abstract class OverviewElement
{
  private String[] labels;

  public OverviewElement( String[] labels )
  {
    this.labels = labels;
  }

  public final String[] getLabels()
  {
    return labels;
  }

  /**
   * Runs each label through formatLabel, then cuts any result over 80 characters to its first 80
   * plus an ellipsis, so a 100-character label becomes 83 characters; the array is built afresh on
   * every call.
   */
  public final String[] getShortLabels()
  {
    String[] shortlabels = new String[ labels.length ];

    for( int i = 0; i < labels.length; i++ )
    {
      String label = formatLabel( labels[i] );
      if( label.length() > 80 )
      {
        label = label.substring( 0, 80 ) + "...";
      }
      shortlabels[i] = label;

    }

    return shortlabels;
  }

  protected final String withTitlePrefix( String label )
  {
    return getName() + " - " + label;
  }

  public String getItemTitle( int index )
  {
    return getItemDescription( index );
  }

  /**
   * Yields the element name, a dash and the short label, for example "URI - Underscores".
   */
  public String getItemDescription( int index )
  {

    return withTitlePrefix( getShortLabel( index ) );
  }

  public String formatLabel( String label )
  {
    return label;
  }

  public String getShortLabel( int index )
  {
    return getShortLabels()[index];
  }

  public void addImage( Image image )
  {
  }

  /**
   * Every label, All included, must map to a non-null list, since the list is used without a
   * check.
   */
  public void addGaMetrics( GAMetricsTable metricstable )
  {
    String[] labels = getLabels();
    for( String label : labels )
    {
      SpiderURLList urllist = getUrlList( label );
      urllist.addMetrics( metricstable );
    }
  }

  public void addSearchConsoleResults( GSCResults results )
  {
    String[] labels = getLabels();
    for( String label : labels )
    {
      SpiderURLList urllist = getUrlList( label );
      urllist.addSearchConsoleResults( results );
    }
  }

  @Override
  public String toString()
  {
    return this.getName();
  }

  /**
   * True when every string is empty, and also when the list has no entries; entries must be
   * Strings.
   */
  protected boolean allEmpty( List elements )
  {
    boolean textisempty = true;
    for( Object element2string : elements )
    {
      String element = (String)element2string;
      if( element.length() > 0 )
      {
        textisempty = false;
        break;
      }
    }

    return textisempty;
  }

  /**
   * Same test over Meta entries, looking at each one's content text.
   */
  protected boolean allMetaEmpty( List elements )
  {
    boolean textisempty = true;
    for( Object element2string : elements )
    {
      Meta element = (Meta)element2string;
      if( element.getContent().length() > 0 )
      {
        textisempty = false;
        break;
      }
    }

    return textisempty;
  }

  public abstract String getName();

  public abstract OverviewChartData getChartData();

  public abstract boolean isFilterLabel( String label );

  public SpiderURLList getUrlListAt( int index )
  {
    return getUrlList( labels[index] );
  }

  public abstract SpiderURLList getUrlList( String label );

  public abstract boolean isIncluded( SpiderURL url );

  public abstract void addUrl( SpiderURL url, boolean fromCheckpoint );

  /**
   * The inclusion test must give the same answer as when the URL was added, or neither its lists
   * nor the hook are touched.
   */
  public void removeUrl( SpiderURL url )
  {
    if( isIncluded( url ) )
    {
      String[] labels = getLabels();
      for( String label : labels )
      {
        SpiderURLList urllist = getUrlList( label );
        urllist.updateUrl( url );
      }
      onUrlRemoved( url );
    }
  }

  protected void onUrlRemoved( SpiderURL url )
  {
  }

  public abstract void clearResults();

  public abstract int getUrlCount( String label );

  public abstract String getDescription( String label );
}
