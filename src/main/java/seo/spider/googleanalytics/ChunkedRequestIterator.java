/*
 * Walks the collections of GA headers held in a MultiMap group by group, splitting each through
 * HeaderChunkIterator and handing out one chunk per call. The constructor opens the first group
 * and counts the chunks of all groups up front into total. position counts calls to nextRequests,
 * so callers can report progress as position out of total.
 */
package seo.spider.googleanalytics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import seo.spider.util.MultiMap;

/**
 * Used for counting list sizes and returning the lists split into sublists
 *
 */
public class ChunkedRequestIterator implements Iterator {

    private final MultiMap groups;
    private Iterator entries;
    private HeaderChunkIterator currentChunk;
    private int total;
    private int position = 0;

    /**
     * Iterates over groups
     *
     * @param groups - values: collections of GA column headers
     */
    public ChunkedRequestIterator(MultiMap groups) {
        this.groups = groups;
        this.entries = this.groups.entrySet().iterator();
        // With an empty map the first chunk iterator has no chunks and entries is exhausted, so
        // hasNext is false straight away.
        List<GAColumnHeader> first = Collections.emptyList();
        if (entries.hasNext()) {
            first = new ArrayList<>(((Map.Entry<?, Collection<GAColumnHeader>>) entries.next()).getValue());
        }
        currentChunk = new HeaderChunkIterator(first);
        total = countTotal();
    }

    /**
     * @see java.util.Iterator#hasNext()
     */
    @Override
    public boolean hasNext() {
        // A remaining group counts even before its chunks are built.
        return currentChunk.hasNext() || entries.hasNext();
    }

    /**
     * @see java.util.Iterator#next()
     */
    public List<GAColumnHeader> nextRequests() {
        // Incremented before the chunk is fetched, so after the first call position is 1.
        position++;
        // Moves on to the next group only when the current one is used up; entries.next throws
        // NoSuchElementException when no group remains.
        if (!currentChunk.hasNext()) {
            List<GAColumnHeader> group = new ArrayList<>((
                    (Map.Entry<?, Collection<GAColumnHeader>>) entries.next()).getValue());
            this.currentChunk = new HeaderChunkIterator(group);
        }
        return currentChunk.nextChunk();
    }

    /**
     * @see java.util.Iterator#remove()
     */
    @Override
    public void remove() {
        throw new UnsupportedOperationException("remove");
    }
    
    public int getTotal() {
        return total;
    }
    
    public int getPosition() {
        return position;
    }

    @Override
    public Object next() {
        return nextRequests();
    }
    private int countTotal() {
        int sum = 0;
        Iterator groupIterator = groups.entrySet().iterator();
        while (groupIterator.hasNext()) {
            List<GAColumnHeader> group = new ArrayList<>(
                    ((Map.Entry<?, Collection<GAColumnHeader>>) groupIterator.next()).getValue());
            // Counting builds a separate HeaderChunkIterator per group, so each group is chunked
            // once here and again when it is iterated.
            sum += new HeaderChunkIterator(group).size();
        }
        return sum;
    }
}
