package seo.spider.googleanalytics;

/**
 * Host name and the first page of each session.
 */
public class GALandingPagePathDimension extends GAAbstractPagePathDimension
{
    private static final long serialVersionUID = 1L;

    @Override
    public String getName()
    {
        return "ga:landingPagePath";
    }

    @Override
    public String getQueryDimensions()
    {
        return "ga:hostname,ga:landingPagePath";
    }
}
