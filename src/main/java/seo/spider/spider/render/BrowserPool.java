/*
 * Keeps idle BrowserInstances on a stack and tracks those handed out, creating a new instance only
 * when none is idle, so the most recently released browser is reused first. Every public method is
 * synchronized on the pool, and listener notifications are queued onto one background thread so
 * they run in order without the pool lock. clearCaches disposes idle browsers at once and marks
 * allocated ones so that releaseBrowser disposes them instead of pooling them again.
 */
package seo.spider.spider.render;

import com.teamdev.jxbrowser.chromium.BrowserPreferences;

import java.awt.Dimension;
import java.text.NumberFormat;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Stack;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.config.RenderWindowSize;

import uk.co.mivotor.utils.io.SFFileUtils;
import uk.co.mivotor.utils.threading.NamedThreadFactory;

/**
 * Manages a pool of {@link BrowserInstance}s
 */
public class BrowserPool {
    private static final Logger logger = LogManager.getLogger(BrowserPool.class);
    /**
     * The UK locale fixes the digit grouping of logged counts, e.g. 12345 logs as 12,345.
     */
    private static final NumberFormat numberFormat = NumberFormat.getInstance(Locale.UK);

    private final Stack idleBrowsers = new Stack();
    private final Set listeners = new HashSet();
    private final List allocatedBrowsers = new LinkedList();
    private final Set pendingDeallocate = new HashSet();
    private final Executor executor = Executors.newSingleThreadExecutor(
            new NamedThreadFactory("BrowserInstanceDelegate"));

    /**
     * Only ever incremented, so instance numbers, and the cache directory names built from them,
     * are not repeated within a pool.
     */
    private volatile int instanceCount;
    /**
     * Incremented by each acquire and reset only by clearCaches; release never lowers it, so it
     * counts acquisitions since the last clear.
     */
    private volatile int allocatedCount;
    private volatile Dimension windowSize = RenderWindowSize.GOOGLEBOT_DESKTOP.asDimension();

    /**
     * Clears the process cache dir.
     */
    public BrowserPool() {
        // Starts from an empty process cache directory before any instance creates its
        // subdirectory.
        SFFileUtils.forceDelete(BrowserInstance.processCacheDir);
    }

    public synchronized BrowserInstance acquireBrowser(String encodedUrl) {
        logger.debug("getBrowser " + "pool=" + idleBrowsers.size() + ", allocated=" +
                numberFormat.format(allocatedCount));
        allocatedCount++;
        if (idleBrowsers.isEmpty()) {
            // Pushing and then popping lets new and reused browsers share the code below;
            // numbering starts at 1.
            BrowserInstance browser = new BrowserInstance(++instanceCount);
            idleBrowsers.push(browser);
        }

        BrowserInstance browser = (BrowserInstance) idleBrowsers.pop();
        browser.setEncodedUrl(encodedUrl);
        // Size is applied on every acquire, so a setWindowSize call affects the next browser
        // handed out, whether reused or new.
        browser.getBrowser().setSize(windowSize.width, windowSize.height);
        allocatedBrowsers.add(browser);
        notifyAllocated(browser);

        return browser;
    }

    /**
     * A browser that was allocated when {@link #clearCaches()} ran is not returned to the pool.
     */
    public synchronized void releaseBrowser(BrowserInstance browser) {
        logger.debug("releaseBrowser " + "pool=" + idleBrowsers.size() + ", allocated=" +
                numberFormat.format(allocatedCount));
        // Such a browser is disposed rather than pooled.
        if (pendingDeallocate.contains(browser)) {
            pendingDeallocate.remove(browser);
            // The cache is deleted before disposal, and this instance is never pushed back on the
            // stack.
            browser.deleteCacheDir();
            browser.dispose();
        } else {
            boolean removed = allocatedBrowsers.remove(browser);
            assert removed : "Released browser must be in mPendingDeallocateList or mAllocatedList";

            // Checked before pooling so that the next acquirer gets a browser that still answers
            // getHTML; the browser may be replaced inside the same instance.
            browser.ensureHtmlAvailable();
            idleBrowsers.push(browser);

            allocatedBrowsers.forEach((Consumer<BrowserInstance>) b -> logger.debug(b));
        }
        // Runs on both paths, so a released instance no longer reports the URL it rendered.
        browser.setEncodedUrl("");
        notifyReleased(browser);
    }

    /**
     * @return the number of allocated browsers.
     * */
    public synchronized int getAllocatedCount() {
        return allocatedCount;
    }

    /**
     * @return the pool (idle) size.
     * */
    public synchronized int getPoolSize() {
        return idleBrowsers.size();
    }

    /**
     * Deletes the idle browsers' caches and disposes them; allocated browsers are not pooled again
     * when released.
     */
    public synchronized void clearCaches() {
        logger.debug("Clearing browser caches");
        allocatedCount = 0;
        // Cache directories are deleted in one pass and browsers disposed in a second; each
        // dispose blocks until that browser's disposal event.
        idleBrowsers.forEach((Consumer<BrowserInstance>) b -> b.deleteCacheDir());
        idleBrowsers.forEach((Consumer<BrowserInstance>) b -> b.dispose());
        idleBrowsers.clear();

        // Allocated browsers remain in use by their renderers, so they are only marked here and
        // are disposed when releaseBrowser sees them.
        pendingDeallocate.addAll(allocatedBrowsers);
        allocatedBrowsers.clear();

        notifyCleared();
    }

    /**
     * Sets the window size to be used with the next allocated browser.
     */
    public synchronized void setWindowSize(Dimension size) {
        this.windowSize = size;
    }

    /**
     * Sets the global browser user agent; empty values are ignored.
     */
    public synchronized void setUserAgent(String userAgent) {
        // An empty string leaves the current user agent unchanged; a null argument throws
        // NullPointerException here.
        if (!userAgent.isEmpty()) {
            BrowserPreferences.setUserAgent(userAgent);
        }
    }

    private void notifyAllocated(BrowserInstance browser) {
        // Listeners run on the executor thread rather than the caller's, in submission order,
        // without holding the pool lock.
        executor.execute(() -> listeners.forEach((Consumer<BrowserInstanceListener>) i -> i.onBrowserAllocated(browser)));
    }

    private void notifyReleased(BrowserInstance browser) {
        executor.execute(() -> listeners.forEach((Consumer<BrowserInstanceListener>) i -> i.onBrowserReleased(browser)));
    }

    private void notifyCleared() {
        executor.execute(() -> listeners.forEach((Consumer<BrowserInstanceListener>) i -> i.onPoolCleared()));
    }
}
