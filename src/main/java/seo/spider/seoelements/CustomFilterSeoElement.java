/*
 * Sorts internal 2xx HTML pages into one list per configured custom filter, by whether that filter
 * matches the page content. addUrl runs each configured filter over the lowercased content,
 * records the match count on the URL and files the page under every filter that matched. Every
 * included page also goes into a shared all-pages list. The per-filter lists and the page counter
 * live in persistableState, so they can be handed out and restored. The all-pages list is held
 * separately, and getUrlList falls back to it for any label that has no list of its own.
 */
package seo.spider.seoelements;

import seo.spider.config.SpiderConfig;
import seo.spider.config.SpiderCustomConfig;
import seo.spider.config.SpiderCustomFilter;
import seo.spider.data.ResponseCodeUtils;
import seo.spider.data.SpiderURL;
import seo.spider.display.CustomDisplayStrategy;
import seo.spider.display.CustomExtractionDisplayStrategy;
import seo.spider.results.SpiderURLList;
import seo.spider.spider.ContentTypeChecks;
import uk.co.mivotor.ui.strings.UiStrings;

public class CustomFilterSeoElement extends OverviewElement {
	public static final String elementName = UiStrings.getTabCustomTitle();

	public static final String customFilterLabel = UiStrings.getTabCustomExtraction();
	public static final String[] filterNames = new String[]{
		UiStrings.getTabCustomFilter(1),
		UiStrings.getTabCustomFilter(2),
		UiStrings.getTabCustomFilter(3),
		UiStrings.getTabCustomFilter(4),
		UiStrings.getTabCustomFilter(5),
		UiStrings.getTabCustomFilter(6),
		UiStrings.getTabCustomFilter(7),
		UiStrings.getTabCustomFilter(8),
		UiStrings.getTabCustomFilter(9),
		UiStrings.getTabCustomFilter(10),
		customFilterLabel 
	};

	/**
	 * With eleven labels this gives 10, so only the ten filter labels get a list in the map.
	 */
	private static final int filterCount = filterNames.length - 1; // the last label has no list of its own
	
	private SpiderConfig config;
	
	private CustomSEOElementPersistableState persistableState;
	
	private final SpiderURLList allUrls;
	
	public CustomFilterSeoElement(SpiderConfig spiderConfig) {
		super(filterNames);

		this.config = spiderConfig;
		this.persistableState = new CustomSEOElementPersistableState();

		for (int i = 0; i < filterCount; ++i) {
			// The display strategy is given a 1-based filter number, so the label at index 0 gets
			// CustomDisplayStrategy(1).
			this.persistableState.mMap.put(filterNames[i], new SpiderURLList(new CustomDisplayStrategy(i + 1)));
		}
		
		// This list is kept outside persistableState, so restoreState never refills it.
		this.allUrls = new SpiderURLList(new CustomExtractionDisplayStrategy(this.config));
		this.persistableState.mAllCount = 0;
	}

	public CustomSEOElementPersistableState getPersistableState() {
		return this.persistableState;
	}
	
	/**
	 * Restored URLs are appended to the existing lists rather than replacing them. Labels missing
	 * from the incoming map are skipped, and the counter is overwritten, not added to.
	 */
	public void restoreState(CustomSEOElementPersistableState persistableState) {
		for (String filterName: filterNames) {
			SpiderURLList urlList = persistableState.mMap.get(filterName);
			if( urlList != null ){
				SpiderURLList storingUrlList = this.persistableState.mMap.get(filterName);
				storingUrlList.addAllUrls(urlList);
			}
		}
		this.persistableState.mAllCount = persistableState.mAllCount;
	}
	
	@Override
	public String getName() {
		return CustomFilterSeoElement.elementName;
	}

	@Override
	public OverviewChartData getChartData() {
		return new OverviewChartData(OverviewChartData.ChartType.BAR,"/css/bar_chart_graph.css");
	}

	/**
	 * Every label of this element is a filter.
	 *
	 * @param inFilterLabel - the String with the filter or item label.
	 *
	 * @return - returns true if it is a filter, false otherwise.
	 */
	@Override
	public boolean isFilterLabel(String inFilterLabel) {
		return true;
	}

	@Override
	public SpiderURLList getUrlList(String inCategory) {
		// Unknown labels, including customFilterLabel, resolve to the all-pages list.
		SpiderURLList result = this.persistableState.mMap.get(inCategory);
		if (result == null) {
			result = this.allUrls;
		}
		
		return result;
	}

	@Override
	public boolean isIncluded(SpiderURL inSpiderURL) {
		return inSpiderURL.isInternal() && (ResponseCodeUtils.getStatusClassOf(inSpiderURL) ==  2) && ContentTypeChecks.isHtmlUrl(inSpiderURL);
	}

	@Override
	public void addUrl(SpiderURL inSpiderURL, boolean inFileContent) {
		if( isIncluded(inSpiderURL) ) {

			// File-content calls only add the page to the all-pages list. They skip filtering and
			// leave mAllCount unchanged.
			if( !inFileContent ) {
				addUrlToFilters(inSpiderURL);
				this.persistableState.mAllCount++;
			} else{
				addToAllUrls(inSpiderURL);
			}
		}
	}

	@Override
	protected void onUrlRemoved(SpiderURL inSpiderUrl) {
		// Only the counter is decremented here, and no list is touched.
		this.persistableState.mAllCount--;
	}
	
	private void addUrlToFilters(SpiderURL url) {
		int matchCount;
		SpiderCustomConfig customConfig = this.config.getCustomConfig();
		// The content is lowercased once, so every filter searches the same lowercased text.
		String searchable = url.getContent().toLowerCase();

		// Config filter i feeds filterNames[i]. For example, if filter 2 matches three times,
		// putCustomMatch(2, 3) is stored and the page joins the third label's list. A count of
		// zero is still recorded.
		for (int i = 0; i < customConfig.getFilterCount(); ++i) {
			SpiderCustomFilter filter = customConfig.getFilter(i);

			matchCount = filter.applyFilter(searchable);
			url.putCustomMatch(i, matchCount);

			if( matchCount > 0 ) {
				this.persistableState.mMap.get(CustomFilterSeoElement.filterNames[i]).addUrl(url); 
			}
		}

		// Add to the All category
		addToAllUrls(url);
	}

	private void addToAllUrls(SpiderURL url) {
		this.allUrls.addUrl(url);
	}


	/**
	 * All the lists are cleared in this method.
	 */
	@Override
	public void clearResults() {
		// Clear all categories lists
		for( String theKey : this.persistableState.mMap.keySet() ) {
			this.persistableState.mMap.get(theKey).clear();
		}

		this.allUrls.clear();
		this.persistableState.mAllCount = 0;
	}
	
	/** {@inheritDoc} */
	@Override
	public int getUrlCount(String inCategory) {
		// Every category reports the same total, which is the number of pages that were run
		// through the filters.
		return this.persistableState.mAllCount;
	}

	@Override
	public String getDescription(String categoryLabel) {
		return "Internal HTML pages with 2xx response";
	}
	
	private int indexOfFilter(String filterLabel) {
		// A label that is not found maps to index 0, the first filter.
		int result = 0;
		
		for (int index = 0; index < CustomFilterSeoElement.filterNames.length; ++index) {
			if (filterLabel.equals(CustomFilterSeoElement.filterNames[index])) {
				result = index;
				break;
			}
		}
		
		return result;
	}

	@Override
	public String formatLabel(String inCategory) {
		String result = inCategory;
		
		SpiderCustomConfig customConfig = this.config.getCustomConfig();
		int index = indexOfFilter(inCategory);
		// Labels at indexes beyond the configured filter count keep their default text.
		if( index < customConfig.getFilterCount() ) {
			SpiderCustomFilter filter = customConfig.getFilter(index);
			
			// An empty user label falls back to the default label.
			if ((filter != null) && (filter.getLabel().length() > 0)) {
				result = filter.getLabel();
			}
		}
		
		return result;
	}
	
	@Override
	public String getItemTitle(int index) {
		return withTitlePrefix(getLabels()[index]); 
	}
}
