/*
 * Keeps per-site robots.txt overrides in a serializable map whose keys come from
 * RobotsManager.cacheKey. Every lookup, insert and removal derives its key the same way, so URLs
 * that produce the same key share one entry.
 */
package seo.spider.config;

import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Optional;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.robots.RobotsManager;

// Config state for the custom robots.txt
public class CustomRobotsConfig implements Serializable {
    private static final long serialVersionUID = 1L;
    private static final Logger LOGGER = LogManager.getLogger(CustomRobotsConfig.class);

    // Custom robots.txt overrides, keyed by the cache key of their URL
    private final LinkedHashMap<String, RobotsOverride> mRobots = new LinkedHashMap<>();

    public Optional<RobotsOverride> getRobotsOverride(final URL urlRoot) {
        final String key = RobotsManager.cacheKey(urlRoot);
        return Optional.ofNullable(mRobots.get(key));
    }

    public void putRobots(final URL urlRoot, final String toUse) {
        final String key = RobotsManager.cacheKey(urlRoot);
        LOGGER.debug("Setter key: " + key);
        // An existing entry keeps its object and its enabled flag, and only its text is replaced.
        // A new entry starts enabled with this text, so the setter call after it writes the same
        // value again.
        mRobots.computeIfAbsent(key, website -> new RobotsOverride(website, toUse)).setCustomRobots(toUse);
    }

    public boolean hasRobots(final URL url) {
        final String key = RobotsManager.cacheKey(url);
        return mRobots.containsKey(key);
    }

    public void removeRobots(final URL url) {
        final String key = RobotsManager.cacheKey(url);
        mRobots.remove(key);
    }

    public List<RobotsOverride> getAllRobots() {
        // Returns a new list in insertion order, so callers can change the list without touching
        // the map. The override objects themselves are shared, not copied.
        return new ArrayList<>(mRobots.values());
    }

    @Override
    public String toString() {
        return "CustomRobotsConfig [mRobots=" + mRobots + "]";
    }
}
