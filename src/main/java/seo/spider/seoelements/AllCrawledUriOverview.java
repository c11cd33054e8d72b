/*
 * Sorts every crawled URL into response-code lists for an overview tab. addUrl always adds the URL
 * to the all list, then chooses one list from its status class, splitting class 0 by whether
 * robots.txt blocked the URL. Last, it adds the URL's failing loaded resources to a running set
 * and puts the URL in a further list if it appears in that set. urlsByFilter gives access to the
 * lists by filter label, and clearResults empties them together with the seen set.
 */
package seo.spider.seoelements;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import seo.spider.data.ResponseCodeUtils;
import seo.spider.data.SpiderURL;
import seo.spider.display.RobotsTxtDisplayStrategy;
import seo.spider.display.ResponseCodeDisplayStrategy;
import seo.spider.results.SpiderURLList;

import uk.co.mivotor.ui.strings.UiStrings;

public class AllCrawledUriOverview extends OverviewElement {
    public static final String OVERVIEW_LABEL = UiStrings.getTabResponseCodeTitle();

    public static final String ALL_LABEL = UiStrings.getTabResponseCodeFilterAll();
    public static final String UNKNOWN_STATUS_LABEL = UiStrings.getTabResponseCodeFilterBlocked();
    public static final String REDIRECT_LABEL = UiStrings.getTabResponseCodeFilterBlockedResource();
    public static final String ZERO_STATUS_LABEL = UiStrings.getTabResponseCodeFilterNoResponse();
    public static final String SUCCESS_LABEL = UiStrings.getTabResponseCodeFilterSuccess();
    public static final String REDIRECTION_LABEL = UiStrings.getTabResponseCodeFilterRedirection();
    public static final String CLIENT_ERROR_LABEL = UiStrings.getTabResponseCodeFilterClientError();
    public static final String SERVER_ERROR_LABEL = UiStrings.getTabResponseCodeFilterServerError();

    /**
     * This order is passed to the superclass. urlsByFilter needs an entry for every label here, or
     * getUrlList returns null for that label.
     */
    public static final String[] LABELS = {ALL_LABEL, UNKNOWN_STATUS_LABEL, REDIRECT_LABEL, ZERO_STATUS_LABEL, SUCCESS_LABEL, REDIRECTION_LABEL, CLIENT_ERROR_LABEL, SERVER_ERROR_LABEL};

    private final SpiderURLList allUrls = new SpiderURLList(new ResponseCodeDisplayStrategy());
    private final SpiderURLList zeroStatusUrls = new SpiderURLList(new ResponseCodeDisplayStrategy());
    /**
     * This list is the only one using a robots.txt display strategy, because it receives the
     * zero-status URLs that robots.txt blocked.
     */
    private final SpiderURLList canonicalZeroStatusUrls = new SpiderURLList(new RobotsTxtDisplayStrategy());
    private final SpiderURLList duplicateUrls = new SpiderURLList(new ResponseCodeDisplayStrategy());
    private final SpiderURLList successUrls = new SpiderURLList(new ResponseCodeDisplayStrategy());
    private final SpiderURLList redirectionUrls = new SpiderURLList(new ResponseCodeDisplayStrategy());
    private final SpiderURLList clientErrorUrls = new SpiderURLList(new ResponseCodeDisplayStrategy());
    private final SpiderURLList serverErrorUrls = new SpiderURLList(new ResponseCodeDisplayStrategy());

    /**
     * Raw map from label string to SpiderURLList, so values are cast when read.
     */
    private final Map urlsByFilter;

    /**
     * Collects loaded resources that were neither successful nor redirects, across all added URLs.
     * Only clearResults empties it.
     */
    private final Set seenUrls = new HashSet();

    public AllCrawledUriOverview() {
        super(LABELS);

        urlsByFilter = new HashMap();
        urlsByFilter.put(ALL_LABEL, allUrls);
        urlsByFilter.put(ZERO_STATUS_LABEL, zeroStatusUrls);
        urlsByFilter.put(UNKNOWN_STATUS_LABEL, canonicalZeroStatusUrls);
        urlsByFilter.put(REDIRECT_LABEL, duplicateUrls);
        urlsByFilter.put(SUCCESS_LABEL, successUrls);
        urlsByFilter.put(REDIRECTION_LABEL, redirectionUrls);
        urlsByFilter.put(CLIENT_ERROR_LABEL, clientErrorUrls);
        urlsByFilter.put(SERVER_ERROR_LABEL, serverErrorUrls);
    }

    @Override
    public String getName() {
        return OVERVIEW_LABEL;
    }

    @Override
    public OverviewChartData getChartData() {
        return new OverviewChartData(OverviewChartData.ChartType.PIE, "/css/response_code_pie_chart_graph.css");
    }

    @Override
    public boolean isFilterLabel(String label) {
        // Every label except the all label counts as a filter.
        return !ALL_LABEL.equals(label);
    }

    @Override
    public SpiderURLList getUrlList(String label) {
        return (SpiderURLList) urlsByFilter.get(label);
    }

    @Override
    public void addUrl(SpiderURL url, boolean isRefresh) {
        allUrls.addUrl(url);

        SpiderURLList list = listForStatusCode(url);
        if (list != null) {
            list.addUrl(url);
        }

        // Runs on every add, whatever the status class.
        trackNonHtmlUrl(url);
    }

    @Override
    public void removeUrl(SpiderURL url) {
        // Finds the target list again from the URL's status class at the time of removal, the same
        // way addUrl chose it.
        allUrls.updateUrl(url);

        SpiderURLList list = listForStatusCode(url);
        if (list != null) {
            list.updateUrl(url);
        }
    }

    @Override
    public boolean isIncluded(SpiderURL url) {
        return true;
    }

    @Override
    public void clearResults() {
        Set keySet = this.urlsByFilter.keySet();

        for (Iterator iter = keySet.iterator(); iter.hasNext();) {
            String key = (String) iter.next();
            SpiderURLList URLList = (SpiderURLList) this.urlsByFilter.get(key);
            URLList.clear();
        }

        // The seen set is cleared as well, so a new run does not match URLs against resources from
        // the previous one.
        seenUrls.clear();
    }

    @Override
    public int getUrlCount(String filterLabel) {
        // Returns the size of the all list, whatever label is passed.
        SpiderURLList urlList = (SpiderURLList) this.urlsByFilter.get(ALL_LABEL);
        return urlList.size();
    }

    @Override
    public String getDescription(String tableName) {
        return "All Crawled URI";
    }

    private SpiderURLList listForStatusCode(SpiderURL url) {
        SpiderURLList list = null;
        // Cases 0, 2, 3, 4 and 5 each pick one list. There is no default, so any other class
        // leaves list null and the URL sits only in the all list.
        switch (ResponseCodeUtils.getStatusClassOf(url)) {
            case 0:
                list = listForZeroStatus(url);
                break;
            case 2:
                list = successUrls;
                break;
            case 3:
                list = redirectionUrls;
                break;
            case 4:
                list = clientErrorUrls;
                break;
            case 5:
                list = serverErrorUrls;
                break;
        }

        return list;
    }

    private void trackNonHtmlUrl(SpiderURL url) {
        // Keeps the loaded resources for which isSuccess and isRedirect are both false. The raw
        // stream is collected and then cast to List.
        List nonSuccessUrls = (List) url.getLoadedResources().stream()
                .filter(u -> !ResponseCodeUtils.isSuccess(u) && !ResponseCodeUtils.isRedirect(u))
                .collect(Collectors.toList());

        seenUrls.addAll(nonSuccessUrls);

        // Membership depends on SpiderURL equality. The URL joins the list if it showed up among
        // the failing resources of this URL or of any earlier added URL.
        if (seenUrls.contains(url)) {
            duplicateUrls.addUrl(url);
        }
    }

    private SpiderURLList listForZeroStatus(SpiderURL url) {
        // Only class-0 URLs reach this point. URLs blocked by robots.txt get the list under
        // UNKNOWN_STATUS_LABEL, and all other class-0 URLs get the list under ZERO_STATUS_LABEL.
        if (url.isBlockedByRobotsTxt()) {
            return canonicalZeroStatusUrls;
        } else {
            return zeroStatusUrls;
        }
    }
}
