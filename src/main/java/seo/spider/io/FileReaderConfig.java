package seo.spider.io;

import seo.spider.config.CrawlerMode;

/**
 * The settings of a URL list file chosen in the upload dialog: the encoding of the chosen file
 * type and the crawler mode.
 */
public class FileReaderConfig extends ReaderSettings
{
    public FileReaderConfig(final String encoding, final CrawlerMode crawlerMode)
    {
        super(encoding, crawlerMode);
    }
}
