/*
 * Names the worker thread "PageRenderer " plus the creating thread's name; the executor creates
 * its thread lazily on the first execute call, so a first call from "crawler-3" gives
 * "PageRenderer crawler-3".
 */
package seo.spider.spider.render;

import java.util.concurrent.ThreadFactory;

class RendererThreadFactory
    implements ThreadFactory
{
    RendererThreadFactory(PageRenderer renderer)
    {
        this.renderer = renderer;
    }

    @Override
    public Thread newThread(Runnable r)
    {
        Thread thread = new Thread(r);
        thread.setName((new StringBuilder()).append("PageRenderer").append(" ").append(Thread.currentThread().getName()).toString());
        return thread;
    }

    final PageRenderer renderer;
}
