package seo.spider.googleanalytics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import seo.spider.googleanalytics.headers.AllColumnHeaders;
import seo.spider.googleanalytics.headers.GroupSortMetrics;
import seo.spider.googleanalytics.metricitems.GAIntegerMetricItem;
import seo.spider.googleanalytics.requestmgr.GAMetricsTableComparator;

class GAColumnHeadersTest {

    /** Every request has one dimension and sort metric, at most ten metrics, and every header is asked for. */
    @Test
    void requestsGroupHeadersByDimensionAndSortMetric() {
        GAColumnHeaders headers = AllColumnHeaders.create();
        ChunkedRequestIterator requests = headers.requestIterator();
        Set<Integer> requested = new HashSet<>();
        int count = 0;
        while (requests.hasNext()) {
            List<GAColumnHeader> chunk = requests.nextRequests();
            count++;
            assertTrue(chunk.size() <= 10, "metrics in one request: " + chunk.size());
            GAColumnHeaderType sort = GroupSortMetrics.getSortMetric(chunk.get(0).getGroup());
            assertTrue(chunk.stream().anyMatch(h -> h.getColumnHdrType() == sort), "sort metric in request");
            for (GAColumnHeader header : chunk) {
                assertEquals(chunk.get(0).getDimension().getQueryDimensions(), header.getDimension().getQueryDimensions());
                assertEquals(sort, GroupSortMetrics.getSortMetric(header.getGroup()));
                requested.add(header.getTableIndex());
            }
        }
        assertEquals(requests.getTotal(), count);
        requested.remove(-1);
        assertEquals(headers.getHeaders().size(), requested.size());
    }

    /** Rows of URLs that differ only in case or a trailing slash add their counts when so configured. */
    @Test
    void tableMergesUrlsAsTheComparatorAllows() {
        GAColumnHeaders headers = new GAColumnHeaders();
        headers.addHeader(GAColumnHeader.create(GAColumnHeaderType.SESSIONS));
        GAMetricsTable strict = new GAMetricsTable(new GAMetricsTableComparator(false, false));
        GAMetricsTable lenient = new GAMetricsTable(new GAMetricsTableComparator(true, true));
        for (String url : new String[] {"host/Page/", "host/page"}) {
            strict.merge(url, sessions(headers, 3));
            lenient.merge(url, sessions(headers, 3));
        }
        assertEquals(3, strict.get("host/page").getMetricItem(0).getItem());
        assertNull(strict.get("host/PAGE"));
        assertEquals(6, lenient.get("host/PAGE/").getMetricItem(0).getItem());
    }

    private static GAUrlMetrics sessions(GAColumnHeaders headers, int value) {
        GAUrlMetrics metrics = new GAUrlMetrics(headers);
        GAIntegerMetricItem item = new GAIntegerMetricItem();
        item.setItem(Integer.toString(value));
        metrics.setMetric(0, item);
        return metrics;
    }
}
