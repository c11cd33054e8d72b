/*
 * Defines the Internal overview tab. FactoryBackedTab receives a FilterConfigSource, so the tab's
 * lists use internal-URL display strategies built from the config. isIncluded admits only URLs
 * marked internal, and the chart is a pie using the internal stylesheet.
 */
package seo.spider.seoelements;

import seo.spider.config.SpiderConfig;
import seo.spider.data.SpiderURL;

public class InternalOverview extends FactoryBackedTab {
    public InternalOverview(SpiderConfig config) {
        super(new FilterConfigSource(config));
    }

    @Override
    public boolean isIncluded(SpiderURL url) {
        return url.isInternal();
    }

    @Override
    public String getName() {
        return "Internal";
    }

    @Override
    public OverviewChartData getChartData() {
        return new OverviewChartData(OverviewChartData.ChartType.PIE, "/css/internal_pie_chart_graph.css");
    }

    @Override
    public String getDescription(String s) {
        return "Internal URI";
    }

}
