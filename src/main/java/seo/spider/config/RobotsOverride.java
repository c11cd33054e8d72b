/*
 * Holds one site's custom robots.txt text together with a flag, so the override can be switched
 * off and on without losing the text. The site key is fixed at construction, while the text and
 * the flag can change.
 */
package seo.spider.config;

import java.io.Serializable;

// POJO to hold the details on a custom robots.txt allowing us to disable and re-enable it
public class RobotsOverride implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * When CustomRobotsConfig.putRobots creates the object, this holds the cache key used for its
     * map.
     */
    private final String mWebsite;
    private boolean mOverrideEnabled;
    private String mCustomRobots;

    public RobotsOverride(String website, String robots) {
        mWebsite = website;
        mCustomRobots = robots;

        // Enabled by default
        mOverrideEnabled = true;
    }

    public String getWebsite() {
        return mWebsite;
    }

    public void setCustomRobots(String customRobots) {
        mCustomRobots = customRobots;
    }

    public String getCustomRobots() {
        return mCustomRobots;
    }

    public boolean isOverrideEnabled() {
        return mOverrideEnabled;
    }

    /**
     * Changing the flag leaves mCustomRobots as it is, so the text returns unchanged when the
     * override is enabled again.
     */
    public void setOverrideEnabled(boolean overrideEnabled) {
        mOverrideEnabled = overrideEnabled;
    }

    @Override
    public String toString() {
        return "RobotsOverride[mWebsite=" + mWebsite + ", mOverrideEnabled=" + mOverrideEnabled + ", mCustomRobots=" + mCustomRobots;
    }
}
