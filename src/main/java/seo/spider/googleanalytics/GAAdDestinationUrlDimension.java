/*
 * Dimension for the ad destination URL, one value per row, whose name, query dimension and
 * inherited header name are all the same string.
 */
package seo.spider.googleanalytics;

import java.util.List;

import uk.co.mivotor.utils.urlutil.URLUtil;

public class GAAdDestinationUrlDimension extends AbstractGADimension
{
    private static final long serialVersionUID = 1L;

    @Override
    public String getName()
    {
        return "ga:adDestinationUrl";
    }

    @Override
    public String getQueryDimensions()
    {
        return "ga:adDestinationUrl";
    }

    @Override
    public String extractValue(List data)
    {
        // Only the first entry is read, matching the value count of 1.
        String rawValue = (String)data.get(0);
        return URLUtil.removeProtocolPrefix(rawValue);
    }

    @Override
    public int getValueCount()
    {
        return 1;
    }

}
