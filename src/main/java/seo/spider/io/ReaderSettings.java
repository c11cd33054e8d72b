/*
 * Holds, in final fields, the file encoding and crawler mode a URL list reader works with;
 * UrlListParser picks the CSV field separator from the encoding and normalises each URL with the
 * mode.
 */
package seo.spider.io;

import seo.spider.config.CrawlerMode;

public class ReaderSettings
{
    private final String encoding_;
    private final CrawlerMode crawlerMode_;

    public ReaderSettings(final String encoding, final CrawlerMode crawlerMode)
    {
        encoding_ = encoding;
        crawlerMode_ = crawlerMode;
    }

    public String getEncoding()
    {
        return encoding_;
    }

    public CrawlerMode getCrawlerMode()
    {
        return crawlerMode_;
    }
    
    @Override
    public String toString()
    {
        return "ReaderSettings [mEncoding=" + encoding_ + ", mCrawlerMode=" + crawlerMode_ + "]";
    }
 }
