/*
 * Splits URLs by protocol for an overview tab. A URL that passes isIncluded always goes to the all
 * list. It also goes to the HTTP or HTTPS list when its protocol name matches either one, ignoring
 * case, so other protocols appear only in the all list. Removal repeats the same selection and
 * calls updateUrl on those lists. There is no duplicate tracking, so clearResults only empties the
 * three lists.
 */
package seo.spider.seoelements;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import seo.spider.data.SpiderURL;
import seo.spider.display.ProtocolDisplayStrategy;
import seo.spider.results.SpiderURLList;
import seo.spider.spider.ContentTypeChecks;
import seo.spider.spider.SpiderUrlHelper;

public class ProtocolOverview extends OverviewElement {
    private static final String[] FILTER_LABELS = {"All", "HTTP", "HTTPS"};

    private SpiderURLList allUrls = new SpiderURLList(new ProtocolDisplayStrategy());
    private SpiderURLList httpUrls = new SpiderURLList(new ProtocolDisplayStrategy());
    private SpiderURLList httpsUrls = new SpiderURLList(new ProtocolDisplayStrategy());

    private final Map urlsByFilter;

    public ProtocolOverview() {
        super(FILTER_LABELS);

        this.urlsByFilter = new HashMap();
        this.urlsByFilter.put("All", allUrls);
        this.urlsByFilter.put("HTTP", this.httpUrls);
        this.urlsByFilter.put("HTTPS", this.httpsUrls);
    }

    @Override
    public String getName() {
        return "Protocol";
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
    public void addUrl(SpiderURL url, boolean shouldUpdateUI) {
        if (isIncluded(url)) {
            allUrls.addUrl(url);

            SpiderURLList list = selectProtocolList(url);
            if (list != null) {
                list.addUrl(url);
            }
        }
    }

    @Override
    public void removeUrl(SpiderURL url) {
        // Applies the same isIncluded test as addUrl, so a URL that would not have been added is
        // not updated either.
        if (isIncluded(url)) {
            allUrls.updateUrl(url);

            SpiderURLList list = selectProtocolList(url);
            if (list != null) {
                list.updateUrl(url);
            }
        }
    }

    private SpiderURLList selectProtocolList(SpiderURL url) {
        SpiderURLList list = null;

        // The comparison ignores case, so http and HTTP reach the same list. getProtocolName is
        // called a second time when the first test fails.
        if (SpiderUrlHelper.getProtocolName(url).equalsIgnoreCase("HTTP")) {
            list = httpUrls;
        } else if (SpiderUrlHelper.getProtocolName(url).equalsIgnoreCase("HTTPS")) {
            list = httpsUrls;
        }

        return list;
    }

    @Override
    public boolean isIncluded(SpiderURL url) {
        // True for every internal URL and for any URL whose content type is not HTML, so only
        // external HTML pages are excluded. Example: an external non-HTML resource is included,
        // while an external HTML page is not.
        return url.isInternal() || !ContentTypeChecks.isHtmlUrl(url);
    }

    @Override
    public void clearResults() {
        // Walks the map's keys, so any list registered in urlsByFilter is cleared as well.
        Set keySet = this.urlsByFilter.keySet();

        for (Iterator iter = keySet.iterator(); iter.hasNext();) {
            String key = (String) iter.next();
            SpiderURLList URLList = (SpiderURLList) this.urlsByFilter.get(key);
            URLList.clear();
        }
    }

    @Override
    public int getUrlCount(String filterLabel) {
        // Reports the size of the all list for every filterLabel.
        SpiderURLList urlList = (SpiderURLList) this.urlsByFilter.get("All");
        return urlList.size();
    }

    @Override
    public String getDescription(String tableName) {
        return "All internal and non HTML external URIs";
    }
}
