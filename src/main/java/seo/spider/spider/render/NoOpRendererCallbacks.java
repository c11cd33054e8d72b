package seo.spider.spider.render;

import java.awt.Dimension;

/**
 * Implementation of {@link WindowController} that does nothing.
 */
public class NoOpRendererCallbacks implements WindowController {
    /**
     * Unlike RendererAdapter, showing leaves the browser pool untouched.
     */
    @Override
    public void show() {
    }

    @Override
    public void setSize(Dimension size) {
    }

    @Override
    public void setTitle(String string) {
    }
}
