/*
 * Groups internal successful HTML pages by problems with their meta keywords: missing keyword
 * content, content shared with another page as detected by DuplicateUrlTracker, and more than one
 * keywords tag. addUrl applies the three checks and then adds the page to the all list. On removal
 * only the duplicate tracker is updated, and clearResults empties every list and the tracker.
 */
package seo.spider.seoelements;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import seo.spider.data.Meta;
import seo.spider.data.ResponseCodeUtils;
import seo.spider.data.SpiderURL;
import seo.spider.display.MetaKeywordsDisplayStrategy;
import seo.spider.results.SpiderURLList;
import seo.spider.spider.ContentTypeChecks;

public class MetaKeywordsOverview extends OverviewElement implements TextSource {
    /**
     * These strings are both the labels shown and the keys of urlsByFilter, so renaming one means
     * renaming the matching put as well.
     */
    private static final String[] FILTER_LABELS = {"All", "Missing", "Duplicate", "Multiple"};

    private SpiderURLList allUrls = new SpiderURLList(new MetaKeywordsDisplayStrategy());
    private SpiderURLList missingUrls = new SpiderURLList(new MetaKeywordsDisplayStrategy());
    private SpiderURLList duplicateUrls = new SpiderURLList(new MetaKeywordsDisplayStrategy());
    private SpiderURLList multipleUrls = new SpiderURLList(new MetaKeywordsDisplayStrategy());

    private Map urlsByFilter;
    private DuplicateUrlTracker duplicateTracker;

    public MetaKeywordsOverview() {
        super(FILTER_LABELS);

        this.urlsByFilter = new HashMap();
        this.urlsByFilter.put("All", allUrls);
        this.urlsByFilter.put("Missing", missingUrls);
        this.urlsByFilter.put("Duplicate", duplicateUrls);
        this.urlsByFilter.put("Multiple", multipleUrls);

        // Built after duplicateUrls has been initialised, because the tracker receives that list
        // and this overview.
        this.duplicateTracker = new DuplicateUrlTracker(duplicateUrls, this);
    }

    @Override
    public String getName() {
        return "Meta Keywords";
    }

    @Override
    public OverviewChartData getChartData() {
        return new OverviewChartData(OverviewChartData.ChartType.BAR, "/css/bar_chart_graph.css");
    }

    @Override
    public boolean isFilterLabel(String label) {
        return !"All".equals(label);
    }

    @Override
    public SpiderURLList getUrlList(String label)    {
        return (SpiderURLList) this.urlsByFilter.get(label);
    }

    @Override
    public boolean isIncluded(SpiderURL url) {
        return url.isInternal() &&
               ResponseCodeUtils.getStatusClassOf(url) == 2 &&
               ContentTypeChecks.isHtmlUrl(url);
    }

    @Override
    public void addUrl(SpiderURL url, boolean shouldUpdateUI) {
        // Pages that fail isIncluded are dropped entirely, including from the all list.
        if (isIncluded(url)) {
            List metas = url.getKeywordMetas();

            addMissingUrl(url, metas);
            // The tracker sees every included page, even one with no keywords.
            addDuplicateUrl(url);
            addMultipleUrl(url, metas);

            this.allUrls.addUrl(url);
        }
    }

    @Override
    protected void onUrlRemoved(SpiderURL url) {
        removeDuplicateUrl(url);
    }

    private final void addMissingUrl(SpiderURL url, List metas) {
        if (allMetaEmpty(metas)) {
            this.missingUrls.addUrl(url);
        }
    }

    private void addDuplicateUrl(SpiderURL url) {
        this.duplicateTracker.add(url);
    }

    private void removeDuplicateUrl(SpiderURL url) {
        this.duplicateTracker.remove(url);
    }

    private void addMultipleUrl(SpiderURL url, List metas) {
        // Needs more than one tag. A single tag, even with empty content, does not qualify.
        if (metas.size() > 1) {
            this.multipleUrls.addUrl(url);
        }
    }

    @Override
    public void clearResults() {
        Set keySet = this.urlsByFilter.keySet();

        for (Iterator iter = keySet.iterator(); iter.hasNext();) {
            String key = (String) iter.next();
            SpiderURLList URLList = (SpiderURLList) this.urlsByFilter.get(key);
            URLList.clear();
        }

        duplicateTracker.clear();
    }

    @Override
    public int getUrlCount(String filterLabel) {
        // Ignores filterLabel and reports the size of the all list.
        SpiderURLList URLList = (SpiderURLList) this.urlsByFilter.get("All");
        return URLList.size();
    }

    @Override
    public String getDescription(String tableName) {
        return "Internal HTML pages with 2xx response";
    }

    @Override
    public List getTexts(SpiderURL url) {
        // Returns one text per keywords meta, in order. getTexts does not apply isIncluded.
        List metas = url.getKeywordMetas();
        List texts = new LinkedList();

        for (Iterator iter = metas.iterator(); iter.hasNext();) {
            Meta meta = (Meta) iter.next();
            texts.add(meta.getContent());
        }

        return texts;
    }
}
