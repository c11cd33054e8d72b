package seo.spider.googleanalytics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import seo.spider.googleanalytics.headers.GroupSortMetrics;
import seo.spider.util.MultiMap;

/**
 * The selected metric headers in order. Each header's table index is its position here, which is
 * where its value sits in a GAUrlMetrics. For requesting, the headers are grouped by dimension and
 * sort metric, as one request can only have one of each.
 */
public class GAColumnHeaders implements Serializable {

	private static final long serialVersionUID = 1L;

	private final List<GAColumnHeader> mHeaders = new ArrayList<>();
	private transient MultiMap mGroups;

	public GAColumnHeaders() {
	}

	/**
	 * Deep copy: every header is copied.
	 */
	public GAColumnHeaders(GAColumnHeaders pOther) {
		for (GAColumnHeader header : pOther.mHeaders) {
			mHeaders.add(new GAColumnHeader(header));
		}
	}

	public void addHeader(GAColumnHeader pHeader) {
		pHeader.setTableIndex(mHeaders.size());
		mHeaders.add(pHeader);
		mGroups = null;
	}

	public List getHeaders() {
		return mHeaders;
	}

	/**
	 * Groups the headers again; needed after a header's dimension changed.
	 */
	public void regroup() {
		MultiMap groups = MultiMap.create();
		for (GAColumnHeader header : mHeaders) {
			String sortMetric = GroupSortMetrics.getSortMetric(header.getGroup()).getGaName();
			groups.put(header.getDimension().getQueryDimensions() + " " + sortMetric, header);
		}
		mGroups = groups;
	}

	/**
	 * Iterates the requests, group by group, at most ten metrics each.
	 */
	public ChunkedRequestIterator requestIterator() {
		if (mGroups == null) {
			regroup();
		}
		return new ChunkedRequestIterator(mGroups);
	}

	@Override
	public boolean equals(Object obj) {
		return this == obj || (obj instanceof GAColumnHeaders && mHeaders.equals(((GAColumnHeaders) obj).mHeaders));
	}

	@Override
	public int hashCode() {
		throw new UnsupportedOperationException();
	}

	@Override
	public String toString() {
		return "GAColumnHeaders " + mHeaders;
	}
}
