package seo.spider.googleanalytics;

/**
 * Host name and page path of each hit.
 */
public class GAPagePathDimension extends GAAbstractPagePathDimension
{
    private static final long serialVersionUID = 1L;

    @Override
    public String getName()
    {
        return "ga:pagePath";
    }

    @Override
    public String getQueryDimensions()
    {
        return "ga:hostname,ga:pagePath";
    }
}
