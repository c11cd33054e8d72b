/*
 * Configures a FactoryBackedTab for external URLs: its lists get display strategies from
 * ExternalListFactory, only URLs not marked internal are included, and the overview shows a pie
 * chart.
 */
package seo.spider.seoelements;

import seo.spider.data.SpiderURL;

public class ExternalTab extends FactoryBackedTab
{
  public ExternalTab() { super(new ExternalListFactory()); }

  @Override
  public boolean isIncluded(SpiderURL url)
  {
    return !url.isInternal();
  }

  @Override
  public String getName()
  {
    return "External";
  }

  @Override
  public OverviewChartData getChartData()
  {
    return new OverviewChartData(OverviewChartData.ChartType.PIE, "/css/internal_pie_chart_graph.css");
  }

  @Override
  public String getDescription(String filterName)
  {
    return "External URI";
  }
}
