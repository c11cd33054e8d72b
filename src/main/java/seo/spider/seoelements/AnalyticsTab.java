/*
 * Builds the Analytics tab. Internal content URLs, as judged by ContentUrlFilter, go into an All
 * list. Once a GAMetricsTable is supplied, each URL gets its Google Analytics metrics and is
 * sorted into the sessions, bounce-rate or no-data lists. URLs added before metrics arrive wait in
 * All until addGaMetrics walks them, while later ones are categorised as they come. clearResults
 * drops both the lists and the metrics, so categorising stops until metrics are supplied again.
 */
package seo.spider.seoelements;

import java.util.HashMap;
import java.util.Map;

import seo.spider.config.SpiderConfig;
import seo.spider.data.SpiderURL;
import seo.spider.display.GaDisplayStrategy;
import seo.spider.googleanalytics.GAColumnHeaderType;
import seo.spider.googleanalytics.GAMetricsTable;
import seo.spider.googleanalytics.GAUrlMetrics;
import seo.spider.results.SpiderURLList;

import uk.co.mivotor.utils.urlutil.URLCodec;
import uk.co.mivotor.utils.urlutil.URLUtil;

public class AnalyticsTab extends OverviewElement
{
	/**
	 * The order sets the filters shown, and each name is also a key in urlsByFilter, so a renamed
	 * entry must be renamed there too.
	 */
	public static final String filterNames[] = {"All", "Sessions Above 0", "Bounce Rate Above 70%", "No GA Data"};

	private final SpiderConfig config;
	private final SpiderURLList allUrls, sessionsUrls, bounceUrls, noDataUrls;
	private final Map urlsByFilter;
	/**
	 * Null until addGaMetrics runs and again after clearResults; it decides whether addUrl
	 * categorises.
	 */
	private GAMetricsTable metrics = null;

	public AnalyticsTab(SpiderConfig config)
	{
		super(filterNames);

		this.config = config;
		allUrls = new SpiderURLList(new GaDisplayStrategy(config));
		sessionsUrls = new SpiderURLList(new GaDisplayStrategy(config));
		bounceUrls = new SpiderURLList(new GaDisplayStrategy(config));
		noDataUrls = new SpiderURLList(new GaDisplayStrategy(config));

		urlsByFilter = new HashMap();
		urlsByFilter.put("All", allUrls);
		urlsByFilter.put("Sessions Above 0", sessionsUrls);
		urlsByFilter.put("Bounce Rate Above 70%", bounceUrls);
		urlsByFilter.put("No GA Data", noDataUrls);
	}

	@Override
	public String getName()
	{
		return "Analytics";
	}

	@Override
	public OverviewChartData getChartData()
	{
		return new OverviewChartData(OverviewChartData.ChartType.BAR, "/css/bar_chart_graph.css");
	}

	@Override
	public boolean isFilterLabel(String label)
	{
		return !"All".equals(label);
	}

	@Override
	public SpiderURLList getUrlList(String label)
	{
		return (SpiderURLList) urlsByFilter.get(label);
	}

	@Override
	public boolean isIncluded(SpiderURL url)
	{
		return ContentUrlFilter.isContentUrl(url);
	}

	@Override
	public void addUrl(SpiderURL url, boolean isDownload)
	{
		if(!isIncluded(url))
			return;
		
		allUrls.addUrl(url);
		// Before metrics exist nothing can be looked up, so the URL waits in All for addGaMetrics
		// to reach it.
		if (metrics != null)
		{
			applyMetrics(url);
			categorise(url);
		}
	}

	@Override
	public void clearResults()
	{
		for (Object filter : urlsByFilter.keySet()) ((SpiderURLList) urlsByFilter.get(filter)).clear();
		metrics = null;
	}

	@Override
	public int getUrlCount(String label)
	{
		// Ignores the label and always reports the size of the All list.
		return ((SpiderURLList) urlsByFilter.get("All")).size();
	}

	@Override
	public String getDescription(String label)
	{
		return "Internal URI with associated Google Analytics data";
	}

	@Override
	public void addGaMetrics(GAMetricsTable metrics)
	{
		super.addGaMetrics(metrics);

		this.metrics = metrics;
		// After the adds queued before it, as the URLs reach allUrls only then.
		allUrls.runSafely(() -> {
			for (int i = 0; i < allUrls.size(); i++)
			{
				SpiderURL url = allUrls.getUrl(i);
				applyMetrics(url);
				categorise(url);
			}
		});
	}

	public GAMetricsTable getMetrics() { return metrics; }

	private void applyMetrics(SpiderURL url)
	{
		// The lookup key is the URL string decoded by URLCodec and then passed through
		// URLUtil.removeProtocolPrefix; a URL with no row under that key keeps whatever GA metrics
		// it already had.
		String key = URLUtil.removeProtocolPrefix(URLCodec.decodeUrlString(url.getUrl()));
		GAUrlMetrics metricsForUrl = metrics.get(key);
		if (metricsForUrl != null) url.setGaUrlMetrics(metricsForUrl);
	}

	private void categorise(SpiderURL url)
	{
		if (url.getGaUrlMetrics() == null)
		{
			noDataUrls.addUrl(url);
		}
		else
		{
			// A URL with data can land in both lists or in neither: sessions must be above 0 and
			// bounce rate strictly above 70, so a rate of exactly 70 is left out while 70.5 is
			// included.
			Integer sessions = (Integer) seo.spider.googleanalytics.GAMetricsReader.getValue(GAColumnHeaderType.SESSIONS, url.getGaUrlMetrics(), config.getGAConfig().getUserSelectedMetrics());
			if (sessions != null && sessions > 0) sessionsUrls.addUrl(url);

			Float bounceRate = (Float) seo.spider.googleanalytics.GAMetricsReader.getValue(GAColumnHeaderType.BOUNCE_RATE, url.getGaUrlMetrics(), config.getGAConfig().getUserSelectedMetrics());
			if (bounceRate != null && bounceRate > 70) bounceUrls.addUrl(url);
		}
	}
}
