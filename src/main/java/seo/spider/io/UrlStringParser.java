/*
 * Splits a block of text into lines and turns each line that normalizes for the crawler mode into
 * a URL item holding the line and its normalized form. readUrls calls addNextUrl repeatedly, and
 * each call adds at most one item. Lines that throw MalformedURLException are logged at debug
 * level and skipped. The scanner is created on the first read and discarded when readUrls
 * finishes.
 */
package seo.spider.io;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.config.CrawlerMode;
import seo.spider.time.StopWatch;
import seo.spider.time.StopWatchResult;
import seo.spider.normalize.UrlRewriter;

public class UrlStringParser
{
    private static final Logger logger = LogManager.getLogger(UrlStringParser.class.getName());

    private final String urlText_;
    private final CrawlerMode crawlerMode_;
    /**
     * Null before the first read and after readUrls, so a later readUrls call reads the text again
     * from its first line.
     */
    private Scanner scanner_;

    public UrlStringParser(final String urlText, final CrawlerMode crawlerMode)
    {
        urlText_ = urlText;
        crawlerMode_ = crawlerMode;
        scanner_ = null;
    }
    
    public List readUrls()
    {
        logger.info("Loading url list from a string");
        List urls = new ArrayList<>();
        
        StopWatch timer = new StopWatch();
        timer.start();
    
        while(addNextUrl(urls));
    
        StopWatchResult time = timer.getResult();
    
        logger.info("Loaded file, found " + urls.size() + " urls, load time " + time.toString());
        
        // The loop always reads at least once, so the scanner exists here.
        scanner_.close();
        scanner_ = null;
        
        return urls;
    }    

    private boolean addNextUrl(List urls)
    {
        String url = null;
        while ((url = readNextLine()) != null)
        {
            try
            {
                urls.add(new UrlListItem(url, UrlRewriter.normalizeLink(url, crawlerMode_)));
                break;
            }
            catch (MalformedURLException ex)
            {
                logger.debug("Failed to add url " + url + " from users input");
            }
        }
        
        // The break keeps url set, so this is false only when the text ran out. For lines "x", "y"
        // where "x" fails, the first call skips "x", adds "y" and returns true; the second call
        // returns false.
        return (url != null);
    }
    
    private String readNextLine()
    {
        if (scanner_ == null)
            scanner_ = new Scanner(urlText_);

        String line = null;
        if (scanner_.hasNextLine())
            line = scanner_.nextLine();
        return line;
    }

}
