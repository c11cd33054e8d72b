/*
 * Pairs a URL with a stopwatch that starts running the moment the object is created, so elapsed
 * time is measured from construction.
 */
package seo.spider.spider.render;

import seo.spider.data.SpiderURL;
import seo.spider.time.StopWatch;

public class TimedUrl {

    private final SpiderURL url;
    private final StopWatch stopWatch;

    public TimedUrl(SpiderURL url) {
        this.stopWatch = new StopWatch();
        this.url = url;

        stopWatch.start();
    }

    public SpiderURL getUrl() {
        return url;
    }

    public StopWatch getStopWatch() {
        return stopWatch;
    }

}
