/*
 * Ties a data directory to three per-context services (network, zoom and spell checker) that share
 * one IPC instance and the context's numeric id. A process-wide default context is created lazily
 * the first time it is asked for. The cache and memory directories are derived from the data
 * directory on every call, while proxy, storage type and accept-language are fixed answers not
 * taken from the parameters.
 */
package com.teamdev.jxbrowser.chromium;

import com.teamdev.jxbrowser.chromium.internal.ipc.IPC;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The data directory and the network, zoom and spell checker services browsers share. Browsers of
 * different contexts keep their cookies and caches apart.
 */
public class BrowserContext {

    /**
     * Shared by every context, so ids are unique within the process and start at 1 because
     * incrementAndGet runs before the first read.
     */
    private static final AtomicInteger lastId = new AtomicInteger();
    private static BrowserContext defaultContext;

    private final int id;
    private final String dataDir;
    private final IPC ipc;
    private final NetworkService networkService;
    private final ZoomService zoomService;
    private final SpellCheckerService spellCheckerService;

    public BrowserContext(BrowserContextParams params) {
        this.id = lastId.incrementAndGet();
        // Resolved to an absolute path at construction, so a relative directory such as "data"
        // depends on the working directory at that moment, not at later use.
        this.dataDir = new File(params.getStorageDirectory()).getAbsolutePath();
        this.ipc = IPC.getInstance();
        this.networkService = new NetworkService(id, ipc);
        this.zoomService = new ZoomService(id, ipc);
        // Each service gets the same id and IPC, which is how calls through it are tied to this
        // context.
        this.spellCheckerService = new SpellCheckerService(id, ipc);
    }

    /**
     * The context of browsers made without one, kept in the default data directory.
     */
    public static synchronized BrowserContext defaultContext() {
        // The method is synchronized, so concurrent first calls still build only one default
        // context.
        if (defaultContext == null) {
            defaultContext = new BrowserContext(
                    new BrowserContextParams(BrowserPreferences.getDefaultDataDir()));
        }
        return defaultContext;
    }

    public int getIdentifier() {
        return id;
    }

    public String getDataDir() {
        return dataDir;
    }

    public String getCacheDir() {
        // For a data directory of /home/u/data this yields /home/u/data/Cache; the string is
        // rebuilt on each call.
        return new File(dataDir, "Cache").getAbsolutePath();
    }

    public String getMemoryDir() {
        return new File(dataDir, "Memory").getAbsolutePath();
    }

    public String getAcceptLanguage() {
        return BrowserPreferences.getDefaultAcceptLanguage();
    }

    public ProxyConfig getProxyConfig() {
        // A new direct (no proxy) config is returned on every call, whatever the context was built
        // with.
        return new DirectProxyConfig();
    }

    public StorageType getStorageType() {
        return StorageType.DISK;
    }

    public IPC getIPC() {
        return ipc;
    }

    public NetworkService getNetworkService() {
        return networkService;
    }

    public ZoomService getZoomService() {
        return zoomService;
    }

    public SpellCheckerService getSpellCheckerService() {
        return spellCheckerService;
    }
}
