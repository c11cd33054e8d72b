/*
 * Builds the prefix that renderer log lines start with, tying each message to a thread, process,
 * browser instance and allocation.
 */
package seo.spider.spider.render;

public class RequestDescriber {

    private final BrowserInstance context;
    private final String threadName;
    private final String browserUrl;
    private final int allocation;

    public RequestDescriber(BrowserInstance context, String url, int allocation) {
        this.context = context;
        // The thread name is captured when the describer is built, not when describe is called, so
        // every later log line keeps the creating thread's name.
        this.threadName = Thread.currentThread().getName();
        this.browserUrl = url;
        this.allocation = allocation;
    }

    /**
     * The result has the form "[thread,uid pid,browser n,allocation a] State.method()
     * browserURL=url - ", ready for the message text to be appended.
     */
    public String describe(String stateName, String method) {
        StringBuilder description = new StringBuilder();
        description.append("[");
        description.append(threadName);
        description.append(",uid ");
        description.append(BrowserInstance.getProcessId());
        description.append(",browser ");
        description.append(context.getInstanceNumber());
        description.append(",allocation ");
        description.append(allocation);
        description.append("] ");
        description.append(stateName);
        description.append(".");
        description.append(method);
        description.append("() ");
        description.append("browserURL=");
        description.append(browserUrl);
        description.append(" - ");

        return description.toString();
    }
}
