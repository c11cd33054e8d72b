/*
 * Holds a report name, formatted once by TextUtils.format at construction, so getName always
 * returns the formatted form.
 */
package seo.spider.reports;

import seo.spider.util.TextUtils;

public class ReportName
{
    private final String name;

    public ReportName(String name)
    {
        this.name = TextUtils.format(name);
    }

    public String getName()
    {
        return name;
    }
}
