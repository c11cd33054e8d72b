/*
 * Groups internal successful HTML pages by problems with their meta descriptions. addUrl reads a
 * page's description metas once and runs each check against them: missing content, duplicates
 * through DuplicateUrlTracker, character length and measured width against configured thresholds,
 * and more than one tag. It then adds the page to the all list. Thresholds are read from the
 * config on every check and every formatLabel call, so a change affects later additions and label
 * text but does not re-sort pages already added.
 */
package seo.spider.seoelements;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import seo.spider.config.SpiderConfig;
import seo.spider.data.Meta;
import seo.spider.data.ResponseCodeUtils;
import seo.spider.data.SpiderURL;
import seo.spider.display.MetaDescriptionDisplayStrategy;
import seo.spider.results.SpiderURLList;
import seo.spider.snippet.SerpStyles;
import seo.spider.snippet.SnippetSource;
import seo.spider.spider.ContentTypeChecks;

public class MetaDescriptionOverview extends OverviewElement implements TextSource {
    /**
     * The X placeholders are filled in with configured numbers by formatLabel. These raw strings
     * remain the keys of urlsByFilter.
     */
    private static final String[] FILTER_LABELS = {"All", "Missing", "Duplicate", "Over X Characters", "Below X Characters", "Over X Pixels", "Below X Pixels", "Multiple"};

    private SpiderURLList allUrls = new SpiderURLList(new MetaDescriptionDisplayStrategy());
    private SpiderURLList missingUrls = new SpiderURLList(new MetaDescriptionDisplayStrategy());
    private SpiderURLList duplicateUrls = new SpiderURLList(new MetaDescriptionDisplayStrategy());
    private SpiderURLList overLengthUrls = new SpiderURLList(new MetaDescriptionDisplayStrategy());
    private SpiderURLList belowLengthUrls = new SpiderURLList(new MetaDescriptionDisplayStrategy());
    private SpiderURLList overPixelUrls = new SpiderURLList(new MetaDescriptionDisplayStrategy());
    private SpiderURLList belowPixelUrls = new SpiderURLList(new MetaDescriptionDisplayStrategy());
    private SpiderURLList multipleUrls = new SpiderURLList(new MetaDescriptionDisplayStrategy());

    private Map urlsByFilter;
    /**
     * Created in a field initializer after duplicateUrls above. Field initializers run in textual
     * order, so the list exists when the tracker receives it.
     */
    private DuplicateUrlTracker duplicateTracker = new DuplicateUrlTracker(duplicateUrls, this);
    private SpiderConfig config;

    /**
     * Produces the value compared against the pixel thresholds. It is built from SerpStyles
     * defaults.
     */
    private SnippetSource textMeasurer;

    public MetaDescriptionOverview(SpiderConfig config) {
        super(FILTER_LABELS);

        this.config = config;

        textMeasurer = SerpStyles.createDefault();

        urlsByFilter = new HashMap();
        urlsByFilter.put("All", allUrls);
        urlsByFilter.put("Missing", missingUrls);
        urlsByFilter.put("Duplicate", duplicateUrls);
        urlsByFilter.put("Over X Characters", overLengthUrls);
        urlsByFilter.put("Multiple", multipleUrls);
        urlsByFilter.put("Below X Characters", belowLengthUrls);
        urlsByFilter.put("Over X Pixels", overPixelUrls);
        urlsByFilter.put("Below X Pixels", belowPixelUrls);
    }

    @Override
    public String getName() {
        return "Meta Description";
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
        return (SpiderURLList) urlsByFilter.get(label);
    }

    @Override
    public boolean isIncluded(SpiderURL url) {
        // These are the same three checks as InternalHtml2xxFilter.isInternalHtml2xx.
        return url.isInternal() &&
               ResponseCodeUtils.getStatusClassOf(url) == 2 &&
               ContentTypeChecks.isHtmlUrl(url);
    }

    @Override
    public void addUrl(SpiderURL url, boolean shouldUpdateUI) {
        if (isIncluded(url)) {
            List metas = url.getDescriptionMetas();

            // Each check adds the page at most once per call. The length and pixel checks stop at
            // the first meta past a threshold. For example, with a maximum of 155 and metas of 120
            // and 200 characters, the 200-character meta adds the page to the over list once.
            addMissingUrl(url, metas);
            addDuplicateUrl(url);
            addOverLengthUrl(url, metas);
            addMultipleUrl(url, metas);
            addBelowLengthUrl(url, metas);
            addOverPixelUrl(url, metas);
            addBelowPixelUrl(url, metas);

            // A page reaches the all list after the filter lists, and only if it passed
            // isIncluded.
            this.allUrls.addUrl(url);
        }
    }

    @Override
    protected void onUrlRemoved(SpiderURL url) {
        removeDuplicateUrl(url);
    }

    private final void addMissingUrl(SpiderURL url, List metas) {
        // Delegates the missing test to the superclass helper allMetaEmpty, applied to all metas
        // at once.
        if (allMetaEmpty(metas)) {
            this.missingUrls.addUrl(url);
        }
    }

    private void addOverLengthUrl(SpiderURL url, List metas) {
        for (Iterator iterator = metas.iterator(); iterator.hasNext();) {
            Meta meta = (Meta) iterator.next();

            // The comparison is strict, so content exactly at the maximum is not listed as over
            // length.
            if (meta.getContentLength() > config.getPersistableState().mFilterWaterMarksConfig.getDescriptionMaxCharacters()) {
                this.overLengthUrls.addUrl(url);
                break;
            }
        }
    }

    private void addBelowLengthUrl(SpiderURL url, List metas) {
        for (Iterator iterator = metas.iterator(); iterator.hasNext();) {
            Meta meta = (Meta) iterator.next();

            // The comparison is strict, so content exactly at the minimum is not listed as below
            // length.
            if (meta.getContentLength() < config.getPersistableState().mFilterWaterMarksConfig.getDescriptionMinCharacters()) {
                belowLengthUrls.addUrl(url);
                break;
            }
        }
    }

    private void addOverPixelUrl(SpiderURL url, List metas) {
        for (Iterator iterator = metas.iterator(); iterator.hasNext();) {
            Meta meta = (Meta) iterator.next();

            // The value textMeasurer.indexOfField returns for the content must be strictly greater
            // than the configured pixel maximum.
            if (textMeasurer.indexOfField(meta.getContent()) > config.getPersistableState().mFilterWaterMarksConfig.getDescriptionMaxPixels()) {
                overPixelUrls.addUrl(url);
                break;
            }
        }
    }

    private void addBelowPixelUrl(SpiderURL url, List metas) {
        for (Iterator iterator = metas.iterator(); iterator.hasNext();) {
            Meta meta = (Meta) iterator.next();

            // Mirrors the over-pixel check against the pixel minimum, using a strict less-than.
            if (textMeasurer.indexOfField(meta.getContent()) < config.getPersistableState().mFilterWaterMarksConfig.getDescriptionMinPixels()) {
                belowPixelUrls.addUrl(url);
                break;
            }
        }
    }

    private void addDuplicateUrl(SpiderURL url) {
        this.duplicateTracker.add(url);
    }

    private void removeDuplicateUrl(SpiderURL url) {
        this.duplicateTracker.remove(url);
    }

    private void addMultipleUrl(SpiderURL url, List metas) {
        // Counts meta tags, not distinct content, so two identical description tags still count as
        // multiple.
        if (metas.size() > 1) {
            this.multipleUrls.addUrl(url);
        }
    }

    @Override
    public void clearResults() {
        // Clears every list in the map, including the all list. The tracker is reset separately
        // below.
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
        // Always the size of the all list, regardless of filterLabel.
        SpiderURLList URLList = (SpiderURLList) this.urlsByFilter.get("All");
        return URLList.size();
    }

    @Override
    public String getDescription(String tableName) {
        return "Internal HTML pages with 2xx response";
    }

    @Override
    public String formatLabel(String label) {
        // Labels that match none of these cases, such as All, Missing, Duplicate and Multiple,
        // come back unchanged. Example: with a maximum of 155, Over X Characters becomes Over 155
        // Characters.
        if (label.equals("Over X Characters")) {
            label = "Over " + config.getPersistableState().mFilterWaterMarksConfig.getDescriptionMaxCharacters() + " Characters";
        } else if (label.equals("Below X Characters")) {
            label = "Below " + config.getPersistableState().mFilterWaterMarksConfig.getDescriptionMinCharacters() + " Characters";
        } else if (label.equals("Over X Pixels")) {
            label = "Over " + config.getPersistableState().mFilterWaterMarksConfig.getDescriptionMaxPixels() + " Pixels";
        } else if (label.equals("Below X Pixels")) {
            label = "Below " + config.getPersistableState().mFilterWaterMarksConfig.getDescriptionMinPixels() + " Pixels";
        }

        return label;
    }

    @Override
    public List getTexts(SpiderURL url) {
        // Returns one content string per meta, in meta order, with duplicates kept. An empty meta
        // list gives an empty list.
        List metas = url.getDescriptionMetas();
        List texts = new LinkedList();

        for (Iterator iter = metas.iterator(); iter.hasNext();) {
            Meta meta = (Meta) iter.next();
            texts.add(meta.getContent());
        }

        return texts;
    }
}
