/*
 * Pairs a dimension name with a sort metric name. Equality and ordering both use the two fields,
 * and ordering compares the dimension first, then the sort metric.
 */
package seo.spider.googleanalytics;

import java.io.Serializable;
import java.util.Objects;

public class RequestGroup implements Serializable, Comparable {
    private static final long serialVersionUID = 1l;

    private final String mDimension;
    private final String mSortMetric;

    RequestGroup(String dimension, String sortMetric) {
        super();
        mDimension = dimension;
        mSortMetric = sortMetric;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (!(object instanceof RequestGroup)) {
            return false;
        }
        RequestGroup other = (RequestGroup) object;
        return Objects.equals(mDimension, other.mDimension) &&
                Objects.equals(mSortMetric, other.mSortMetric);
    }

    /**
     * Example: ("a","z") sorts before ("b","a") because the dimensions differ; the sort metric
     * decides only when the dimensions are equal. Both fields must be non-null here.
     */
    public int compareFields(RequestGroup other) {
        int result = mDimension.compareTo(other.mDimension);
        if (result == 0) {
            result = mSortMetric.compareTo(other.mSortMetric);
        }
        return result;
    }

    @Override
    public int hashCode() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String toString() {
        return "RequestGroup [mDimension=" + mDimension + ", mSortMetric=" + mSortMetric + "]";
    }

    @Override
    public int compareTo(Object o) {
        // The cast means comparing against anything other than a RequestGroup throws
        // ClassCastException.
        return compareFields((RequestGroup) o);
    }
}
