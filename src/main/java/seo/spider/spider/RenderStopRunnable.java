/*
 * Wraps a call to SpiderCommands.stop2 in a Runnable, so it can be run later or on another thread.
 */
package seo.spider.spider;

public class RenderStopRunnable implements Runnable {

    private SpiderCommands commands;

    public RenderStopRunnable (SpiderCommands commands) {
        this.commands = commands;
    }

    @Override
    public void run () {
        commands.stop2();
    }
}
