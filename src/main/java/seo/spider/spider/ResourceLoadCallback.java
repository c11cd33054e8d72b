package seo.spider.spider;

/**
 * Receives the answer whether a resource may be loaded.
 */
public interface ResourceLoadCallback
{
    public void canLoadResource( boolean loadResource );
}
