/*
 * Display strategy for page directives: meta robots, X-Robots-Tag, meta refresh, canonical, HTTP
 * canonical, and next and prev links. The column map starts with 49 columns: address and
 * occurrences, twenty each for meta robots and X-Robots-Tag, two each for meta refresh and
 * canonical, and three single link columns. For each crawled URL, four selectors in turn receive
 * the URL, the live column map and the shared result list.
 */
package seo.spider.display;

import java.util.ArrayList;
import java.util.List;

import seo.spider.columndata.AddressColumnData;
import seo.spider.columndata.CanonicalColumnData;
import seo.spider.columndata.CanonicalColumnSelector;
import seo.spider.columndata.HttpCanonicalColumn;
import seo.spider.columndata.LinkSequenceColumnSelector;
import seo.spider.columndata.MetaRefreshColumn;
import seo.spider.columndata.MetaRobotsColumnData;
import seo.spider.columndata.MetaRobotsColumnSelector;
import seo.spider.columndata.NextLinkColumnData;
import seo.spider.columndata.OccurrencesColumn;
import seo.spider.columndata.PrevLinkColumnData;
import seo.spider.columndata.XRobotsTagColumn;
import seo.spider.columndata.XRobotsTagRegistrar;
import seo.spider.data.SpiderURL;

/** Shows URL directives */
public class DirectivesDisplayStrategy extends DisplayStrategy 
{
    public DirectivesDisplayStrategy() {
        super(buildVisibleColumns(), "DirectivesDisplayStrategy");
    }

    @Override
    public void addUrlValues(SpiderURL urlInfo, List resultReceiver) {
        // All four selectors write into one result list, so DisplayStrategy rebuilds the visible
        // columns and notifies the listener once if any of them added something.
        MetaRobotsColumnSelector.addMetaRobotsColumns(urlInfo, columnMap, resultReceiver);
		LinkSequenceColumnSelector.addSequenceColumns(urlInfo, columnMap, resultReceiver);
		CanonicalColumnSelector.addCanonicalColumns(urlInfo, columnMap, resultReceiver);
		XRobotsTagRegistrar.addXRobotsTagColumns(urlInfo, columnMap, resultReceiver);
    }

    @Override
    protected List getDefaultColumns() {
        return buildVisibleColumns();
    }

    private static List buildVisibleColumns() {
        // default set of columns for this strategy
        List columns = new ArrayList();

        columns.add(new AddressColumnData());
        columns.add(new OccurrencesColumn());
		// Meta Robots 1-20
        for (int i = 1; i <= 20; i++) {
            columns.add(new MetaRobotsColumnData(i, i == 1));
        }

		// X-Robots-Tag 1-20
        for (int i = 1; i <= 20; i++) {
            columns.add(new XRobotsTagColumn(i, i == 1));
        }

		// Meta Refresh 1-2
        for (int i = 1; i <= 2; i++) {
            columns.add(new MetaRefreshColumn(i, i == 1));
        }

		// Canonical 1-2
        for (int i = 1; i <= 2; i++) {
            columns.add(new CanonicalColumnData(i, i == 1));
        }

        columns.add(new HttpCanonicalColumn());
        columns.add(new NextLinkColumnData());
        columns.add(new PrevLinkColumnData());
        return columns; 
    }
}
