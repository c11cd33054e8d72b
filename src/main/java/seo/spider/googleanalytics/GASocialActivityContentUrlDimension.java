package seo.spider.googleanalytics;

import java.util.List;

import uk.co.mivotor.utils.urlutil.URLUtil;

/**
 * URL of the content shared in a social activity; a full URL, so the protocol prefix is stripped.
 */
public class GASocialActivityContentUrlDimension extends AbstractGADimension
{
    private static final long serialVersionUID = 1L;

    @Override
    public String getName()
    {
        return "ga:socialActivityContentUrl";
    }

    @Override
    public String getQueryDimensions()
    {
        return "ga:socialActivityContentUrl";
    }

    @Override
    public String extractValue(List data)
    {
        String rawValue = (String)data.get(0);
        return URLUtil.removeProtocolPrefix(rawValue);
    }

    @Override
    public int getValueCount()
    {
        return 1;
    }
}
