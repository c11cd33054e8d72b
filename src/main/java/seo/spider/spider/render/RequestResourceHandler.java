/*
 * Resource handler that lets browserRenderer.renderTask.handleResource decide, for each resource
 * request, whether the browser may load it, and returns that answer unchanged.
 */
package seo.spider.spider.render;

import com.teamdev.jxbrowser.chromium.ResourceHandler;
import com.teamdev.jxbrowser.chromium.ResourceParams;

class RequestResourceHandler implements ResourceHandler
{
    RequestResourceHandler(BrowserRenderer browserRenderer)
    {
        this.browserRenderer = browserRenderer;
    }

    @Override
    public boolean canLoadResource(ResourceParams resourceParams)
    {
        return browserRenderer.renderTask.handleResource(resourceParams);
    }

    final BrowserRenderer browserRenderer;
}
