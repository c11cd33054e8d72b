/*
 * Walks every request that ChunkedRequestIterator builds from all Analytics column headers. It
 * checks that each chunk holds at most ten headers, that all of them share one set of query
 * dimensions and one sort metric, and that the sort metric is itself in the chunk. It also checks
 * that the number of chunks equals getTotal and that every header's table index is requested at
 * least once.
 */
package seo.spider.googleanalytics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import seo.spider.googleanalytics.headers.AllColumnHeaders;
import seo.spider.googleanalytics.headers.GroupSortMetrics;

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
            // The first header's group decides which sort metric the whole chunk must share.
            GAColumnHeaderType sort = GroupSortMetrics.getSortMetric(chunk.get(0).getGroup());
            assertTrue(chunk.stream().anyMatch(h -> h.getColumnHdrType() == sort), "sort metric in request");
            for (GAColumnHeader header : chunk) {
                assertEquals(chunk.get(0).getDimension().getQueryDimensions(), header.getDimension().getQueryDimensions());
                assertEquals(sort, GroupSortMetrics.getSortMetric(header.getGroup()));
                requested.add(header.getTableIndex());
            }
        }
        assertEquals(requests.getTotal(), count);
        // Index -1 is left out, so only real table indices must add up to the number of headers.
        requested.remove(-1);
        assertEquals(headers.getHeaders().size(), requested.size());
    }
}
