/*
 * Scheduled by PageRenderer.activate; when the AJAX timeout elapses it runs on the Timer's own
 * thread and passes the event to the renderer's executor, so the state is called on the worker
 * thread.
 */
package seo.spider.spider.render;

import java.util.TimerTask;

class AjaxWaitTimerTask extends TimerTask
{
    AjaxWaitTimerTask(PageRenderer renderer)
    {
        this.renderer = renderer;
    }

    @Override
    public void run()
    {
        renderer.executor.execute(new Runnable()
        {
            public void run()
            {
                PageRenderer.logger.debug(renderer.rewriteUrl("ajaxWaitTimerFired"));
                renderer.state.onAjaxWaitTimerFired();
            }

        });
    }

    final PageRenderer renderer;
}
