/*
 * Sets up a view of crawl directives per URL: basic address, content, status and length columns,
 * then canonical, meta robots and X-Robots-Tag slots. addUrlValues fills the three directive
 * groups through their helpers and the inherited columnMap; the first five columns get no values
 * from this class.
 */
package seo.spider.display;

import java.util.ArrayList;
import java.util.List;

import seo.spider.columndata.AddressColumnData;
import seo.spider.columndata.CanonicalColumnData;
import seo.spider.columndata.CanonicalColumnSelector;
import seo.spider.columndata.ContentColumnData;
import seo.spider.columndata.LengthColumn;
import seo.spider.columndata.MetaRobotsColumnData;
import seo.spider.columndata.MetaRobotsColumnSelector;
import seo.spider.columndata.StatusCodeColumnData;
import seo.spider.columndata.StatusColumnData;
import seo.spider.columndata.XRobotsTagColumn;
import seo.spider.columndata.XRobotsTagRegistrar;
import seo.spider.data.SpiderURL;

public class ProtocolDisplayStrategy extends DisplayStrategy {

    public ProtocolDisplayStrategy() {
        super(buildVisibleColumns(), "ProtocolDisplayStrategy");
    }

    /**
     * Helpers run as meta robots, canonical, X-Robots-Tag, which is not the order the columns were
     * added in. Each one locates its columns through columnMap.
     */
    @Override
    public void addUrlValues(SpiderURL url, List newVals) {

        // meta robots
        MetaRobotsColumnSelector.addMetaRobotsColumns(url, columnMap, newVals);

        // canonical
        CanonicalColumnSelector.addCanonicalColumns(url, columnMap, newVals);

        XRobotsTagRegistrar.addXRobotsTagColumns(url, columnMap, newVals);
    }

    @Override
    protected List getDefaultColumns() {
        return buildVisibleColumns();
    }

    /**
     * Column count is 5 + 2 canonical + 20 meta robots + 20 X-Robots-Tag = 47, rebuilt as a new
     * list on every call.
     */
    private static List buildVisibleColumns() {

        List columns = new ArrayList();
        columns.add(new AddressColumnData());
        columns.add(new ContentColumnData());
        columns.add(new StatusCodeColumnData());
        columns.add(new StatusColumnData());
        columns.add(new LengthColumn());

        for (int i = 1; i <= 2; i++) {
            boolean first = i == 1;
            columns.add(new CanonicalColumnData(i, first));

        }

        for (int i = 1; i <= 20; i++) {
            boolean first = i == 1;
            columns.add(new MetaRobotsColumnData(i, first));
        }

        // Twenty X-Robots-Tag slots, with first true only for slot 1.
        for (int i = 1; i <= 20; i++) {
            boolean first = i == 1;
            columns.add(new XRobotsTagColumn(i, first));
        }

        return columns;
    }
}
