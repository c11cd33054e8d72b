package seo.spider.google.searchconsole.requestmanager;

import com.google.api.services.webmasters.Webmasters;

import seo.spider.config.SpiderGSCConfig;
import seo.spider.google.searchconsole.GSCAccountConfig;
import seo.spider.google.searchconsole.SiteListener;

/**
 * Commands that drive search analytics requests. startRequest starts a request, or resumes a
 * paused one; start resumes with the configs last given; stop pauses; stopRequest, cancel and reset
 * drop the running request.
 */
public interface RequestManager {
    void setListener(SiteListener siteListener);

    void setWebmasters(Webmasters webmasters);

    void start();

    void startRequest(GSCAccountConfig gscConfig, SpiderGSCConfig spiderGSCConfig);

    void stop();

    void stopRequest(GSCAccountConfig gscConfig, SpiderGSCConfig spiderGSCConfig);

    void reset();

    void cancel();

    boolean isIdle();
}
