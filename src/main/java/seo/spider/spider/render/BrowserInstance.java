/*
 * Wraps one lightweight Chromium browser, its Swing view and a browser context whose data lives in
 * a per-instance cache directory, so that a pool can reuse the same browser for many page loads.
 * The constructor builds the directory and context once. createBrowser then makes a browser on
 * that context with UTF-8 default encoding and with plugins, popups, printing, audio and downloads
 * switched off. dispose stops the browser and blocks until disposal completes, and
 * ensureHtmlAvailable combines dispose and createBrowser to put a fresh browser on the same
 * context.
 */
package seo.spider.spider.render;

import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.BrowserContext;
import com.teamdev.jxbrowser.chromium.BrowserContextParams;
import com.teamdev.jxbrowser.chromium.BrowserPreferences;
import com.teamdev.jxbrowser.chromium.BrowserType;
import com.teamdev.jxbrowser.chromium.PrintStatus;
import com.teamdev.jxbrowser.chromium.swing.BrowserView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.Semaphore;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import uk.co.mivotor.utils.io.SFFileUtils;
import uk.co.mivotor.utils.utils.OSUtils;

/**
 * Encapsulates a browser and its view so they can be reused across loads.
 */
public class BrowserInstance {
    private static final Logger logger = LogManager.getLogger(BrowserInstance.class);

    /**
     * Declared before the two cache paths because static fields initialize in textual order;
     * processCacheDir reads processId, so moving this line below it would put the text null into
     * the path.
     */
    private static final String processId = resolveProcessId();
    public static final String baseCacheDir = BrowserContext.defaultContext().getDataDir()
            + File.separator + "spider_cache";
    public static final String processCacheDir = baseCacheDir + File.separator + processId;

    private final int instanceNumber;

    private volatile String cacheDir;
    private volatile BrowserContext context;
    private volatile Browser browser;
    private volatile BrowserView browserView;
    private volatile String encodedUrl;

    public BrowserInstance(int number) {
        this.instanceNumber = number;
        StringBuilder cacheList = new StringBuilder();
        // For a pid of 4242 and instance number 3 this gives <dataDir>/spider_cache/4242/3/ with a
        // trailing separator.
        cacheList.append(processCacheDir).append(File.separator).append(instanceNumber).append(File.separator);
        this.cacheDir = cacheList.toString();
        logger.debug("BrowserInstance cache dir: " + cacheDir);
        SFFileUtils.createDirectoriesQuietly(cacheDir);
        // The context is created once and kept, so every browser createBrowser makes, including
        // replacements, shares it and the same cache directory.
        context = new BrowserContext(new BrowserContextParams(cacheDir));

        createBrowser();
    }

    public void setEncodedUrl(String encodedUrl) {
        this.encodedUrl = encodedUrl;
    }

    public Browser getBrowser() {
        return browser;
    }

    public BrowserView getBrowserView() {
        return browserView;
    }

    public void dispose() {
        browser.stop();
        // The semaphore starts with no permits and the listener is added before dispose is called,
        // so acquire blocks until the dispose event fires and cannot miss an event that arrives
        // quickly.
        Semaphore sem = new Semaphore(0);
        browser.addDisposeListener(e -> sem.release());
        browser.dispose();
        try {
            sem.acquire();
        } catch (InterruptedException e) {
            logger.error("Interrupt whilst waiting for browser disposal after rendering " + encodedUrl + ", " + e, e);
        }
        // Afterwards browser is null, so dispose must not be called again, and getBrowser returns
        // null, until createBrowser runs.
        encodedUrl = null;
        browser = null;
    }

    public void ensureHtmlAvailable() {
        try {
            // Replaces the browser if it can no longer return its HTML
            browser.getHTML();
        } catch (IllegalStateException e) {
            logger.error("getHTML failed for url " + encodedUrl
                    + ", allocating a new browser for url " + e, e);
            dispose();
            createBrowser();
        }
    }

    public int getInstanceNumber() {
        return instanceNumber;
    }

    public static String getProcessId() {
        return processId;
    }

    public void deleteCacheDir() {
        SFFileUtils.forceDelete(cacheDir);
    }

    /**
     * Removes the whole spider_cache tree, including the directories of other process ids, not
     * just this process's.
     */
    public static void deleteAllCaches() {
        SFFileUtils.forceDelete(baseCacheDir);
    }

    @Override
    public String toString() {
        return "BrowserInstance [mInstanceNumber=" + instanceNumber + ", mEncodedUrl=" + encodedUrl + "]";
    }

    /**
     * Runs once, when the class initializes, so all instances in this JVM share one process
     * directory.
     */
    private static String resolveProcessId() {
        String pid = OSUtils.getPid();

        // Fall back to a random id when no pid is available
        if ("0".equals(pid)) {
            pid = UUID.randomUUID().toString();
        }

        return pid;
    }

    private void createBrowser() {
        browser = new Browser(BrowserType.LIGHTWEIGHT, context);
        // The view is rebuilt around each new browser, so getBrowserView follows a replacement.
        browserView = new BrowserView(browser);
        setUtf8Encoding();
        disablePlugins();
        disablePopups();
        disablePrinting();
        muteAudio();
        disableDownloads();
    }

    private void muteAudio() {
        browser.setAudioMuted(true);
    }

    private void disableDownloads() {
        browser.setDownloadHandler(item -> false);
    }

    private void disablePopups() {
        browser.setPopupHandler(params -> null);
    }

    private void disablePrinting() {
        browser.setPrintHandler(job -> PrintStatus.CANCEL);
    }

    private void setUtf8Encoding() {
        // The preferences object is read, changed, and then written back with setPreferences so
        // the browser receives the new encoding.
        final BrowserPreferences prefs = browser.getPreferences();
        prefs.setDefaultEncoding(StandardCharsets.UTF_8.name());
        browser.setPreferences(prefs);
    }

    private void disablePlugins() {
        browser.getPluginManager().setPluginFilter(info -> false);
    }
}
