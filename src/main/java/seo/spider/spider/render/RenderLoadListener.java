/*
 * Forwards frame load finish and failure events from the browser to the owning renderer's
 * RequestInterceptor.
 */
package seo.spider.spider.render;

import com.teamdev.jxbrowser.chromium.events.FailLoadingEvent;
import com.teamdev.jxbrowser.chromium.events.FinishLoadingEvent;
import com.teamdev.jxbrowser.chromium.events.LoadAdapter;

class RenderLoadListener extends LoadAdapter {
    final BrowserRenderer renderer;

    RenderLoadListener(BrowserRenderer browserRenderer) {
        this.renderer = browserRenderer;
    }

    @Override
    public void onFinishLoadingFrame(FinishLoadingEvent event) {
        // renderTask is read at event time, so events go to whichever interceptor the renderer
        // holds then.
        renderer.renderTask.handleFinishLoading(event);
    }

    @Override
    public void onFailLoadingFrame(FailLoadingEvent event) {
        renderer.renderTask.handleFailLoading(event);
    }
}
