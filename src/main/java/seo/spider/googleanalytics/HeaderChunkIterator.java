package seo.spider.googleanalytics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import seo.spider.googleanalytics.headers.GroupSortMetrics;

/**
 * Used for counting chunks of headers and returning them
 */
class HeaderChunkIterator implements Iterator {
    /**
     * All chunks are built in the constructor, so size is known before iteration starts.
     */
    private final List chunks;
    private final Iterator chunkIterator;

    /**
     * Takes a list of headers and chunks them
     *
     */
    HeaderChunkIterator(List<GAColumnHeader> sortedFields) {
        chunks = splitIntoChunks(sortedFields);
        chunkIterator = chunks.iterator();
    }

    /**
     * @see java.util.Iterator#hasNext()
     */
    @Override
    public boolean hasNext() {
        return chunkIterator.hasNext();
    }

    /**
     * Gets the next list of GA headers
     *
     * @return list of GA headers
     */
    public List<GAColumnHeader> nextChunk() {
        return (List<GAColumnHeader>) chunkIterator.next();
    }
    
    /**
     * @see java.util.Iterator#remove()
     */
    @Override
    public void remove() {
        throw new UnsupportedOperationException("remove");
    }

    public int size() {
        return chunks.size();
    }

    /**
     * @param list List of GA headers
     * @return list of lists of GA headers, each with at most ten items; the sort metric header of the group
     * is added to the front of a chunk that does not contain it
     */
    private List<List<GAColumnHeader>> splitIntoChunks(List<GAColumnHeader> list) {
        List<List<GAColumnHeader>> chunks = new ArrayList<>();

        List<GAColumnHeader> chunk = new ArrayList<>(10);
        for (GAColumnHeader header : list) {
            chunk.add(header);
            // At nine headers the sort metric is prepended, which fills the chunk to ten. Example:
            // 20 headers without it give chunks of 10, 10 and 3, each holding 9, 9 and 2 headers
            // plus the metric.
            if (chunk.size() == 9) {
                addLeadingHeader(chunk);
            }

            // If the chunk already held the sort metric, nothing was prepended, and it fills to
            // ten with its own headers.
            if (chunk.size() == 10) {
                chunks.add(chunk);
                chunk = new ArrayList<>(10);
            }
        }
        // The remainder also gets the metric. An empty input yields no chunks at all.
        if (!chunk.isEmpty()) {
            addLeadingHeader(chunk);
            chunks.add(chunk);
        }

        return chunks;
    }

    private void addLeadingHeader(List<GAColumnHeader> chunk) {
        GAColumnHeader additionalHeader = buildLeadingHeader(chunk);
        if (additionalHeader != null) {
            //add to front
            chunk.add(0, additionalHeader);
        }
    }

    // Sort metric header for the chunk's group, or null if the chunk already contains it
    private GAColumnHeader buildLeadingHeader(List<GAColumnHeader> chunk) {
        GAColumnHeader result;
        // Group and dimension come from the first header only; the chunk's headers are taken to
        // share them.
        GAColumnHeader firstHeader = chunk.get(0);
        GAColumnHeaderType additionalHeaderType = GroupSortMetrics.getSortMetric(firstHeader.getGroup());
        result = GAColumnHeader.create(additionalHeaderType);
        result.setDimension(firstHeader.getDimension());

        for (GAColumnHeader header : chunk) {
            if (header.getColumnHdrType().equals(additionalHeaderType)) {
                result = null;
                break;
            }
        }

        return result;
    }

    @Override
    public Object next() {
        return nextChunk();
    }
}
