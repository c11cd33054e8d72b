/*
 * Handles events while the first page load runs; only a redirect that handleBeforeRedirect accepts
 * and whose URL is the base URL moves the render into RedirectAwaitingFinishLoadingFrameState.
 */
package seo.spider.spider.render;

import com.teamdev.jxbrowser.chromium.BeforeRedirectParams;

public class LoadingState extends ResourceLoadHandler
{
    public LoadingState(RenderContext session)
    {
        super((new StringBuilder()).append("PageRendererASync").append("LoadingState").toString(), session);
    }

    @Override
    public void onBeforeRedirect(BeforeRedirectParams params)
    {
       if(handleBeforeRedirect(params) && session.isBaseUrl(params.getURL())){
          attachHandler(new RedirectAwaitingFinishLoadingFrameState(session));
       }
    }
}
