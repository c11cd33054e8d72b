package seo.spider.googleanalytics;

import java.io.Serializable;
import java.util.List;

/**
 * A dimension that metrics are reported against: the query dimensions sent to the service and how
 * the URL key is read back from the leading values of each response row.
 */
public interface GADimension extends Serializable
{
    String getName();

    String getQueryDimensions();

    String getHeaderName();

    String extractValue(List data);

    int getValueCount();
}
