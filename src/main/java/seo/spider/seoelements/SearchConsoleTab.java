/*
 * Builds the Search Console tab. Internal content URLs from ContentUrlFilter collect in All, and
 * once GSCResults arrive each gets its per-URL metrics and lands in the clicks or no-data list.
 * URLs added before results exist are categorised in a pass over All inside
 * addSearchConsoleResults, while later ones are categorised on arrival. clearResults resets the
 * results to null, pausing categorising until new results come.
 */
package seo.spider.seoelements;

import java.util.HashMap;
import java.util.Map;

import seo.spider.data.SpiderURL;
import seo.spider.display.GscDisplayStrategy;
import seo.spider.google.searchconsole.GSCResults;
import seo.spider.google.searchconsole.GSCUrlMetrics;
import seo.spider.results.SpiderURLList;

public class SearchConsoleTab extends OverviewElement
{
	public static final String filterNames[] = {"All", "Clicks Above 0", "No GSC Data"};

	private SpiderURLList allUrls, clicksUrls, noDataUrls;
	private Map urlsByFilter;
	/**
	 * When null, addUrl does not categorise; set by addSearchConsoleResults and cleared by
	 * clearResults.
	 */
	private GSCResults results = null;

	public SearchConsoleTab()
	{
		super(filterNames);

		allUrls = new SpiderURLList(new GscDisplayStrategy());
		clicksUrls = new SpiderURLList(new GscDisplayStrategy());
		noDataUrls = new SpiderURLList(new GscDisplayStrategy());

		urlsByFilter = new HashMap();
		urlsByFilter.put("All", allUrls);
		urlsByFilter.put("Clicks Above 0", clicksUrls);
		urlsByFilter.put("No GSC Data", noDataUrls);
	}

	@Override
	public String getName()
	{
		return "Search Console";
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
		if (results != null)
		{
			applyMetrics(url);
			categorise(url);
		}
	}

	@Override
	public void clearResults()
	{
		for (Object filter : urlsByFilter.keySet()) ((SpiderURLList) urlsByFilter.get(filter)).clear();
		results = null;
	}

	@Override
	public int getUrlCount(String label)
	{
		// Returns the All list size for any label.
		return ((SpiderURLList) urlsByFilter.get("All")).size();
	}

	@Override
	public String getDescription(String label)
	{
		return "Internal URI with associated Google Search Console data";
	}

	@Override
	public void addSearchConsoleResults(GSCResults results)
	{
		super.addSearchConsoleResults(results);

		this.results = results;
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

	public GSCResults getResults() { return results; }

	private void applyMetrics(SpiderURL url)
	{
		// Unlike the Analytics tab, the raw URL string is the key, with no decoding or protocol
		// removal; a URL without a row keeps any GSC metrics it already had.
		String key = url.getUrl();
		GSCUrlMetrics metricsForUrl = results.get(key);
		if (metricsForUrl != null) url.setGscUrlMetrics(metricsForUrl);
	}

	private void categorise(SpiderURL url)
	{
		if (url.getGscUrlMetrics() == null)
		{
			noDataUrls.addUrl(url);
		}
		else
		{
			// Strictly above 0, so a URL with data but no clicks sits in neither filter list, only
			// in All.
			if (url.getGscUrlMetrics().getClicks() > 0) clicksUrls.addUrl(url);
		}
	}
}
