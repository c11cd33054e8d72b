/*
 * Picks the window controller once, at class load, from whether rendering is supported, and hands
 * out that same instance.
 */
package seo.spider.spider.render;

public class WindowControllerHolder {

    private static WindowController controller;

    static {
        controller = BrowserSupport.isRenderingSupported()
                ? new RendererAdapter()
                : new NoOpRendererCallbacks();
    }

    public static WindowController getController() {
        return controller;
    }
}
