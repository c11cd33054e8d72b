/*
 * Maps window calls onto the shared browser pool: show clears it, setSize resizes it, setTitle
 * sets its user agent.
 */
package seo.spider.spider.render;

import java.awt.Dimension;

public class RendererAdapter implements WindowController {
    @Override
    public void show() {
        BrowserRenderer.clearPool();
    }

    @Override
    public void setSize(Dimension size) {
        BrowserRenderer.setPoolWindowSize(size);
    }

    @Override
    public void setTitle(String title) {
        BrowserRenderer.setPoolUserAgent(title);
    }
}
