/*
 * Bundles the inputs for starting a crawl: results manager, config, starting URL items, listener,
 * Google service manager, a string pool and a cookie manager. The constructor interns every
 * starting URL's encoded form into the pool and builds one ThreadSafeCookieManager from the
 * config's cookie pass-through flag and its cookie-auth cookies, so all users of this object share
 * that cookie store.
 */
package seo.spider.spider;

import java.net.CookieManager;
import java.util.List;
import java.util.stream.Collectors;

import seo.spider.config.SpiderConfig;
import seo.spider.google.service.GoogleServiceManager;
import seo.spider.intern.StringPool;
import seo.spider.io.UrlListItem;
import seo.spider.results.ResultsManager;

public class SpiderStartData
{

    private ResultsManager     results;
    private SpiderConfig       config;
    private List<UrlListItem>  urls;
    private SpiderListener context;
    private StringPool         urlPool;
    private CookieManager cookieManager;
    private GoogleServiceManager googleService;


    public SpiderStartData( ResultsManager results, SpiderConfig config, List<UrlListItem> urls, SpiderListener context, GoogleServiceManager googleService )
    {
        // Without a pool from the caller a new empty StringPool is used; loading from disk passes
        // the pool it filled instead.
        this( results, config, urls, new StringPool(), context, googleService );
    }

    public SpiderStartData( ResultsManager results, SpiderConfig config, List<UrlListItem> urls, StringPool urlPool, SpiderListener context, GoogleServiceManager googleService )
    {
        this.results = results;
        this.config = config;
        this.urls = urls;
        this.context = context;
        this.googleService = googleService;
        this.urlPool = urlPool;
        // The list must not be null; an empty list simply interns nothing.
        for( UrlListItem url : urls )
            urlPool.intern( url.getEncodedUrl() );
        // The cookie manager is built once, here, and is seeded with the configured auth cookies
        // at that moment.
        cookieManager = new ThreadSafeCookieManager( this.config.getCrawlConfig().isCookiePassThrough(), config.getAuthConfigs().getCookieAuth().getCookies() );
    }

    public CookieManager getCookieManager()
    {
        return cookieManager;
    }


    public StringPool getUrlPool()
    {
        return urlPool;
    }



    public ResultsManager getResults()
    {
        return results;
    }

    public SpiderConfig getConfig()
    {
        return config;
    }

    public List<UrlListItem> getUrls()
    {
        return urls;
    }

    public List<String> getUrlStrings()
    {
        // Builds a new list on each call, holding the encoded URLs in the same order as the items.
        return urls.stream().map( x -> x.getEncodedUrl() ).collect( Collectors.toList() );
    }

    public SpiderListener getContext()
    {
        return context;
    }

    public GoogleServiceManager getGoogleService() { return googleService; }

    @Override
    public String toString()
    {
        return "SpiderStartData [siteURL=" + urls.toString() + ", spiderConfig=" + config + "]";
    }

}
