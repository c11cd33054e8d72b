/*
 * Idle state reached after every SERP line has been read; it keeps the SERP data so a remove
 * message can still delete the named URLs from the SERP results.
 */
package seo.spider.spider;

public class SerpIdleState extends SpiderIdleState
{
    final SpiderSerpData serpData;

    SerpIdleState( SpiderCallbacks spider, SpiderSerpData serpData )
    {
        super( spider, "SpiderSERPIdleState" );
        this.serpData = serpData;
    }

    @Override
    public void onRemove( ReSpiderData spiderReSpiderData )
    {
        serpData.getSerpResults().removeUrls( spiderReSpiderData.getUrlsToRespider() );
    }

}
