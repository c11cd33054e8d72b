/*
 * Base for dimensions whose value is the host name followed by the page path, read from the first
 * two entries of a result row.
 */
package seo.spider.googleanalytics;

import java.util.List;

public abstract class GAAbstractPagePathDimension extends AbstractGADimension
{
    private static final long serialVersionUID = 1L;

    @Override
    public String getHeaderName()
    {
        return "ga:hostname";
    }

    @Override
    public String extractValue(List data)
    {
        String mHostName = (String)data.get(0);
        String mPageName = (String)data.get(1);

        // Joined with no separator, so "host" and "/page" give "host/page".
        String name = mHostName + mPageName;

        return name;
    }

    @Override
    public int getValueCount()
    {
        return 2;
    }


}
